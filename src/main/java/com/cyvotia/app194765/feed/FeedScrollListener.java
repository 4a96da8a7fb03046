/*
 * Reports a feed list's scroll state to its adapter. On each return to idle, it runs the one
 * data-set refresh that was deferred while scrolling.
 */
package com.cyvotia.app194765.feed;

import android.widget.AbsListView;

public final class FeedScrollListener implements AbsListView.OnScrollListener {

	public FeedScrollListener(BaseFeedAdapter adapter) {
		this.adapter = adapter;
	}
	
	private BaseFeedAdapter adapter;
	
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		return; // ignore - we're lumping all scroll behavior into onScrollStateChanged
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any non-idle state, whether touch scroll or fling, marks the adapter as busy.
		if (scrollState != SCROLL_STATE_IDLE) {
			this.adapter.setScrollIdle(false);
		} else {
			this.adapter.setScrollIdle(true);
			
			// The flag is cleared before notifying, so changes that arrive afterwards mark a new
			// refresh.
			if (this.adapter.hasPendingRefresh()) {
				this.adapter.clearPendingRefresh();
				this.adapter.notifyDataSetChanged();
			}
		}
	}
}
