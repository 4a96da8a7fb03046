/*
 * Opens the web view screen for a tapped feed row, passing the feed info's URL as section, the
 * adapter's feed URL as url and the row position as index, plus the item id when the feed has an
 * item at that position.
 */
package com.cyvotia.app194765.feed.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app194765.activity.WebViewActivity;
import com.cyvotia.app194765.feed.FeedEntryAdapter;
import com.cyvotia.app194765.feed.model.FeedItem;

public final class FeedItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;

    public FeedItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The list must be backed by a FeedEntryAdapter, or this cast throws.
        FeedEntryAdapter adapter = (FeedEntryAdapter) adapterView.getAdapter();
        Intent showPost = new Intent(this.context, WebViewActivity.class);
        showPost.putExtra("section", adapter.getFeedInfo().getUrl());
        showPost.putExtra("url", adapter.getFeedUrl());
        showPost.putExtra("index", position);
        FeedItem feedItem = adapter.getFeedInfo().getItem(position);
        // When the item is null, no id extra is added, so the receiver gets only section, url and
        // index.
        if (feedItem != null) {
            showPost.putExtra("id", feedItem.getId());
        }
        this.context.startActivity(showPost);
    }
}
