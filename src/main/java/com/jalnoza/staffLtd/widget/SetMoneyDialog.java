package com.jalnoza.staffLtd.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalnoza.staffLtd.R;

/**
 * Asks for an errand's total; the caller reads inputMoney when the negative button confirms.
 */
public class SetMoneyDialog extends RejectReceivingDialog {

    public EditText inputMoney;

    public SetMoneyDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.设定总额));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMoney = (EditText) findViewById(R.id.dialog_input);
        inputMoney.setVisibility(View.VISIBLE);
    }
}
