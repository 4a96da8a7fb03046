package com.cyvotia.app194765.feed.handler;

import android.os.Message;

import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.feed.BaseFeedAdapter;
import com.cyvotia.app194765.load.ActivityMessageHandler;

public final class FeedChangeHandler implements ActivityMessageHandler {

	public FeedChangeHandler(BaseFeedAdapter adapter) {
		this.adapter = adapter;
	}
	
	private BaseFeedAdapter adapter;
	
	/**
	 * A refresh that arrives mid-scroll is deferred rather than rebuilding the list.
	 * FeedScrollListener applies it once scrolling stops.
	 */
	public final void handleMessage(BaseActivity activity, Message message) {
		if (this.adapter.isScrollIdle()) {
			// if no scrolling is taking place, update the display immediately
			this.adapter.notifyDataSetChanged();
		} else {
			// otherwise, just make a note that we should refresh when we stop
			this.adapter.markPendingRefresh();
		}
	}
	
}
