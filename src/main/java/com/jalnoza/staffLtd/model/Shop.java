package com.jalnoza.staffLtd.model;

/**
 * The shop of a takeout order.
 */
public class Shop {
    public String addr;
    public String title;
    public String phone;
}
