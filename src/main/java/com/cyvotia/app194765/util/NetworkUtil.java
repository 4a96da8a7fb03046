/*
 * Reads the airplane-mode flag from Settings.Global on API 17 and later, where it moved, and from
 * Settings.System before that; a missing value counts as off.
 */
package com.cyvotia.app194765.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class NetworkUtil {
    public static final boolean isAirplaneModeOn(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }
}
