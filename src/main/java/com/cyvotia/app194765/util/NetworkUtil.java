package com.cyvotia.app194765.util;

import android.content.Context;
import android.provider.Settings;

public final class NetworkUtil {
    public static final boolean isAirplaneModeOn(final Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }
}
