/*
 * A plain holder with public fields, filled when a row view is made and read each time the row is
 * reused; entry is the FeedItem the row shows now.
 */
package com.cyvotia.app194765.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app194765.feed.model.FeedItem;

/**
 * The views of one list row, kept in the row's tag so they are looked up once.
 */
public final class ViewHolder {
    public ViewGroup row;
    public TextView title;
    public TextView description;
    public TextView authorName;
    public TextView pubDate;
    public ImageView audioIcon;
    public ImageView geoIcon;
    public ImageView movieIcon;
    public ImageView icon;
    public ImageView image;
    public FeedItem entry;
}
