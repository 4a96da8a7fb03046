/*
 * Carries the header and list colors and the header image choice parsed from the config,
 * defaulting to white backgrounds and black text until the loader sets them. applyHeader applies
 * these settings to an activity's title views according to the current orientation. Only headerBg
 * and showHeaderImage affect that method, while the row colors and colorValue are exposed through
 * getters.
 */
package com.cyvotia.app194765.config;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app194765.R;

public final class HeaderTheme {
    private int headerBg = Color.WHITE;
    private int sectionHeaderBg = Color.WHITE;
    private int headerTitleBg = Color.BLACK;
    private int rowDescColor = Color.BLACK;
    private int rowTitleColor = Color.BLACK;
    /**
     * The loader replaces this with a CSS-style rgb(...) string built from the row title color.
     */
    private String colorValue = "#000000";

    private boolean showHeaderImage = false;
    private String headerImage;
	
	public HeaderTheme() {
	}

    public final void setHeaderBg(int headerBg) {
        this.headerBg = headerBg;
    }

    public final void setSectionHeaderBg(int sectionHeaderBg) {
        this.sectionHeaderBg = sectionHeaderBg;
    }

    public final void setHeaderTitleBg(int headerTitleBg) {
        this.headerTitleBg = headerTitleBg;
    }

    public final int getRowDescColor() {
		return rowDescColor;
	}

	public final void setRowDescColor(int rowDescColor) {
		this.rowDescColor = rowDescColor;
	}

	public final int getRowTitleColor() {
		return rowTitleColor;
	}

	public final void setRowTitleColor(int rowTitleColor) {
		this.rowTitleColor = rowTitleColor;
	}

	public final String getColorValue() {
		return colorValue;
	}

	public final void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}
	
    public final void setShowHeaderImage(boolean showHeaderImage) {
        this.showHeaderImage = showHeaderImage;
    }

    public final void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    /**
     * Expects the activity layout to contain titletext and titleimage views. In landscape both
     * views are hidden and the window goes fullscreen; this method sets that flag but never clears
     * it in the portrait branch.
     */
    public final void applyHeader(Activity activity, final String pageTitle) {
        TextView titleText = (TextView) activity.findViewById(R.id.titletext);
        ImageView titleImage = (ImageView) activity.findViewById(R.id.titleimage);
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	titleImage.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			if(showHeaderImage) {
				titleText.setVisibility(View.GONE);
				// Shows the bundled header drawable resource; the headerImage string is not read
				// here.
				titleImage.setImageResource(R.drawable.header);
				titleImage.setVisibility(View.VISIBLE);
			} else {
				titleImage.setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				// Only the text header gets headerBg as its background; the image branch leaves
				// backgrounds untouched.
				titleText.setText(pageTitle);
				titleText.setBackgroundColor(this.headerBg);
			}
		}
    }
}
