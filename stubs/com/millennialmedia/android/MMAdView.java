/*
 * Stand-in for the Millennial Media ad SDK's MMAdView (an ad service, not rebuilt): a plain empty
 * view that logs the ad requests it is asked for.
 */
package com.millennialmedia.android;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.util.Hashtable;

public class MMAdView extends View {
    private final String apid;
    private final String adType;

    public MMAdView(Activity activity, String apid, String adType, int timeout, boolean requested,
            Hashtable parameters) {
        super(activity);
        this.apid = apid;
        this.adType = adType;
    }

    /**
     * Only logs; the real SDK fetches and shows an ad.
     */
    public void callForAd() {
        Log.i("MMAdView", "callForAd apid=" + apid + " type=" + adType);
    }
}
