/*
 * Supplies the concrete row layout and data binding for the base feed adapter. createView inflates
 * feed_entry, and bindHolderViews looks up the row's child views once and stores them in the
 * ViewHolder. bindEntry then fills those views from a FeedItem each time a row is shown, and
 * createIconView hands the base class the image view whose thumbnail it manages. Text colours come
 * from the live config theme, read through the module registry at both stages. Icons and optional
 * fields are shown or hidden per entry, so a recycled row does not keep the previous entry's
 * state.
 */
package com.cyvotia.app194765.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.config.AppConfig;
import com.cyvotia.app194765.feed.model.FeedItem;
import com.cyvotia.app194765.image.listener.ActivityNotifier;
import com.cyvotia.app194765.ui.ViewHolder;
import com.cyvotia.app194765.util.StringUtils;

/**
 * Default adapter for a feed entry
 *
 */
public final class FeedEntryAdapter extends BaseFeedAdapter {
	
	public FeedEntryAdapter(Context context, ActivityNotifier activityNotifier) {
		super(context, activityNotifier);
	}

	/**
	 * The view is inflated with no parent, so the root element's layout_* attributes from the XML
	 * are ignored; the base adapter calls this only when the list supplies no row to reuse.
	 */
	public final View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.feed_entry, null);
	}
	
	public final void bindHolderViews(View rowView, ViewHolder holder) {
		
		/* the row wrapper */
		holder.row = (ViewGroup) rowView.findViewById(R.id.list_row);
		
		/* we now hook up the holder to these views */
		holder.title = (TextView) rowView.findViewById(R.id.entryTitle);
		holder.description = (TextView) rowView.findViewById(R.id.entryDescription);
		holder.authorName = (TextView) rowView.findViewById(R.id.authorName);
		holder.pubDate = (TextView) rowView.findViewById(R.id.pubDate);
		holder.audioIcon = (ImageView) rowView.findViewById(R.id.entryAudioIcon);
		holder.geoIcon = (ImageView) rowView.findViewById(R.id.entryGeoIcon);
		holder.movieIcon = (ImageView) rowView.findViewById(R.id.entryMovieIcon);		
		
		/* apply the configured theme colors */
		holder.description.setTextColor(ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getTheme().getRowDescColor());
		holder.title.setTextColor(ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getTheme().getRowTitleColor());
		holder.pubDate.setTextColor(rowView.getResources().getColor(R.color.lightgray));	
	}

	/**
	 * Each visibility is set in both branches because the holder may belong to a recycled row: a
	 * row that showed a movie icon for one entry has it hidden when the next entry's video URL is
	 * null text.
	 */
	public final void bindEntry(ViewHolder holder, FeedItem entry) {
		String audioUrl = entry.getAudioUrl();
		String movieUrl = entry.getVideoUrl();
		String latitude = entry.getLatitude();
		
		AppConfig config = ModuleRegistry.getInstance().getConfigModule().getLiveConfig();
		
		if (holder.movieIcon != null) {
			if (!StringUtils.isNullText(movieUrl)) {
				holder.movieIcon.setVisibility(View.VISIBLE);
			} else {
				holder.movieIcon.setVisibility(View.GONE);
			}
		}

		if (holder.audioIcon != null) {
			if (!StringUtils.isNullText(audioUrl)) {
				holder.audioIcon.setVisibility(View.VISIBLE);
			} else {
				holder.audioIcon.setVisibility(View.GONE);
			}
		}
		
		// The geo icon depends only on the latitude text; longitude is not checked.
		if (holder.geoIcon != null) {
			if (!StringUtils.isNullText(latitude)) {
				holder.geoIcon.setVisibility(View.VISIBLE);
			} else {
				holder.geoIcon.setVisibility(View.GONE);
			}
		}
	
		if (holder.title != null) {
			holder.title.setText(entry.getTitle());
			// Colours are read again from the live config on every bind, so a theme change also
			// reaches rows that were created earlier.
			holder.title.setTextColor(config.getTheme().getRowTitleColor());
		}

		if (holder.description != null) {
			holder.description.setText(entry.getDescription());
			holder.description.setTextColor(config.getTheme().getRowDescColor());
		}
		
		if (holder.authorName != null) {
			if (!StringUtils.isNullText(entry.getAuthor())) {
				holder.authorName.setVisibility(View.VISIBLE);
				holder.authorName.setTextColor(config.getTheme().getRowTitleColor());
				holder.authorName.setText(entry.getAuthor());
			} else {
				holder.authorName.setVisibility(View.GONE);
			}
		}

		if (holder.pubDate != null) {
			if (!StringUtils.isNullText(entry.getPubDate())) {
				holder.pubDate.setVisibility(View.VISIBLE);
				holder.pubDate.setText(entry.getPubDate());
			} else {
				holder.pubDate.setVisibility(View.GONE);
			}
		}
	}

	public final ImageView createIconView(View v) {
		return (ImageView) v.findViewById(R.id.entryIcon);
	}	
}
