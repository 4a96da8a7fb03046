/*
 * Sends message 10001 to the splash screen's handler on each status report until loaded is set.
 * SplashWaitThread sets loaded before navigating on timeout, which stops later reports. Errors are
 * ignored.
 */
package com.cyvotia.app194765.activity;

import com.cyvotia.app194765.listener.StatusListener;

final class SplashLoadListener implements StatusListener {

    private SplashActivity splashActivity;
    boolean loaded;

    SplashLoadListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
        this.loaded = false;
    }

    @Override
    public final void onStatus(Object source, Integer status) {
        if (!loaded)
            splashActivity.getHandler().sendEmptyMessage(10001);
    }

    @Override
    public final void onError(String error) {
    }
}
