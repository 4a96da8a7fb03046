/*
 * Implements download on top of the subclass's open: it checks the status, copies the stream to
 * the caller's OutputStream in bufferSize chunks, reports progress text through the listener's
 * onError, and stops once more than maxBytes have been read. Subclasses supply open and init. The
 * input stream is closed here, while the output stream is only flushed.
 */
package com.cyvotia.app194765.loader;

import android.content.Context;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.LoggerModule;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class BaseDownloader implements Downloader {
	/**
	 * Limit in bytes on the streamed body, 5 MB by default; zero or less disables the check.
	 */
	private long maxBytes;
	private int bufferSize;
	private final NumberFormat percentFormat;
	private final NumberFormat sizeFormat;
	protected Context context;
	
	public BaseDownloader(Context context) {
		maxBytes = 5 * 1024 * 1024;
		bufferSize = 4 * 1024;
		percentFormat = new DecimalFormat("##0");
		// Used when the length is unknown, e.g. 3072 bytes read shows as 3KB.
		sizeFormat = new DecimalFormat("##,##0KB");
		this.context = context;
	}
	
	@Override
	public abstract DownloadResult open(String url, StatusListener listener);

	@Override
	public final int download(String url, OutputStream os, StatusListener listener) {
		InputStream is = null;
		try {
			// For example, RESULT_SUCCESS (0x01000001) passes, while RESULT_FAIL_IO_ERROR (0x10000011)
			// fails.
			DownloadResult result = open(url, listener);
			// any status whose masked high bits are not 0x01000000 is a failure
			if ((result.status & 0x11000000) != 0x01000000) {
				if (listener != null) {
					listener.onError(context.getString(R.string.net_error));
				}
				return result.status;
			}
			is = result.stream;
			if (listener != null) {
				listener.onError(context.getString(R.string.net_downloading));
			}
			BufferedInputStream bis = new BufferedInputStream(is, bufferSize);
			byte[] buf = new byte[bufferSize];
			int read = -1;
			long totalRead = 0;
			boolean aborted = false;
			// The reported length is used only for percent progress, e.g. 3072 of 4096 bytes shows
			// 75%. Unknown lengths show KB read instead.
			long contentLength = result.contentLength;
			do {
				read = bis.read(buf, 0, buf.length);
				if (read > 0) {
					LoggerModule.getLogger().debug("Read [" + read + "] bytes");
					totalRead += read;
					if (listener != null) {
						if (contentLength > 0) {
							listener.onError(context.getString(R.string.net_downloading) + percentFormat.format(((float) totalRead / contentLength) * 100) + "%");
						} else {
							listener.onError(context.getString(R.string.net_downloading) + sizeFormat.format(((float) totalRead / 1024)));
						}
					}
					// The limit is checked after counting a chunk but before writing it, so the
					// chunk that crosses the limit is dropped. With 4096-byte reads and the 5 MB
					// default, 1280 chunks (exactly 5242880 bytes) are written and the 1281st
					// aborts.
					if (this.maxBytes > 0 && totalRead > this.maxBytes) {
						aborted = true;
						break;
					}
					LoggerModule.getLogger().debug("Writing [" + read + "] bytes");
					os.write(buf, 0, read);
				}
			} while (read >= 0);
			// Flushed even on abort, so the caller holds the partial data alongside
			// RESULT_FAIL_DATA_TOO_LARGE.
			os.flush();
			if (aborted) {
				return ResultCodes.RESULT_FAIL_DATA_TOO_LARGE;
			} else {
				return ResultCodes.RESULT_SUCCESS;
			}
		} catch (IOException e) {
			ErrorReporter.reportError(e);
			return ResultCodes.RESULT_FAIL_IO_ERROR;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					ErrorReporter.reportError(e);
				}
			}
		}
	}
	
	public final long getMaxBytes() {
		return maxBytes;
	}

	public final void setMaxBytes(long maxBytes) {
		this.maxBytes = maxBytes;
	}
}
