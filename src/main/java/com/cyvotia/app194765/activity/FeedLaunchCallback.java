/*
 * On any status report, launches the stored intent and finishes the launcher with no transition
 * animation; errors are ignored, so the launcher stays open.
 */
package com.cyvotia.app194765.activity;

import android.content.Intent;

import com.cyvotia.app194765.listener.StatusListener;

final class FeedLaunchCallback implements StatusListener {

    private FeedLaunchActivity activity;
    private Intent intent;

    FeedLaunchCallback(FeedLaunchActivity activity, Intent intent) {
        this.activity = activity;

        this.intent = intent;
    }

    @Override
    public final void onError(String error) {
    }

    @Override
    public final void onStatus(Object source, Integer status) {
        this.activity.startActivity(this.intent);

        this.activity.finish();

        // Passing 0, 0 removes both the enter and exit animations.
        this.activity.overridePendingTransition(0, 0);
    }

}
