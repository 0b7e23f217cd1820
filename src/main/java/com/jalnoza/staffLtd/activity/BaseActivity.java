package com.jalnoza.staffLtd.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.listener.HttpRequestCallback;
import com.jalnoza.staffLtd.model.StaffResponse;
import com.jalnoza.staffLtd.utils.CustomerLoadingIndicatorDialog;
import com.jalnoza.staffLtd.utils.HttpUtils;

/**
 * The app's screens: AppCompat activities (Snackbar needs an AppCompat theme).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows a profile editor's form (activity_edit) under the title; the back arrow closes it.
     */
    protected void showForm(int title) {
        setContentView(R.layout.activity_edit);
        ((TextView) findViewById(R.id.title_name)).setText(title);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows one field of the form, with its hint and starting text.
     */
    protected EditText showField(int id, int hint, String text) {
        EditText field = (EditText) findViewById(id);
        field.setVisibility(View.VISIBLE);
        field.setHint(hint);
        field.setText(text);
        return field;
    }

    /**
     * Sends an editor's change. The server keeps it and the editor closes with RESULT_OK, or the
     * server's refusal shows and the editor stays open.
     */
    protected void submit(String api, JsonObject change) {
        CustomerLoadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest(api, change.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomerLoadingIndicatorDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String error) {
                CustomerLoadingIndicatorDialog.dismiss();
            }
        });
    }
}
