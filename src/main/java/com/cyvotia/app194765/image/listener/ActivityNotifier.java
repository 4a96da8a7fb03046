/*
 * Turns status callbacks into message 10004 sent to the handler of a BaseActivity context; error
 * messages are ignored, and contexts of other types get nothing.
 */
package com.cyvotia.app194765.image.listener;

import android.content.Context;

import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.listener.StatusListener;

public final class ActivityNotifier implements StatusListener {
	private Context context;
	
	public ActivityNotifier(Context context) {
		this.context = context;
	}

	@Override
	public final void onError(String message) {
	}

	@Override
	public final void onStatus(Object source, Integer status) {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).getHandler().sendEmptyMessage(10004);
		}
	}
}
