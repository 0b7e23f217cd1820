/*
 * Keeps at most one non-cancelable progress dialog in a static field: showing a new one first
 * dismisses the old, and dismiss clears the field.
 */
package com.jalnoza.staffLtd.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalnoza.staffLtd.R;

/**
 * One modal progress dialog at a time.
 */
public class CustomerLoadingIndicatorDialog {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.加载中));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so the field drops the dialog and its Context.
        dialog = null;
    }
}
