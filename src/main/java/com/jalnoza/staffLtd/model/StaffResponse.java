package com.jalnoza.staffLtd.model;

/**
 * Every answer of the staff server. error "0" is success; any other code comes with a message.
 */
public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
