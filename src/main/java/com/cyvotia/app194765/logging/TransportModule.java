/*
 * Chooses where cached data lives based on the platform level and keeps that choice until release.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;
import android.os.Build;

import com.cyvotia.app194765.cachedir.AppDataCacheDir;
import com.cyvotia.app194765.cachedir.CacheDirProvider;
import com.cyvotia.app194765.cachedir.ExternalCacheDir;

public final class TransportModule extends BaseModule {

    private CacheDirProvider cacheDirProvider;

    @Override
    protected final void onCreateModule(Context context) {
        if (cacheDirProvider == null) {
            // Above ECLAIR_MR1 (API level 7) the external cache directory is used, and on level 7
            // and below the app data directory is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                cacheDirProvider = new ExternalCacheDir();
            } else {
                cacheDirProvider = new AppDataCacheDir();
            }
        }
    }

    @Override
    protected final void onReleaseModule(Context context) {
        // Clearing the provider lets the next create choose again, and getCacheDirProvider returns
        // null until then.
        cacheDirProvider = null;
    }

    public final CacheDirProvider getCacheDirProvider() {
        return cacheDirProvider;
    }

}
