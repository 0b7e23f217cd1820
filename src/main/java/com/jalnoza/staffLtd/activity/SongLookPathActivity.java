package com.jalnoza.staffLtd.activity;

/**
 * The route of a delivery errand.
 */
public class SongLookPathActivity extends WaimaiLookPathActivity {
}
