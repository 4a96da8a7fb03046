package com.cyvotia.app194765.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.feed.model.FeedData;
import com.cyvotia.app194765.feed.model.FeedItem;
import com.cyvotia.app194765.image.cache.ImageCacheRef;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.ui.ViewHolder;
import com.cyvotia.app194765.util.Size;
import com.cyvotia.app194765.util.StringUtils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Base class for our Feed/Album adapter
 *
 */
public abstract class BaseFeedAdapter extends BaseAdapter {

	/**
	 * The context passed at construction.
	 */
	protected Context context;
	
	/***
	 * Holds the entries in our feed.
	 */
	private List entries;
	
	/*
	 * Image keys for which a load has already been requested.
	 */
	private Set pendingImages = null;
	
	/**
	 * Feed metadata for the loaded feed, set by FeedLoadedHandler and read back through
	 * getFeedInfo.
	 */
	private FeedData feedInfo;
	
	private LayoutInflater inflater;
	
	private StatusListener imageListener;
	
	private String feedUrl;
	
	/**
	 * pendingImages starts empty here, so getView can check and add keys without a null test.
	 */
	public BaseFeedAdapter(Context context, StatusListener imageListener) {
		this.inflater = LayoutInflater.from(context);
		this.imageListener = imageListener;
		this.pendingImages = new TreeSet();
		this.context = context;
	}
	
	public final List getEntries() {
		return entries;
	}
	
	public final void setEntries(List entries) {
		this.entries = entries;
	}	

	public int getCount() {
		// With no entries set yet the adapter reports zero rows rather than failing.
		return (this.entries == null) ? 0 : this.entries.size();
	}

	public Object getItem(int position) {
		return (this.entries == null) ? null : (FeedItem) this.entries.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clearing lets every image key be requested again from getView. FeedLoadedHandler calls this
	 * whenever it installs a new entry list.
	 */
	public final void resetPendingImages() {
		LoggerModule.getLogger().info("Adapter reset");
		if (this.pendingImages != null) {
			this.pendingImages.clear();
		}
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		View rowView;
		ViewHolder holder;
		// Relies on entries being set. While it is null getCount reports 0, so the list asks for
		// no rows.
		FeedItem entry = (FeedItem) this.entries.get(position);

		boolean showImage = false;
		
		// When convertView is not null, we can reuse it directly, there is no need
		// to reinflate it. We only inflate a new View when the convertView supplied
		// by ListView is null.
		if (convertView == null) {
			// Create a new view only the first time we (need a new view)
			rowView = createView(this.inflater);
			
			// Create a new ViewHolder and store references to the children views
			// we want to bind data to.
			holder = new ViewHolder();
			// The subclass binds its child views before the icon is looked up. The icon starts
			// hidden until an image is known to be shown.
			bindHolderViews(rowView, holder);
			holder.icon = createIconView(rowView);
			holder.icon.setVisibility(View.GONE);
			
			/* Set the view's tag to the holder */
			rowView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextView
			// and the ImageView.
			rowView = convertView;
			// A reused row always carries the holder attached when it was inflated.
			holder = (ViewHolder) rowView.getTag();
		}
		
		// Attach the entry to the holder
		holder.entry = entry;
		
		// Rebind the row
		try {
			// A failure binding one entry is reported and the row is still returned, so the image
			// handling below still runs.
			bindEntry(holder, entry);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
		
		// The image cache key is the thumbnail URL, falling back to the full image URL when that
		// is null text.
		String key = entry.getThumbnailUrl();
		if (StringUtils.isNullText(key)) {
			key = entry.getImageUrl();
		}
		if (!StringUtils.isNullText(key)) {
			LoggerModule.getLogger().debug("Feed entry has image [" + key + "]");
			
			ImageCacheRef ref = (ImageCacheRef) ModuleRegistry.getInstance().getCacheModule().getImageCache().get(key);

			// A cached but empty drawable counts as no image.
			if (ref != null && ref.getDrawable() != null) {
				if (ref.getDrawable().isBitmapRecycled()) {
					// An empty image is dropped from the "pending" set so it
					// gets requested again
					this.pendingImages.remove(key);
				} else {
					showImage = true;
				}
			}
			
			// Images whose width plus height is below 100 are not shown.
			if (showImage) {
				// ref is non-null whenever showImage is true. Worked example: 40x50 sums to 90 and
				// stays hidden, while 60x50 sums to 110 and is shown.
				Size size = ref.getSize();
				int psize = size.width + size.height;
				if ( psize < 100) {
					showImage = false;
					LoggerModule.getLogger().debug("image is too small [" + psize + "], ");
				} else {
					showImage = true;
				}
			}
			
			// Clear first, because a recycled row may still hold the previous entry's bitmap.
			holder.icon.setImageBitmap(null);
			holder.icon.setVisibility(View.GONE);
			if (showImage) {
				holder.icon.setImageDrawable(ref.getDrawable());
				holder.icon.setVisibility(View.VISIBLE);
				
			} else if (ref == null || (! this.pendingImages.contains(key))) {
				// If the key is not in our list of pending images, add 
				// it to kick off an asynch load.
				
				if (ref != null) {
					// The key is marked pending before the request, so later getView calls for the
					// same key do not request it again until it is removed or reset.
					LoggerModule.getLogger().debug("No image for [" + key + "], last result was [" + ResultCodes.getResultName(ref.getStatus()) + "]. Requesting...");
					this.pendingImages.add(key);
					ModuleRegistry.getInstance().getCacheModule().getImageCache().load(key, this.imageListener);
				} else {
					LoggerModule.getLogger().severe("No cache record for [" + key + "].  This should not happen. Check the cache factory for this type.");
				}				
			}	
			
		} else {
			LoggerModule.getLogger().debug("Feed entry has NO image");
			holder.icon.setImageBitmap(null);
			holder.icon.setVisibility(View.GONE);
		}

		return rowView;
	}	

	// performance tweaks to refresh only while scrolling is idle //////////////////////
	
	private boolean scrollIdle = true;
	/**
	 * These two flags let FeedChangeHandler defer notifyDataSetChanged while the list scrolls, and
	 * FeedScrollListener flushes the deferred refresh on idle.
	 */
	private boolean pendingRefresh = false;

	public final synchronized boolean isScrollIdle() { return scrollIdle; }
	protected final synchronized void setScrollIdle(boolean scrollIdle) { this.scrollIdle = scrollIdle; }
	
	public final synchronized void markPendingRefresh() { this.pendingRefresh = true; }
	public final synchronized void clearPendingRefresh() { this.pendingRefresh = false; }
	
	public final synchronized boolean hasPendingRefresh() { return this.pendingRefresh; }

	public final FeedData getFeedInfo() {
		return feedInfo;
	}

	public final void setFeedInfo(FeedData feedInfo) {
		this.feedInfo = feedInfo;
	}

	public final String getFeedUrl() {
		return feedUrl;
	}

	public final void setFeedUrl(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	/**
	 * For a new row the call order is createView, bindHolderViews, then createIconView. bindEntry
	 * runs on every getView call.
	 */
	public abstract View createView(LayoutInflater inflater);

	public abstract ImageView createIconView(View v);

	public abstract void bindHolderViews(View rv, ViewHolder holder);
	
	public abstract void bindEntry(ViewHolder holder, FeedItem entry);
}
