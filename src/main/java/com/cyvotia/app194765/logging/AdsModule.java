/*
 * Keeps a fixed table of ad providers by key and builds or fills ad views through the provider the
 * caller names. On create it registers the "debug" and "millennial" providers and works out from
 * the local and live configs whether ads are on. loadAd and createAdView do not check that flag,
 * so callers check isAdsEnabled themselves.
 */
package com.cyvotia.app194765.logging;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.ads.AdProvider;
import com.cyvotia.app194765.ads.image.ImageAdProvider;
import com.cyvotia.app194765.ads.millennial.MillennialAdProvider;
import com.cyvotia.app194765.util.StringUtils;

import java.util.Map;
import java.util.TreeMap;

public final class AdsModule extends BaseModule {

    private final Map adProviders;
    /**
     * True until create runs, and after that it reflects the configs.
     */
    private boolean adsEnabled = true;

    public AdsModule() {
        adProviders = new TreeMap();
    }

    @Override
    protected final void onCreateModule(Context context) {
        adProviders.put("debug", new ImageAdProvider());
        adProviders.put("millennial", new MillennialAdProvider());
        // Ads are on only when the local ads.enabled is true and StringUtils.isNullText returns
        // false for the live config's ad type.
        adsEnabled = ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getBoolean("ads.enabled")
                && !StringUtils.isNullText(ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getAdType());
    }

    private AdProvider findProvider(String providerKey) {
        return (AdProvider) adProviders.get(providerKey);
    }

    public final void loadAd(View view, String providerKey) {
        final AdProvider adProvider = findProvider(providerKey);
        if (adProvider != null) {
            adProvider.loadAd(view);
        }
    }

    public final View createAdView(Activity activity, String providerKey) {
        final AdProvider adProvider = findProvider(providerKey);
        View adView;
        if (adProvider != null) {
            Object config = adProvider.createConfig();
            adView = adProvider.createView(activity, config);
        } else {
            // For an unknown key such as "other", an empty placeholder View is returned so the
            // caller still has a view to place.
            adView = new View(activity);
        }
        return adView;
    }

    public final boolean isAdsEnabled() {
        return adsEnabled;
    }
}
