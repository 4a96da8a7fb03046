/*
 * Feed adapter for a thumbnail grid in which every cell is a bare ImageView, sized from local
 * config and scaled to screen density. The cell itself also serves as the icon view, and the
 * holder and entry binding hooks do nothing.
 */
package com.cyvotia.app194765.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.feed.BaseFeedAdapter;
import com.cyvotia.app194765.feed.model.FeedItem;
import com.cyvotia.app194765.gallery.callback.ActivityMessageListener;
import com.cyvotia.app194765.ui.ViewHolder;

public final class ThumbnailAdapter extends BaseFeedAdapter {
    /**
     * Defaults to 64 when the config has no value, and stays in config units until the constructor
     * scales it.
     */
    private int thumbnailWidth = ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getInt("image.thumbnail.width", 64);
    private int thumbnailHeight = ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getInt("image.thumbnail.height", 64);

    public ThumbnailAdapter(Context context, ActivityMessageListener listener) {
        super(context, listener);
        float scale = ModuleRegistry.getInstance().getDisplayModule().getDisplayMetrics().density;
        // The cast truncates: a width of 64 at density 1.5 becomes 96, and at density 1.33 it
        // becomes 85.
        this.thumbnailWidth = (int) (((float) this.thumbnailWidth) * scale);
        this.thumbnailHeight = (int) (((float) this.thumbnailHeight) * scale);
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        ImageView ret = new ImageView(this.context);
        ret.setLayoutParams(new AbsListView.LayoutParams(this.thumbnailWidth, this.thumbnailHeight));
        ret.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding is in raw pixels and is not scaled by density.
        ret.setPadding(5, 5, 5, 5);
        return ret;
    }

    @Override
    public final void bindHolderViews(View root, ViewHolder holder) {
    }

    @Override
    public final void bindEntry(ViewHolder holder, FeedItem item) {
    }

    @Override
    public final ImageView createIconView(View view) {
        // This cast works because createView always returns an ImageView.
        return (ImageView) view;
    }
}
