/*
 * Stand-in for the analytics SDK's session and error calls that FlurryModule makes (an analytics
 * service, not rebuilt): each call is only logged.
 */
package com.a.a;

import android.content.Context;
import android.util.Log;

public final class e {
    public static void a(String message, String stackTrace, String errorClass) {
        Log.i("Analytics", "error " + errorClass + ": " + message + "\n" + stackTrace);
    }

    public static void a(Context context, String apiKey) {
        Log.i("Analytics", "start session " + apiKey);
    }

    public static void a(Context context) {
        Log.i("Analytics", "end session");
    }
}
