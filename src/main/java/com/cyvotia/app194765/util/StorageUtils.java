package com.cyvotia.app194765.util;

import android.os.Environment;

/**
 * Utilities for basic file operations on Android.
 */
public final class StorageUtils {
    /**
     * Is the external storage mounted and writable?
     */
    public static final boolean isExternalStorageMounted() {
        // Read-only mounts report a different state, so they give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
