package com.jalnoza.staffLtd.activity;

/**
 * The route of a purchase errand.
 */
public class MaiLookPathActivity extends WaimaiLookPathActivity {
}
