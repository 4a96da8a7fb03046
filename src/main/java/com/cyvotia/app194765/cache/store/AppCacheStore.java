/*
 * Puts a CacheStore's file in the directory given by the transport module's cache-dir provider,
 * where loadEntries and saveEntries read and write it.
 */
package com.cyvotia.app194765.cache.store;

import android.content.Context;

import com.cyvotia.app194765.ModuleRegistry;

import java.io.File;

public final class AppCacheStore extends CacheStore {

	public AppCacheStore(final String fileName) {
		super(fileName);
	}

	@Override
	public final File getDirectory(final Context ctxt) {
		final File directory = ModuleRegistry.getInstance().getTransportModule().getCacheDirProvider()
				.getCacheDir(ctxt);
		return directory;
	}
}
