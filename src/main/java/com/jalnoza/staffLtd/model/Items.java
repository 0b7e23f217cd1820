package com.jalnoza.staffLtd.model;

/**
 * One row of a list: a message, an order, a product of an order, a skill or a money record.
 */
public class Items {
    // messages
    public String msg_id;
    public String is_read;
    public String title;
    public String content;
    public String dateline;

    // orders
    public String pei_time_label;
    public String paotui_amount;
    public String juli_qidian;
    public String juli_zhongdian;
    public String o_addr;
    public String addr;
    public String house;
    public String from;
    public String day_num;
    public String phone;
    public String mobile;
    public String shop_name;
    public String contact;
    public String o_mobile;
    public String o_contact;
    public String type;
    public String o_lat;
    public String o_lng;
    public String lat;
    public String lng;
    public String is_paidan;
    public String paidan_intro;
    public String paidan_ltime;
    public String staff_id;
    public String order_status;
    public String order_status_label;
    public String pei_amount;
    public String order_id;

    // products of a takeout order
    public String product_name;
    public String product_number;
    public String product_price;

    // skills: checked "1" when the staff has it
    public String cate_id;
    public String checked;

    // money records
    public String money;
    public String intro;
}
