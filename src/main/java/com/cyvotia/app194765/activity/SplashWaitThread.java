/*
 * Waits on a background thread until either timeout milliseconds have passed since the splash
 * activity's startTime or minTimeReached turns true. When the timeout wins, it cancels the feed
 * cache task, sets the listener's loaded flag and moves on to the main screen.
 */
package com.cyvotia.app194765.activity;

import com.cyvotia.app194765.ModuleRegistry;

final class SplashWaitThread extends Thread {

    private SplashActivity activity;
    private int timeout;
    private SplashLoadListener callback;

    public SplashWaitThread(SplashActivity activity, int timeout, SplashLoadListener callback) {
        this.activity = activity;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();

        // Polls every 100 ms; with a timeout of 3000, the loop ends after about 30 sleeps unless
        // minTimeReached turns true first.
        while (currentTime - activity.startTime < timeout && !activity.minTimeReached) {
            try {
                sleep(100);
                currentTime = System.currentTimeMillis();
            } catch (InterruptedException ie) {
            }
        }

        // Checking minTimeReached again skips navigation if the flag turned true.
        if (!activity.minTimeReached) {
            ModuleRegistry.getInstance().getCacheModule().getFeedCache().cancelTask();
            callback.loaded = true;
            activity.goToMain();
        }
    }
}
