/*
 * Lists money records fetched from the endpoint in the api field, under the title held in the
 * title field, one text row per record. Both fields are protected and set when the object is
 * constructed, so a subclass can assign other values in its own constructor before onCreate reads
 * them. Nothing is shown until the request succeeds, and a failure leaves the list empty.
 */
package com.jalnoza.staffLtd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.Items;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.HttpUtils;
import com.jalnoza.staffLtd.utils.NumberFormatUtils;
import com.jalnoza.staffLtd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdrawal records, newest first (the server's order): amount, time and state.
 */
public class TiXianDetailActivity extends BaseActivity {

    protected String api = "staff/money/tixian_items";
    protected int title = R.string.提现明细;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        ((TextView) findViewById(R.id.title_name)).setText(title);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView list = (ListView) findViewById(R.id.records_list);
        HttpUtils.httpRequest(api, "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                List<String> rows = new ArrayList<>();
                for (Items item : response.data.items) {
                    // Each row holds the currency symbol, the formatted amount, two spaces and the
                    // time as yyyy-MM-dd HH:mm, with the intro on a second line. The money value
                    // is parsed as a double, so it has to be numeric text.
                    rows.add(getString(R.string.rmb) + NumberFormatUtils.getInstance().format(Double.parseDouble(item.money))
                            + "  " + Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm") + "\n" + item.intro);
                }
                list.setAdapter(new ArrayAdapter<>(TiXianDetailActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
    }
}
