/*
 * Changes the login password. It shows the "phone" extra above the form when one is given, takes
 * the old and new passwords in masked fields, and posts them trimmed as old_pswd and new_pswd
 * through submit.
 */
package com.jalnoza.staffLtd.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;

/**
 * The login password: the old one and the new one, for the account of the "phone" extra when the
 * caller gives it.
 */
public class UpdatePasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showForm(R.string.修改密码);
        String phone = getIntent().getStringExtra("phone");
        // Without the extra, the tip line keeps the visibility set in the layout, so a phone
        // number is shown only when the caller passes one.
        if (phone != null) {
            TextView account = (TextView) findViewById(R.id.edit_tip);
            account.setVisibility(View.VISIBLE);
            account.setText(phone);
        }
        final EditText oldPassword = showField(R.id.edit_one, R.string.原密码, "");
        final EditText newPassword = showField(R.id.edit_two, R.string.新密码, "");
        // TYPE_TEXT_VARIATION_PASSWORD only takes effect together with TYPE_CLASS_TEXT, so the two
        // flags are OR-ed to mask the typed characters.
        oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.edit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject o = new JsonObject();
                o.addProperty("old_pswd", oldPassword.getText().toString().trim());
                o.addProperty("new_pswd", newPassword.getText().toString().trim());
                submit("staff/account/passwd", o);
            }
        });
    }
}
