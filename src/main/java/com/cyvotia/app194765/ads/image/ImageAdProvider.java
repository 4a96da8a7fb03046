/*
 * Shows a fixed banner drawable as the ad. It needs no config, so createConfig returns null and
 * createView ignores its config argument, and loading does nothing.
 */
package com.cyvotia.app194765.ads.image;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.ads.AdProvider;

public final class ImageAdProvider implements AdProvider {
	@Override
	public final View createView(Activity activity, Object config) {
		ImageView adImage = new ImageView(activity);
		adImage.setImageResource(R.drawable.banner);
		return adImage;
	}
	
	@Override
	public final Object createConfig() {
		return null;
	}
	
	@Override
	public final void loadAd(View view) {
	
	}
}
