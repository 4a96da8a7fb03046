/*
 * Status listener that posts an empty message with code 10005 to the handler of its context on
 * every status callback, but only when that context is a BaseActivity.
 */
package com.cyvotia.app194765.gallery.callback;

import android.content.Context;

import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.listener.StatusListener;

public final class ActivityMessageListener implements StatusListener {
    private Context context;

    @Override
    public final void onError(String message) {
    }

    public ActivityMessageListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onStatus(Object result, Integer status) {
        // Any other kind of context gets no message.
        if (this.context instanceof BaseActivity) {
            ((BaseActivity) this.context).getHandler().sendEmptyMessage(10005);
        }
    }
}
