/*
 * Opens the album image screen for a tapped thumbnail, passing the item's image URL and its title
 * as the caption.
 */
package com.cyvotia.app194765.gallery.album;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app194765.activity.AlbumImageActivity;
import com.cyvotia.app194765.feed.model.FeedItem;
import com.cyvotia.app194765.gallery.ThumbnailAdapter;

public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;

    public AlbumItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The item is read from the ThumbnailAdapter's entries by position, so the list must use
        // that adapter and the position must be in range.
        FeedItem item = (FeedItem) ((ThumbnailAdapter) adapterView.getAdapter()).getEntries().get(position);
        Intent showPost = new Intent(this.context, AlbumImageActivity.class);
        // The image address is read from the item's full image URL and passed as the url extra.
        showPost.putExtra("url", item.getImageUrl());
        // The title goes under the caption extra, the key the album screen reads.
        showPost.putExtra("caption", item.getTitle());
        this.context.startActivity(showPost);
    }
}
