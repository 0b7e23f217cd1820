/*
 * Formats money with two decimals through one shared instance.
 */
package com.jalnoza.staffLtd.utils;

import java.util.Locale;

public class NumberFormatUtils {

    private static final NumberFormatUtils instance = new NumberFormatUtils();

    public static NumberFormatUtils getInstance() {
        return instance;
    }

    /**
     * Money as text, with two decimals: 12.5 gives "12.50".
     */
    public String format(double money) {
        // Locale.US keeps a dot separator whatever the device locale; 3 gives "3.00".
        return String.format(Locale.US, "%.2f", money);
    }
}
