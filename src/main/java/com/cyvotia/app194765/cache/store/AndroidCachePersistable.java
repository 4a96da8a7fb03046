/*
 * Backs a cache entry with one file in the transport module's cache directory, named by the
 * subclass's getCacheFileName. The File is resolved once and then reused, and FilePersistable's
 * load and save read and write it through openInput and openOutput. remove and exists return the
 * result of save and load. Any exception they hit is sent to ErrorReporter and turned into false.
 */
package com.cyvotia.app194765.cache.store;

import android.content.Context;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.cache.CacheResource;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.logging.LoggerModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implementation for Persistable that is based on the file io provided by the
 * Android SDK.
 */
public abstract class AndroidCachePersistable extends FilePersistable implements CacheResource {
	
	private File	file;
	
	public final File getFile(final Context context) {
		// The path is built on the first call and cached. The Context of that call fixes the path,
		// and later changes to the cache directory or file name are not picked up.
		if (this.file == null) {
			final File directory = new File(ModuleRegistry.getInstance().getTransportModule()
					.getCacheDirProvider().getCacheDir(context).getAbsolutePath());
			file = new File(
					directory.getAbsolutePath() + System.getProperty("file.separator")
							+ this.getCacheFileName());
		}
		
		return this.file;
	}
	
	@Override
	public final long getSize(final Context context) {
		final File file = this.getFile(context);
		if (file != null && file.exists()) {
			return file.length();
		} else {
			// A missing file counts as size 0.
			return 0;
		}
	}

	/**
	 * Deletes the file only when deleteFiles is set. Returns true when there is nothing to
	 * delete, otherwise the result of the delete.
	 */
	@Override
	public boolean store(final Context context, final boolean deleteFiles) {
		
		if (deleteFiles) {
			final File file = this.getFile(context);
			if (file != null && file.exists()) {
				 
				LoggerModule.getLogger().debug("Deleting file " + file.getAbsolutePath() + " in onRemove()");
				// Returns false when File.delete cannot remove the file.
				return file.delete();
			}
		}
		return true;
	}
	
	@Override
	public final boolean remove(final Context context) {
		boolean status = false;
		try {
			status = save(context);
		} catch (final Exception e) {
			ErrorReporter.reportError(e);
			status = false;
		}
		return status;
	}
	
	@Override
	public final boolean exists(final Context context) {
		boolean status = false;
		try {
			status = load(context);
		} catch (final Exception e) {
			ErrorReporter.reportError(e);
			status = false;
		}
		return status;
	}
	
	@Override
	protected final OutputStream openOutput(final Context context) throws FileNotFoundException {
		return new FileOutputStream(this.getFile(context));
	}
	
	@Override
	protected final InputStream openInput(final Context context) throws FileNotFoundException {
		return new FileInputStream(this.getFile(context));
	}
	
	public abstract String getCacheFileName();
}
