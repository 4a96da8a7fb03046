/*
 * Ad sources supply a config object, build a view from it, then load the ad into that view.
 */
package com.cyvotia.app194765.ads;

import android.app.Activity;
import android.view.View;

public interface AdProvider {
	View createView(Activity activity, Object config);
	public Object createConfig();
	public void loadAd(View view);
}
