/*
 * Stores a FilePersistable in an app-private file of the given name, using Context.openFileOutput
 * and openFileInput for save and load.
 */
package com.cyvotia.app194765.cache.store;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class InternalStoragePersistable extends FilePersistable {

	private String	fileName;

	public InternalStoragePersistable(final String fileName) {
		super();
		this.fileName = fileName;
	}

	@Override
	protected final OutputStream openOutput(final Context context) throws FileNotFoundException {
		OutputStream os = null;
		// Without MODE_APPEND the existing file is truncated, so each save replaces its whole
		// contents.
		os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		return os;
	}

	@Override
	protected final InputStream openInput(final Context context) throws FileNotFoundException {
		InputStream is = null;
		is = context.openFileInput(fileName);
		return is;
	}

	public final File getFile(final Context context) {
		// Builds the same path under getFilesDir that openFileInput and openFileOutput use for
		// this name.
		return new File(context.getFilesDir().getAbsolutePath() + System.getProperty("file.separator") + this.fileName);
	}

}
