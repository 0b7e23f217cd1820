/*
 * Builds a confirm dialog from the dialog_confirm layout: the title and confirm listener are set
 * through chained setters, and onCreate binds them to the views, so both must be set before the
 * dialog is first shown.
 */
package com.jalnoza.staffLtd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnoza.staffLtd.R;

/**
 * Asks to confirm an order action. The negative button confirms: it closes the dialog and runs
 * the caller's action; 取消 only closes it.
 */
public class RejectReceivingDialog extends Dialog {

    private String title;
    /**
     * May stay null; the ok button then only closes the dialog.
     */
    private View.OnClickListener negativeListener;

    public RejectReceivingDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * Read only in onCreate, so a title set after the first show is not displayed.
     */
    public RejectReceivingDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RejectReceivingDialog setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is gone before the caller's action runs, even if
                // that action throws.
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
