package com.cyvotia.app194765.cache.store;

import android.content.Context;

import com.cyvotia.app194765.util.Codec;
import com.cyvotia.app194765.util.StreamUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stores one object per file, one line per map entry: encoded key, a colon, encoded value.
 */
public abstract class FilePersistable extends AbstractPersistable {

	/**
	 * The implementation should allow for access to the stream that will write into mobile storage
	 * 
	 * @return The stream to write to.
	 */
	protected abstract OutputStream openOutput(final Context context) throws FileNotFoundException;

	/**
	 * The implementation should allow for access to the stream that will read from mobile storage
	 * 
	 * @return The stream to read from.
	 */
	protected abstract InputStream openInput(final Context context) throws FileNotFoundException;

	/**
	 * Opens the mobile device storage for reading and populates itself using the built in
	 * <code>fromMap()</code> function. Each line holds an encoded key and value.
	 * 
	 * @return true if successfully read from mobile storage and populated object, otherwise
	 *         false.
	 */
	public boolean load(final Context context) throws IOException {
		InputStream is = null;
		final Map map;
		try {
			// First open up the file for reading
			is = openInput(context);
			// If openInput returns null, load returns false without calling fromMap.
			if (is != null) {
				map = new HashMap();
				// Read each line here, and decode its key and value
				for (final String line : StreamUtils.readLines(is)) {
					// A line without a colon makes part[1] throw ArrayIndexOutOfBoundsException.
					// It is not caught here, but the stream is still closed.
					final String[] part = line.split(":", -1);
					map.put(Codec.decodeString(part[0]), Codec.decodeString(part[1]));
				}
				// Populate ourselves with the map
				this.fromMap(map);
				return true;
			}
		} finally {
			// Close our stream
			if (is != null) {
				is.close();
			}
		}

		return false;
	}

	/**
	 * Will allow an implementation to store itself directly to mobile storage. This Persistable gets
	 * a map of itself and walks through the map, encoding each item and writing it to the
	 * OutputStream returned by <code>openOutput</code>.
	 */
	public boolean save(final Context context) throws IOException {
		// Keys and values are encoded from their bytes in the platform default charset. Lines
		// follow the map's iteration order, which load does not depend on. Null values are
		// skipped, so after a load their keys are absent.
		OutputStream os = null;
		try {
			// Get our stream
			os = openOutput(context);
			// Get a map
			final Map map = this.toMap();
			final Set keys = map.keySet();
			// Iterate the set of keys
			for (final Iterator i = keys.iterator(); i.hasNext();) {
				final String key = (String) i.next();

				// Get the value for the key
				final String value = (String) map.get(key);
				// We don't support null values
				if (value != null) {
					// Encode and write the key
					os.write(Codec.encodeBytes(key.getBytes()));
					// Write the delimiter
					os.write(":".getBytes());
					// Encode and write the value
					os.write(Codec.encodeBytes(value.getBytes()));
					// Write the line delimiter
					os.write("\n".getBytes());
				}
			}
			os.flush();
		} finally {
			if (os != null) {
				os.close();
			}
		}
		return true;
	}
}
