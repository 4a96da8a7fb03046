package com.cyvotia.app194765.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Convenient utilities for using alerts in Android.
 */
public final class AlertUtils {
    /**
     * Shows a message in a dialog with "OK" to dismiss.
     */
    public static final void showError(Context context, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so only OK closes the dialog, not the back key.
        builder.setMessage(message)
                .setTitle("Error")
                .setCancelable(false)
                .setPositiveButton("OK", new DismissListener());
        AlertDialog alert = builder.create();
        alert.show();
    }
}
