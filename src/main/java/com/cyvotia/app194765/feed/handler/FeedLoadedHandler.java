/*
 * Finishes a feed load on the activity side. It reads the url and list view id from the message,
 * takes the feed from the feed cache, fills the adapter and shows the target view. When the cache
 * holds no feed for that url, it shows the error view instead. It also installs a
 * FeedScrollListener so the adapter's deferred refreshes follow the list's scroll state.
 */
package com.cyvotia.app194765.feed.handler;

import android.os.Bundle;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.feed.BaseFeedAdapter;
import com.cyvotia.app194765.feed.FeedScrollListener;
import com.cyvotia.app194765.feed.cache.FeedCacheRef;
import com.cyvotia.app194765.load.ActivityMessageHandler;
import com.cyvotia.app194765.logging.LoggerModule;

import java.util.List;

public final class FeedLoadedHandler implements ActivityMessageHandler {

	public FeedLoadedHandler(BaseFeedAdapter adapter, int viewId) {
		this.adapter = adapter;
		this.viewId = viewId;
	}
	
	private BaseFeedAdapter adapter;
	private int viewId;
	private FeedScrollListener scrollListener;
		
	public final void handleMessage(BaseActivity activity, Message message) {
		Bundle data = message.getData();
		String url = data.getString("url");
		int id = data.getInt("view");
		
		LoggerModule.getLogger().info("Feed [" + url + "] loaded");
		
		AbsListView feedView = (AbsListView) activity.findViewById(id);
		FeedCacheRef ref = (FeedCacheRef) ModuleRegistry.getInstance().getCacheModule().getFeedCache().get(url);
		
		// A new listener is created for each message and replaces any earlier one on that list.
		this.scrollListener = new FeedScrollListener(adapter);
		feedView.setOnScrollListener(this.scrollListener);

		if (ref != null && ref.getFeed() != null) {

			this.adapter.setFeedInfo(ref.getFeed());
			this.adapter.setFeedUrl(url);
			
			List entries = ref.getFeed().getItems();
			// A null or empty item list leaves the adapter's previous entries in place, but the
			// adapter is still attached and the view shown.
			if (entries != null && entries.size() > 0) {
				this.adapter.setEntries(entries);
				
				// Pending image keys are cleared so that images for the new entries can be
				// requested again.
				this.adapter.resetPendingImages();
				
				this.adapter.notifyDataSetChanged();
			} else {
				LoggerModule.getLogger().warning("No entries for feed [" + url + "]");
			}
			
			((AdapterView)feedView).setAdapter(adapter);			
			
			ModuleRegistry.getInstance().getContentViewModule().showView(this.viewId);
			
		} else {
			LoggerModule.getLogger().severe("No reference for feed [" + url + "]");
			ModuleRegistry.getInstance().getContentViewModule().showView(R.id.errorview);
		}
	}
}
