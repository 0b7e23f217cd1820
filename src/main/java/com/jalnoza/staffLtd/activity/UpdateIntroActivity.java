/*
 * Edits the staff introduction in a single form field that starts from Global.intro, and sends the
 * trimmed text as intro through submit when confirm is pressed.
 */
package com.jalnoza.staffLtd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.model.Global;

/**
 * The staff's introduction, starting from the one the profile last showed.
 */
public class UpdateIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showForm(R.string.个人简介);
        // Global.intro is read once, when the screen opens; the field does not follow later
        // changes to it.
        final EditText intro = showField(R.id.edit_one, R.string.个人简介, Global.intro);
        findViewById(R.id.edit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject o = new JsonObject();
                o.addProperty("intro", intro.getText().toString().trim());
                submit("staff/account/intro", o);
            }
        });
    }
}
