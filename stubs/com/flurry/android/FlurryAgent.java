/*
 * Stand-in for the Flurry analytics SDK's FlurryAgent (an analytics service, not rebuilt): the
 * session and error calls that FlurryModule makes, each only logged. The SDK served today starts a
 * session without the API key, so it can't take these calls.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Each call here only logs; the real SDK reports it to Flurry's service.
 */
public final class FlurryAgent {
    public static void onError(String message, String stackTrace, String errorClass) {
        Log.i("Analytics", "error " + errorClass + ": " + message + "\n" + stackTrace);
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i("Analytics", "start session " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i("Analytics", "end session");
    }
}
