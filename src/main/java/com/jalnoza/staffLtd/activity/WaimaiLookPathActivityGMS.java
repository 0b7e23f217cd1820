package com.jalnoza.staffLtd.activity;

/**
 * The route of a takeout order where the map is Api.GOOGLE.
 */
public class WaimaiLookPathActivityGMS extends WaimaiLookPathActivity {
}
