/*
 * Implements open with java.net.URLConnection, using fixed 20-second connect and read timeouts;
 * init does nothing. Response codes and the content length are not checked here, so the byte limit
 * in download is the only size check.
 */
package com.cyvotia.app194765.loader;

import android.content.Context;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.LoggerModule;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public final class UrlDownloader extends BaseDownloader {
	private int connectTimeout;
	private int readTimeout;

	public UrlDownloader(Context context) {
		super(context);
		connectTimeout = 20 * 1000;
		readTimeout = 20 * 1000;
	}

	@Override
	public final void init(Context context) {
	}

	@Override
	public final DownloadResult open(String url, StatusListener listener) {
		DownloadResult result = new DownloadResult();
		try {
			LoggerModule.getLogger().info("Opening URL [" + url + "]");
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			// Lets the connection use the platform's response cache if one is installed.
			conn.setUseCaches(true);
			LoggerModule.getLogger().info("Connecting to URL [" + url + "]");
			if (listener != null) {
				listener.onError(context.getString(R.string.net_connecting));
			}
			conn.connect();
			// For HTTP, getInputStream throws FileNotFoundException on a 404, which maps to
			// RESULT_FAIL_NOT_FOUND. contentLength stays -1, so download reports progress in KB.
			result.stream = conn.getInputStream();
			result.status = ResultCodes.RESULT_SUCCESS;
		} catch (MalformedURLException e) {
			ErrorReporter.logError("Invalid URL " + url, e);
			result.status = ResultCodes.RESULT_FAIL_INVALID_URL;
		} catch (ConnectTimeoutException e) {
			ErrorReporter.logError("Connection timeout " + url, e);
			result.status = ResultCodes.RESULT_FAIL_TIMEOUT;
		} catch (FileNotFoundException e) {
			ErrorReporter.logError("Resource not found " + url, e);
			result.status = ResultCodes.RESULT_FAIL_NOT_FOUND;
		} catch (IOException e) {
			ErrorReporter.logError("Connection failure " + url, e);
			result.status = ResultCodes.RESULT_FAIL_IO_ERROR;
		}
		return result;
	}
}
