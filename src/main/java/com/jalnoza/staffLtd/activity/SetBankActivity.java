/*
 * Edits the payout bank account on the shared form. Three empty fields take the bank, the holder
 * and the account number, and pressing confirm sends their trimmed text as account_type,
 * account_name and account_number through submit.
 */
package com.jalnoza.staffLtd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalnoza.staffLtd.R;

/**
 * The payout account: bank, holder and account number.
 */
public class SetBankActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showForm(R.string.银行卡);
        // The fields start empty rather than showing a saved account, so each submit sends all
        // three values exactly as typed.
        final EditText bank = showField(R.id.edit_one, R.string.开户银行, "");
        final EditText holder = showField(R.id.edit_two, R.string.持卡人, "");
        final EditText number = showField(R.id.edit_three, R.string.银行卡号, "");
        findViewById(R.id.edit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject o = new JsonObject();
                o.addProperty("account_type", bank.getText().toString().trim());
                o.addProperty("account_name", holder.getText().toString().trim());
                o.addProperty("account_number", number.getText().toString().trim());
                submit("staff/account/bank", o);
            }
        });
    }
}
