package com.jalnoza.staffLtd.model;

public class Global {
    /**
     * Whether the new-order notification vibrates.
     */
    public static boolean vibrator = true;
    /**
     * The staff's introduction, from the last profile answer.
     */
    public static String intro;
    public static String from;
}
