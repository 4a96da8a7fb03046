/*
 * Implements CacheDirProvider with the context's getCacheDir, a private directory the system may
 * clear when storage runs low.
 */
package com.cyvotia.app194765.cachedir;

import android.content.Context;

import java.io.File;

/**
 * The fallback cache directory: the context's own cache dir.
 */
public class BaseCacheDir implements CacheDirProvider {
	@Override
	public File getCacheDir(Context context) {
		return context.getCacheDir();
	}
}
