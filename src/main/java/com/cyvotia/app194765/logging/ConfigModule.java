/*
 * Loads two configurations: local properties through the AppProperties singleton, and a live
 * AppConfig read from the bundled "config.json" asset. When the local flag config.live.enabled is
 * true, the asset's host and build key are used to set up a RemoteConfigLoader, and its result
 * replaces the asset copy.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;

import com.cyvotia.app194765.config.AppConfig;
import com.cyvotia.app194765.config.AppProperties;
import com.cyvotia.app194765.config.AssetConfigLoader;
import com.cyvotia.app194765.config.RemoteConfigLoader;
import com.cyvotia.app194765.loader.FallbackDownloader;
import com.cyvotia.app194765.loader.HttpDownloader;
import com.cyvotia.app194765.loader.UrlDownloader;

import java.io.IOException;

import org.json.JSONException;

public final class ConfigModule extends BaseModule {
    private AppProperties localConfig;
    private AppConfig liveConfig;

    @Override
    protected final void onCreateModule(Context context)
            throws IOException, JSONException {
        // Skips reloading while both configs are already held. Release sets both to null, so a
        // create after destroy loads everything again.
        if ((liveConfig == null) || (localConfig == null)) {
            localConfig = AppProperties.getInstance();
            localConfig.load(context);

            final AssetConfigLoader localConfigLoader = new AssetConfigLoader("config.json");
            liveConfig = localConfigLoader.load(context);

            if (localConfig.getBoolean("config.live.enabled")) {
                // The remote location comes from the asset config, so the asset must load before
                // any remote fetch.
                String host = liveConfig.getHost();
                String buildPk = liveConfig.getBuildPk();
                RemoteConfigLoader loader = new RemoteConfigLoader("config.json", host, buildPk);
                loader.prepare(context);

                FallbackDownloader downloader = new FallbackDownloader(new HttpDownloader(context), new UrlDownloader(context));
                downloader.init(context);
                loader.setFetcher(downloader);

                // config.max.life defaults to -1 when the property is absent.
                loader.setMaxAgeMinutes(localConfig.getLong("config.max.life", -1L));

                liveConfig = loader.load(context);
            }
        }
    }

    @Override
    protected final void onReleaseModule(Context context) {
        // Clearing both lets the next create pass the guard above and reload. Until then, both
        // getters return null.
        localConfig = null;
        liveConfig = null;
    }

    public final AppConfig getLiveConfig() {
        return liveConfig;
    }

    public final AppProperties getLocalConfig() {
        return localConfig;
    }

}
