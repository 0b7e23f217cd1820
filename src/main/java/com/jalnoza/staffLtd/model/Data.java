/*
 * Holds the data part of a staff server answer as one flat class; Gson fills only the fields
 * present in the JSON, so every other field stays null. Order, profile, money and list answers all
 * share it, and each screen reads its own group. The nested Verify, AccountInfo and Group classes
 * mirror nested objects of the profile answer.
 */
package com.jalnoza.staffLtd.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of a server answer. Each screen reads the fields of its own request.
 */
public class Data {
    // staff/money/tixian
    public String accountMoney;
    public String accountTitle;
    public String accountName;
    public String accountNumber;

    // order details
    public Shop shop;
    public String pei_time_label;
    public String pei_amount;
    public String juli_qidian;
    public String juli_zhongdian;
    public String contact;
    public String mobile;
    public String addr;
    public String house;
    public String order_id;
    public String dateline;
    public String intro;
    /**
     * Products of a takeout order, using the same Items row type as the lists but only its product
     * fields.
     */
    public List<Items> products;
    public String staff_id;
    public String order_status;
    public String order_status_label;
    public String pei_type;
    public String online_pay;
    public String daishou_money;
    public String o_lat;
    public String o_lng;
    public String lat;
    public String lng;
    public String paotui_amount;
    public String o_addr;
    public String o_contact;
    public String o_mobile;
    public ArrayList<String> photos;
    public String type;
    public String from;

    // staff/account/index
    public String face;
    public String name;
    public Verify verify;
    public AccountInfo account_info;
    public String tech_number;
    public String sex;
    public Group group;

    // lists
    public List<Items> items;
    /**
     * The count arrives as text, not as a number.
     */
    public String total_count;

    // staff/money/capital
    public String money;
    public String tixian;
    public String total_wait_money;

    /**
     * The identity check: verify "1" verified, "0" waiting for review, "2" or "3" not verified.
     */
    public static class Verify implements Serializable {
        public String verify;
    }

    public static class AccountInfo {
        public String account_name;
    }

    public static class Group {
        public String group_name;
    }
}
