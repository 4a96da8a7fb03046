package com.cyvotia.app194765.cache;

import android.content.Context;

import com.cyvotia.app194765.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Helper class for int result codes: maps them to names and localized messages.
 * 
 */
public final class ResultCodes {
	/**
	 * Maps a result code to the string resource id of its localized message; only failure codes
	 * have entries.
	 */
	private static final Map messageIds = new TreeMap();
	/**
	 * Maps every known result code to its constant name.
	 */
	private static Map codeNames = new TreeMap();

	static {
		// The constants are declared below but are compile-time constants, so they are already set
		// here; int codes are boxed to Integer keys.
		messageIds.put(ResultCodes.RESULT_FAIL_NOT_FOUND, R.string.RESULT_FAIL_NOT_FOUND);																	  // Result code indicating that a resource was not found
		messageIds.put(ResultCodes.RESULT_FAIL_OUT_OF_MEMORY, R.string.RESULT_FAIL_OUT_OF_MEMORY);  // Result code indicating that the system ran out of memory
		messageIds.put(ResultCodes.RESULT_FAIL_IO_ERROR,R.string.RESULT_FAIL_IO_ERROR);               // Result code indicating that an unspecified IO error occured
		messageIds.put(ResultCodes.RESULT_FAIL_UNKNOWN, R.string.RESULT_FAIL_UNKNOWN);                // Result code indicating an unknown failure
		messageIds.put(ResultCodes.RESULT_FAIL_TIMEOUT, R.string.RESULT_FAIL_TIMEOUT);                // Result code indicating that a timeout occured
		messageIds.put(ResultCodes.RESULT_FAIL_INVALID_URL, R.string.RESULT_FAIL_INVALID_URL);            // Result code indicating that a URL was invalid
		messageIds.put(ResultCodes.RESULT_FAIL_NO_PROVIDER, R.string.RESULT_FAIL_NO_PROVIDER);            // Result code indicating that no provider was found to fulfill the request.
		messageIds.put(ResultCodes.RESULT_FAIL_DATA_TOO_LARGE, R.string.RESULT_FAIL_DATA_TOO_LARGE);
		messageIds.put(ResultCodes.RESULT_FAIL_INTERNAL_ERROR, R.string.RESULT_FAIL_INTERNAL_ERROR);
		messageIds.put(ResultCodes.RESULT_FAIL_BAD_FEED, R.string.RESULT_FAIL_BAD_FEED);
		messageIds.put(ResultCodes.RESULT_FAIL_NO_CONNECTION, R.string.RESULT_FAIL_NO_CONNECTION);
		// Codes must be distinct: a repeated value would silently overwrite the earlier name.
		codeNames.put(ResultCodes.RESULT_FAIL, "FAIL");
		// This code has no named constant and is registered by its literal value.
		codeNames.put(0x01000000, "SUCCESS");
		codeNames.put(ResultCodes.RESULT_NEW, "RESULT_NEW");
		codeNames.put(ResultCodes.RESULT_SUCCESS, "RESULT_SUCCESS");
		codeNames.put(ResultCodes.RESULT_SUCCESS_CACHE, "RESULT_SUCCESS_CACHE");
		codeNames.put(ResultCodes.RESULT_SUCCESS_FILE, "RESULT_SUCCESS_FILE");
		codeNames.put(ResultCodes.RESULT_FAIL_NOT_FOUND, "RESULT_FAIL_NOT_FOUND");
		codeNames.put(ResultCodes.RESULT_FAIL_OUT_OF_MEMORY, "RESULT_FAIL_OUT_OF_MEMORY");
		codeNames.put(ResultCodes.RESULT_FAIL_IO_ERROR, "RESULT_FAIL_IO_ERROR");
		codeNames.put(ResultCodes.RESULT_FAIL_UNKNOWN, "RESULT_FAIL_UNKNOWN");
		codeNames.put(ResultCodes.RESULT_FAIL_NO_PROVIDER, "RESULT_FAIL_NO_PROVIDER");
		codeNames.put(ResultCodes.RESULT_FAIL_DATA_TOO_LARGE, "RESULT_FAIL_DATA_TOO_LARGE");
		codeNames.put(ResultCodes.RESULT_FAIL_TIMEOUT, "RESULT_FAIL_TIMEOUT");
		codeNames.put(ResultCodes.RESULT_FAIL_INVALID_URL, "RESULT_FAIL_INVALID_URL");
		codeNames.put(ResultCodes.RESULT_FAIL_INTERNAL_ERROR, "RESULT_FAIL_INTERNAL_ERROR");
		codeNames.put(ResultCodes.RESULT_FAIL_BAD_FEED, "RESULT_FAIL_BAD_FEED");
		codeNames.put(ResultCodes.RESULT_FAIL_NO_CONNECTION, "RESULT_FAIL_NO_CONNECTION");
	}

	public static final String getResultName(int code) {
		// Returns null for a code not registered in codeNames.
		String retval = (String) codeNames.get(code);
		return retval;
	}

	/**
	 * Gives the localized message where one is registered, otherwise the constant name.
	 */
	public static final String getResultMessage(Context context,int code) {
		String retval = null;
		// Codes without a localized message, such as the success codes and RESULT_FAIL, fall back
		// to their name, which is null for unknown codes.
		if(messageIds.get(code) != null) {
			// Stored values are boxed R.string ids, resolved against the given context's
			// resources.
			retval = context.getString(((Integer)(messageIds.get(code))).intValue());
		} else {
			return getResultName(code);
		}
		return retval;
	}
	
	
	/**
	 * Result code indicating that a resource was successfully retrieved.
	 */
	public static final int RESULT_SUCCESS = 0x01000001;

	/**
	 * Result code indicating that a new resource has just been successfully created.
	 */
	public static final int RESULT_NEW = 0x01111111;
	
	/**
	 * Result code indicating that a resource was successfully retrieved and stored in the cache.
	 */
	public static final int RESULT_SUCCESS_CACHE = 0x01000010;
	
	/**
	 * Result code indicating that a resource was successfully retrieved and stored on the file system.
	 */
	public static final int RESULT_SUCCESS_FILE = 0x01000011;
	
	/**
	 * Result code indicating a failure in the asset retrieval process.
	 */
	public static final int RESULT_FAIL = 0x10000000;
	
	/**
	 * Result code indicating that a resource was not found
	 */
	public static final int RESULT_FAIL_NOT_FOUND = 0x10000001;
	
	/**
	 * Result code indicating that the system ran out of memory
	 */
	public static final int RESULT_FAIL_OUT_OF_MEMORY = 0x10000010;
	
	/**
	 * Result code indicating that an unspecified IO error occured
	 */
	public static final int RESULT_FAIL_IO_ERROR = 0x10000011;
	
	/**
	 * Result code indicating an unknown failure
	 */
	public static final int RESULT_FAIL_UNKNOWN = 0x10000100;
	
	/**
	 * Result code indicating that no provider was found.
	 */
	public static final int RESULT_FAIL_NO_PROVIDER = 0x10000101;
	
	/**
	 * Result code indicating that the given data is too large to cache.
	 */
	public static final int RESULT_FAIL_DATA_TOO_LARGE = 0x10001010;
	
	/**
	 * Result code indicating that a connection timed out
	 */
	public static final int RESULT_FAIL_TIMEOUT = 0x10001000;
	
	/**
	 * Result code indicating that a URL was invalid
	 */
	public static final int RESULT_FAIL_INVALID_URL = 0x10001001;

	/**
	 * for sending back a result code that is some kind of error, but not covered in the above system
	 */
	public static final int RESULT_FAIL_INTERNAL_ERROR = 0x10001011;
	
	/**
	 * the feed does not conform to the correct format
	 */
	public static final int RESULT_FAIL_BAD_FEED = 0x10000111;
	
	/**
	 * There is no connection
	 */
	public static final int RESULT_FAIL_NO_CONNECTION = 0x10001110;
	
}
