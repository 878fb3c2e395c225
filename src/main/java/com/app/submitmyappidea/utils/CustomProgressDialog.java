/*
 * Builds a progress dialog with the given message that Back cannot dismiss, so callers must show
 * and dismiss it themselves.
 */
package com.app.submitmyappidea.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog {

    public static ProgressDialog ctor(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
