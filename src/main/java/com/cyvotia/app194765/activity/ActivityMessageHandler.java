/*
 * Passes every message this Handler receives to BaseActivity.handleMessage, on the thread whose
 * looper the handler is bound to.
 */
package com.cyvotia.app194765.activity;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler {

    private BaseActivity activity;

    ActivityMessageHandler(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        this.activity.handleMessage(msg);
    }

}
