package com.jalnoza.staffLtd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnoza.staffLtd.R;

/**
 * The route of an order. A map is a renderer not rebuilt here: this plain stand-in lists the
 * pickup point (when the caller gives one, and for a purchase only at an appointed place), the
 * destination, the fee and the order's state. The other route screens are this one.
 */
public class WaimaiLookPathActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder();
        if (intent.hasExtra("o_lat") && intent.getBooleanExtra("is_appoint", true)) {
            text.append(getString(R.string.起点)).append(intent.getDoubleExtra("o_lat", 0)).append(", ")
                    .append(intent.getDoubleExtra("o_lng", 0)).append('\n');
        }
        text.append(getString(R.string.终点)).append(intent.getDoubleExtra("lat", 0)).append(", ")
                .append(intent.getDoubleExtra("lng", 0)).append('\n')
                .append(getString(R.string.rmb)).append(intent.getStringExtra("money")).append('\n')
                .append(intent.getStringExtra("label"));
        TextView view = new TextView(this);
        view.setPadding(36, 36, 36, 36);
        view.setText(text);
        setContentView(view);
    }
}
