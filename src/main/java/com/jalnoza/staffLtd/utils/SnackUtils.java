/*
 * Shows a short Snackbar anchored on the given view. When hideView is non-null, it first hides the
 * soft keyboard attached to that view's window; pass null to leave the keyboard as it is.
 */
package com.jalnoza.staffLtd.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalnoza.staffLtd.widget.BaseApplication;

public class SnackUtils {

    public static void show(View view, String text, View hideView) {
        if (hideView != null) {
            InputMethodManager imm = (InputMethodManager) BaseApplication.context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(hideView.getWindowToken(), 0);
        }
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
