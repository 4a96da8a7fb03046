/*
 * Wraps two downloaders and repeats a failed request on the second one with the same arguments,
 * unless the first failed because the data was too large or memory ran out. Exceptions from the
 * primary are reported and leave the initial RESULT_FAIL_UNKNOWN status in place. Exceptions from
 * the fallback are not caught here, and init initialises both downloaders.
 */
package com.cyvotia.app194765.loader;

import android.content.Context;

import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.LoggerModule;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FallbackDownloader implements Downloader {
	private Downloader primary;
	private Downloader fallback;
	
	public FallbackDownloader(Downloader primary, Downloader fallback) {
		this.primary = primary;
		this.fallback = fallback;
	}
	
	@Override
	public final int download(String url, OutputStream os, StatusListener listener) {
		int status = ResultCodes.RESULT_FAIL_UNKNOWN;
		try {
			status = primary.download(url, os, listener);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
		// retry on failures, except when the data is too large or memory ran out
		if ((status & 0x11000000) == ResultCodes.RESULT_FAIL
				&& status != ResultCodes.RESULT_FAIL_DATA_TOO_LARGE && status != ResultCodes.RESULT_FAIL_OUT_OF_MEMORY) {
			LoggerModule.getLogger().warning("Primary downloader [" + primary.getClass().getSimpleName() + "] failed, falling back to [" + fallback.getClass().getSimpleName() + "]");
			// The fallback writes to the same stream, and its status is returned as is, with no
			// further retry. A file is emptied first, so what the primary wrote is not kept.
			try {
				// Only a FileOutputStream is emptied; with any other stream, the fallback's output
				// follows whatever the primary already wrote.
				if (os instanceof FileOutputStream) {
					((FileOutputStream) os).getChannel().truncate(0);
				}
			} catch (IOException e) {
				ErrorReporter.reportError(e);
			}
			status = fallback.download(url, os, listener);
		}
		return status;
	}
	
	@Override
	public final DownloadResult open(String url, StatusListener listener) {
		DownloadResult result = new DownloadResult();
		result.status = ResultCodes.RESULT_FAIL_UNKNOWN;
		try {
			// If the primary throws, the initial result with RESULT_FAIL_UNKNOWN remains.
			result = primary.open(url, listener);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
		// Same test as in download; the fallback's result, including its stream, replaces the
		// primary's.
		if ((result.status & 0x11000000) == ResultCodes.RESULT_FAIL
				&& result.status != ResultCodes.RESULT_FAIL_DATA_TOO_LARGE && result.status != ResultCodes.RESULT_FAIL_OUT_OF_MEMORY) {
			LoggerModule.getLogger().warning("Primary downloader [" + primary.getClass().getSimpleName() + "] failed, falling back to [" + fallback.getClass().getSimpleName() + "]");
			result = fallback.open(url, listener);
		}
		return result;
	}

	@Override
	public final void init(Context context) {
		// Both are initialised up front, so the fallback is ready even if it is never used.
		primary.init(context);
		fallback.init(context);
	}
}
