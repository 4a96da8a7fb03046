/*
 * Supplies the directory to use for cached files, given an Android context.
 */
package com.cyvotia.app194765.cachedir;

import android.content.Context;

import java.io.File;

public interface CacheDirProvider {
	public File getCacheDir(Context context);
}
