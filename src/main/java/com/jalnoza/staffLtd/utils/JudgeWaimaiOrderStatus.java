package com.jalnoza.staffLtd.utils;

import android.text.TextUtils;

/**
 * The action a staff member has on a takeout order: 105 accept, 106 start delivery, 107 delivered,
 * 108 none.
 */
public class JudgeWaimaiOrderStatus {

    // The order states the staff server stores, for takeout and errand orders alike.
    /** Waiting for a staff member. */
    public static final String WAITING = "1";
    /** Taken by a staff member (accepted, or dispatched to them), not yet under way. */
    public static final String TAKEN = "2";
    /** Under way: being delivered, or the errand has started. */
    public static final String GOING = "3";
    public static final String COMPLETED = "8";
    public static final String CANCELED = "-1";

    /**
     * A waiting order can be accepted while no staff member holds it (staff_id empty or "0").
     */
    public static int result(String staff_id, String order_status) {
        if (WAITING.equals(order_status)) {
            return TextUtils.isEmpty(staff_id) || "0".equals(staff_id) ? 105 : 108;
        } else if (TAKEN.equals(order_status)) {
            return 106;
        } else if (GOING.equals(order_status)) {
            return 107;
        }
        return 108;
    }
}
