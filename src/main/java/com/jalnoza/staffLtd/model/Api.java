package com.jalnoza.staffLtd.model;

public class Api {
    /**
     * The app's variant: "paotui" (errands and takeout). "house" and "weixiu" relabel the skill row.
     */
    public static String FROM = "paotui";
    public static final String GAODE = "gaode";
    public static final String GOOGLE = "google";
    /**
     * The staff server's address, a setting: by default the stub server on this machine.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";
}
