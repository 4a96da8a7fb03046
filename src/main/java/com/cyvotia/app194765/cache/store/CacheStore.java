package com.cyvotia.app194765.cache.store;

import android.content.Context;

import com.cyvotia.app194765.cache.CacheManager;
import com.cyvotia.app194765.cache.CacheResource;
import com.cyvotia.app194765.util.Codec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Saves a whole cache as one file, gzip-compressed by default. Each entry is one line: encoded
 * class name, "|", then encoded key:value pairs joined by ",".
 */
public abstract class CacheStore {

	/**
	 * The name that will be used to create a file
	 */
	private String				fileName;

	/**
	 * Reading and writing both follow this flag, so a file written with one setting can't be read
	 * with the other.
	 */
	private boolean				compressed			= true;

	private final String		recordSeparator		= "|";
	private final String		keyValueSeparator	= ":";
	private final String		fieldSeparator		= ",";

	public CacheStore(final String fileName) {
		super();
		this.fileName = fileName;
	}

	public abstract File getDirectory(final Context context);

	/**
	 * Will read from the backing store and put the entries into the specified cache
	 * 
	 * @param ctxt
	 *            Android context
	 * @param o
	 *            The cache to fill; it is cleared first
	 * @throws java.lang.InstantiationException
	 * @throws java.lang.ClassNotFoundException
	 * @throws java.lang.IllegalAccessException
	 */
	public final void loadEntries(final Context ctxt, final CacheManager o) throws IOException,
			ClassNotFoundException, IllegalAccessException, InstantiationException {
		Map m = null;
		InputStream fileInput = null;
		String line = null;
		// The cache is cleared before reading, so a failure partway leaves only the records read
		// so far.
		o.clear();
		final File file = new File(this.getDirectory(ctxt).getAbsolutePath()
				+ System.getProperty("file.separator") + fileName);

		// A missing or empty file leaves the cache empty.
		if (file.exists() && file.length() > 0) {
			try {
				fileInput = new FileInputStream(file);
				if (compressed) {
					fileInput = new GZIPInputStream(fileInput);
				}
				final BufferedReader in = new BufferedReader(new InputStreamReader(fileInput));

				line = in.readLine();

				m = new HashMap();
				// Reading stops at end of file or at the first blank line.
				while (line != null && line.trim().length() > 0) {
					// The same map is reused for every record, so fromMap must copy the values it
					// needs.
					m.clear();

					// split() takes a regular expression, so the separator is escaped; a bare "|"
					// would match the empty string everywhere.
					final String parts[] = line.split("\\" + recordSeparator);

					// Each stored class needs a public no-argument constructor and must implement
					// MapPersistable and CacheResource.
					final MapPersistable persistable = (MapPersistable) Class.forName(
							new String(Codec.decode(parts[0]))).newInstance();
					final String entries[] = parts[1].split("\\" + fieldSeparator);
					if (entries.length > 0) {
						for (int idx = 0; idx < entries.length; idx++) {
							// -1 keeps an empty value after the colon, as a null value is written.
							final String keyValPair[] = entries[idx].split("\\" + keyValueSeparator, -1);
							m.put(new String(Codec.decode(keyValPair[0])), new String(Codec
									.decode(keyValPair[1])));
						}
						persistable.fromMap(m);
					}
					o.put(((CacheResource) persistable).getKey(), (CacheResource) persistable);
					line = in.readLine();
				}
			} finally {
				if (fileInput != null) {
					fileInput.close();
				}
			}
		}
	}

	/**
	 * Will persist the values of the cache to disk
	 * 
	 * @param ctxt
	 * @param o
	 * @throws java.io.IOException
	 */
	public synchronized final void saveEntries(final Context ctxt, final CacheManager o)
			throws IOException {
		final Set keyset = o.keySet();
		final String filePath = this.getDirectory(ctxt).getAbsolutePath()
				+ System.getProperty("file.separator") + fileName;
		// The previous file is moved here so it can be put back if writing fails.
		final String tmpFilePath = filePath + "_tmp";
		OutputStream fileOut = null;
		File file = null;
		File tmpFile = null;
		IOException outputException = null;

		try {
			file = new File(filePath);
			if (file.exists()) {
				tmpFile = new File(tmpFilePath);
				if (tmpFile.exists()) {
					if (!tmpFile.delete()) {
						throw new IOException("Could not delete temp file [" + tmpFilePath + "]");
					}
				}
				if (!file.renameTo(tmpFile)) {
					throw new IOException("Could not rename store file [" + filePath
							+ "] to temp file [" + tmpFilePath + "]");
				}
			}

			fileOut = new FileOutputStream(file);
			if (compressed) {
				fileOut = new GZIPOutputStream(fileOut);
			}

			final StringBuilder builder = new StringBuilder();
			// Saves to the OutputStream
			final Iterator iterator = keyset.iterator();
			while (iterator.hasNext()) {
				final Comparable key = (Comparable) iterator.next();
				final Object value = o.get(key);
				if (value != null) {
					// Values that are not MapPersistable are skipped without notice.
					if (value instanceof MapPersistable) {
						final MapPersistable persistable = (MapPersistable) value;
						final Map entries = persistable.toMap();
						final Set entryKeySet = entries.keySet();
						// The classname
						builder.append(Codec.encode(persistable.getClass().getName().getBytes()));
						// The delimiter between the class name and the class data
						builder.append(recordSeparator);

						final Iterator it2 = entryKeySet.iterator();
						int cnt = 0;
						while (it2.hasNext()) {
							final String entryKey = (String) it2.next();
							if (cnt > 0) {
								builder.append(fieldSeparator);
							}
							final String entryValue = (String) entries.get(entryKey);
							// The key of some object data
							builder.append(Codec.encode(entryKey.getBytes()));
							// The delimiter between the key and the value of some object data
							builder.append(keyValueSeparator);
							// The actual value of some object data
							if (entryValue != null) {
								// A null value is written as nothing after the colon.
								builder.append(Codec.encode(entryValue.getBytes()));
							}
							cnt++;
						}
						// Each record ends with line.separator; readLine on load accepts either \n
						// or \r\n.
						fileOut.write(builder.toString().getBytes());
						// Write the line separator between records
						fileOut.write(System.getProperty("line.separator").getBytes());
					}
				}
				// Reset the builder for the next record
				builder.delete(0, builder.length());
			}
			fileOut.flush();
		} catch (final IOException ex) {
			outputException = ex;
		} finally {
			try {
				// After an IOException the old file is restored from the temp copy, in place of
				// what was partly written. The exception is then rethrown.
				if (outputException != null) {
					if (tmpFile != null && file != null) {
						if (tmpFile.exists()) {
							if (!file.exists() || file.delete()) {
								tmpFile.renameTo(file);
							}
						}
					}
					throw outputException;
				}
			} finally {
				// Closing also finishes the gzip stream; flush alone does not write its trailer.
				if (fileOut != null) {
					fileOut.close();
				}
				// The temp copy is always removed, whether or not writing succeeded.
				if (tmpFile != null) {
					if (tmpFile.exists()) {
						tmpFile.delete();
					}
				}
			}
		}
	}
}
