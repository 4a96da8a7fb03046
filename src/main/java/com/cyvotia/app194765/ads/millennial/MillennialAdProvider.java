/*
 * Builds MMAdView ads from settings that createConfig gathers: the ad type from local properties,
 * the APID from the live config's ad tag, and the size parameters from the display. createView
 * unpacks a MillennialAdConfig into the MMAdView constructor, and loadAd asks that view to request
 * an ad. A caller must therefore pass the object returned by createConfig to createView, and pass
 * the view returned by createView to loadAd.
 */
package com.cyvotia.app194765.ads.millennial;

import android.app.Activity;
import android.view.View;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.ads.AdProvider;
import com.cyvotia.app194765.config.AppProperties;
import com.cyvotia.app194765.util.DensityUtils;
import com.millennialmedia.android.MMAdView;

import java.util.Hashtable;

public final class MillennialAdProvider implements AdProvider {
	
	@Override
	public final View createView(Activity activity, Object config) {
		// The cast requires config to be a MillennialAdConfig; any other type throws
		// ClassCastException, and a null config throws NullPointerException at the first getter.
		MillennialAdConfig adConfig = (MillennialAdConfig) config;
		return new MMAdView(activity, 
				adConfig.getApid(), 
				adConfig.getAdType(), 
				adConfig.getTimeout(),
				adConfig.isRequested(), 
				adConfig.getParameters());
	}
	
	@Override
	public final Object createConfig() {
		MillennialAdConfig millennialConfig = new MillennialAdConfig();
		AppProperties props = ModuleRegistry.getInstance().getConfigModule().getLocalConfig();

		String adType = props.getStringOr("ads.millennial.type", "MMBannerAdTop");
		// Height falls back to 53 when the property is unset and goes through dpToPx; the width is
		// the screen's, already in pixels. Both are passed to MMAdView as strings.
		int height = props.getInt("ads.raw.height", 53);		
		
		millennialConfig.setApid(ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getAdTag());
		millennialConfig.setAdType(adType);
		// Sets the flag that reaches MMAdView as its boolean constructor argument.
		millennialConfig.markRequested();
		
		Hashtable p = new Hashtable();
		p.put("width", String.valueOf(ModuleRegistry.getInstance().getDisplayModule().getDisplayMetrics().widthPixels));
		p.put("height", String.valueOf(DensityUtils.dpToPx(height)));
		
		millennialConfig.setParameters(p);
		
		return millennialConfig;
	}
	
	/**
	 * The view must be an MMAdView, as createView returns; any other view throws
	 * ClassCastException.
	 */
	@Override
	public final void loadAd(View adView) {
		((MMAdView)adView).callForAd();		
	}
}
