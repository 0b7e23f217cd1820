package com.jalnoza.staffLtd.activity;

/**
 * The route of the other errands: a destination only.
 */
public class PaotuiLookPathActivity extends WaimaiLookPathActivity {
}
