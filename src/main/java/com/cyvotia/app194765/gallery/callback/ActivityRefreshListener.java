/*
 * Status listener that posts an empty message with code 10002 to the activity's handler on every
 * status, whatever the result or status value; error callbacks do nothing.
 */
package com.cyvotia.app194765.gallery.callback;

import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.listener.StatusListener;

public final class ActivityRefreshListener implements StatusListener {
    private BaseActivity activity;

    @Override
    public final void onError(String message) {
    }

    public ActivityRefreshListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatus(Object result, Integer status) {
        this.activity.getHandler().sendEmptyMessage(10002);
    }
}
