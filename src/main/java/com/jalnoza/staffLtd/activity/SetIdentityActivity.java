/*
 * Shows the staff's identity-check state and lets them send a real name and ID number for review.
 * The state text comes from the Data.Verify object passed as the "verify" extra. Pressing confirm
 * trims both fields and posts them as name and id_number through submit.
 */
package com.jalnoza.staffLtd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.model.Data;

/**
 * The identity check: the current state from the "verify" extra, and the real name and ID number
 * to send for review.
 */
public class SetIdentityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showForm(R.string.实名认证);
        Data.Verify verify = (Data.Verify) getIntent().getSerializableExtra("verify");
        TextView state = (TextView) findViewById(R.id.edit_tip);
        state.setVisibility(View.VISIBLE);
        // The verify code is compared as a string: "1" shows R.string.已认证, "0" shows R.string.待审核,
        // and any other value, including null, shows R.string.未认证.
        if ("1".equals(verify.verify)) {
            state.setText(R.string.已认证);
        } else if ("0".equals(verify.verify)) {
            state.setText(R.string.待审核);
        } else {
            state.setText(R.string.未认证);
        }
        final EditText name = showField(R.id.edit_one, R.string.真实姓名, "");
        final EditText idNumber = showField(R.id.edit_two, R.string.身份证号, "");
        findViewById(R.id.edit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject o = new JsonObject();
                o.addProperty("name", name.getText().toString().trim());
                o.addProperty("id_number", idNumber.getText().toString().trim());
                submit("staff/account/verify", o);
            }
        });
    }
}
