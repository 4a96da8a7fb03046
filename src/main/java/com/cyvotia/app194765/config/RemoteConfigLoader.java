/*
 * Fetches the config from a server, with a local file cache and the bundled asset as fallbacks.
 * prepare must run before load so the cache path and remote URL are set, and setFetcher must be
 * called before any download. openStream reads the cached file while it is younger than the max
 * age and downloads otherwise. Any download failure or exception falls back to the asset. After a
 * successful parse, release writes the parsed JSON back to the cache file.
 */
package com.cyvotia.app194765.config;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.loader.Downloader;
import com.cyvotia.app194765.loader.DownloadResult;
import com.cyvotia.app194765.logging.LoggerModule;

public final class RemoteConfigLoader extends AssetConfigLoader {
    private String localPath;
    private String remoteUrl;
    /**
     * The default of -1, or any value of zero or less, disables the cache so every load tries the
     * server.
     */
    private long maxAgeMinutes = -1;
    private Downloader fetcher;
    private String rootUrl;
    private String buildId;

    public RemoteConfigLoader(final String defaultPath, final String rootUrl, final String buildId) {
        super(defaultPath);
        this.rootUrl = rootUrl;
        this.buildId = buildId;
    }

    @Override
    public final void prepare(final Context context) {
        super.prepare(context);
        // The cache file sits in the app's files directory under the same relative path as the
        // asset.
        localPath = context.getFilesDir() + System.getProperty("file.separator") + getPath();
        // Root URL, then the path from the app.conf key config.url.root or the built-in default,
        // then the build id.
        remoteUrl = rootUrl + AppProperties.getInstance().getStringOr("config.url.root", "/app_manager/edit_app/mashup/get_app_config/?build=") + buildId;
    }

    @Override
    public final InputStream openStream(final Context context) throws IOException {
        try {
            LoggerModule.getLogger().debug("Checking local file path for config: " + localPath);
            final File localFile = new File(localPath);
            // With 30 minutes the limit is 30 * 60 * 1000 = 1,800,000 ms, so a file written 10
            // minutes ago is read and one written 40 minutes ago is not.
            if (localFile.exists() && maxAgeMinutes > 0
                    && (System.currentTimeMillis() - localFile.lastModified()) < (maxAgeMinutes * 60 * 1000)) {
                LoggerModule.getLogger().debug("Using local file path for config: " + localPath);
                return new FileInputStream(localFile);
            } else {
                LoggerModule.getLogger().debug("Checking remote file path for config: " + remoteUrl);
                final DownloadResult dlResult = fetcher.open(remoteUrl, null);
                // Only a status whose bits under this mask equal the expected pattern counts as
                // success; a failed download skips any stale cache and goes straight to the asset.
                if ((dlResult.status & 0x11000000) == 0x01000000) {
                    LoggerModule.getLogger().debug("Using remote file path for config: " + remoteUrl);
                    return dlResult.stream;
                } else {
                    LoggerModule.getLogger().warning("Live config download failed with result [" + dlResult.status
                            + "], reverting to default");
                    return super.openStream(context);
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e);
            return super.openStream(context);
        }
    }

    @Override
    public final void release(final Context context, final InputStream stream, final JSONObject contentObject)
            throws IOException {
        super.release(context, stream, contentObject);
        // Rewrites the cache even when the content came from it or from the asset, which resets
        // its modified time and so its age; the bytes use the platform default charset.
        if (contentObject != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(localPath);
                fos.write(contentObject.toString().getBytes());
                fos.flush();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    public final void setFetcher(final Downloader fetcher) {
        this.fetcher = fetcher;
    }

    public final void setMaxAgeMinutes(final long maxAgeMinutes) {
        this.maxAgeMinutes = maxAgeMinutes;
    }
}
