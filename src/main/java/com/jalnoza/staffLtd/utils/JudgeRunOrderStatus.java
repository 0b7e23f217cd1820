package com.jalnoza.staffLtd.utils;

import static com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus.COMPLETED;
import static com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus.GOING;
import static com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus.TAKEN;
import static com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus.WAITING;

/**
 * The action a staff member has on an errand order: 105 accept, 106 start, 107 finish,
 * 110 completed, 111 none. Every type moves through the same states; the type only words the
 * action.
 */
public class JudgeRunOrderStatus {

    public static int result(String order_status, String type) {
        if (WAITING.equals(order_status)) {
            return 105;
        } else if (TAKEN.equals(order_status)) {
            return 106;
        } else if (GOING.equals(order_status)) {
            return 107;
        } else if (COMPLETED.equals(order_status)) {
            return 110;
        }
        return 111;
    }
}
