package com.cyvotia.app194765.feed;

import android.widget.TextView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.feed.ui.FeedLoadCallback;
import com.cyvotia.app194765.logging.LoggerModule;

/**
 * Singleton class for loading feeds.
 *
 */
public final class FeedLoader {
	/**
	 * The singleton
	 */
	private static final FeedLoader INSTANCE = new FeedLoader();
	
	/**
	 * Only the latest feed load is tracked here; album loads are never stored.
	 */
	private FeedLoadCallback currentFeed;
	
	public static final FeedLoader getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Load a feed using the supplied url and section information
	 */
	public final FeedLoadCallback loadFeed(BaseActivity activity, String url, String section) {
		LoggerModule.getLogger().info("Loading feed [" + url + "]");
		// For now we just hardcode the loader text here
		TextView loadMsg = (TextView)activity.findViewById(R.id.slider_text);
		loadMsg.setText("Loading...");
		
		// The previous callback and any pending feed cache requests are cancelled before the new
		// load starts.
		if (this.currentFeed != null) {
			this.currentFeed.cancel();
			ModuleRegistry.getInstance().getCacheModule().getFeedCache().cancelTask();
		}
		
		ModuleRegistry.getInstance().getContentViewModule().showView(R.id.loaderview);
		this.currentFeed = new FeedLoadCallback(activity, url, section, R.id.feedview, 10001);
		
		ModuleRegistry.getInstance().getCacheModule().getFeedCache().load(url, this.currentFeed);
		
		return this.currentFeed;
	}
	
	/**
	 * Special load for album
	 */
	public static void loadAlbum(BaseActivity activity, String url, String section) {
		LoggerModule.getLogger().info("Loading album [" + url + "]");		
		// For now we just hardcode the loader text here
		TextView loadMsg = (TextView)activity.findViewById(R.id.slider_text);
		loadMsg.setText("Loading...");
		
		ModuleRegistry.getInstance().getContentViewModule().showView(R.id.loaderview);
		// Unlike loadFeed, nothing earlier is cancelled here and the callback is not kept.
		FeedLoadCallback loadCallback = new FeedLoadCallback(activity, url, section, R.id.albumview, 10003);
		
		ModuleRegistry.getInstance().getCacheModule().getFeedCache().load(url, loadCallback);
	}

}
