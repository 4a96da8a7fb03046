/*
 * Implements open with the Apache HttpClient: init builds shared parameters and a thread-safe
 * connection manager once, and each open creates a client over them, applies the system default
 * proxy if one is set, and issues a GET. A 200 response whose declared length does not exceed the
 * download limit yields its body stream. Every other outcome yields a failure status with no
 * stream. init must run before open, which uses the manager and parameters it creates.
 */
package com.cyvotia.app194765.loader;

import android.content.Context;
import android.net.Proxy;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpDownloader extends BaseDownloader {
	/**
	 * Shared by all clients; holds HTTP/1.1 and the connect and socket timeouts.
	 */
	private HttpParams httpParams;
	private ThreadSafeClientConnManager connManager;

	public HttpDownloader(Context context) {
		super(context);
	}

	@Override
	public final void init(Context context) {
		httpParams = new BasicHttpParams();
		httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// Timeouts in milliseconds from local config, 20000 (20 s) by default.
		int connTimeout = ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getInt("net.connection.timeout", 20000);
		int dataTimeout = ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getInt("net.data.timeout", 20000);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// The feed scheme is served by plain sockets on port 80, the same as http.
		schemeRegistry.register(new Scheme("feed", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		connManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		// Set after the manager is built; clients in open are given this same params object, so
		// the values apply to their requests.
		HttpConnectionParams.setConnectionTimeout(httpParams, connTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, dataTimeout);
	}

	@Override
	public final DownloadResult open(String url, StatusListener listener) {
		DownloadResult result = new DownloadResult();
		try {
			HttpClient httpClient = new DefaultHttpClient(connManager, httpParams);
			// A blank default host means no proxy is configured and the connection goes direct.
			String hostName = Proxy.getDefaultHost();
			if (!StringUtils.isBlank(hostName)) {
				HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
						Proxy.getDefaultPort());
				LoggerModule.getLogger().info(
						"Using http proxy [" + proxy.getHostName() + ":"
								+ proxy.getPort() + "]");
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			LoggerModule.getLogger().debug(
					"Executing http get [" + url + "]");
			HttpGet httpGet = new HttpGet(url);
			if (listener != null) {
				listener.onError(context.getString(R.string.net_connecting));
			}
			HttpResponse httpResult = httpClient.execute(httpGet);
			int code = httpResult.getStatusLine().getStatusCode();
			LoggerModule.getLogger().debug(
					"Got http response [" + code + "]");
			if (code == 200) {
				long contentLength = httpResult.getEntity().getContentLength();
				// Content length is -1 when the server does not declare it, so such a body passes
				// this check and is bounded later by download's byte count.
				if (contentLength > getMaxBytes()) {
					result.status = ResultCodes.RESULT_FAIL_DATA_TOO_LARGE;
					// Frees the pooled connection without reading the body.
					httpGet.abort();
				} else {
					result.status = ResultCodes.RESULT_SUCCESS;
					result.contentLength = contentLength;
					result.stream = httpResult.getEntity().getContent();
				}
			} else {
				httpGet.abort();
				// Only 404 maps to not found; any other code, such as 500, becomes
				// RESULT_FAIL_UNKNOWN.
				if (code == 404) {
					result.status = ResultCodes.RESULT_FAIL_NOT_FOUND;
				} else {
					result.status = ResultCodes.RESULT_FAIL_UNKNOWN;
				}
			}
		} catch (OutOfMemoryError e) {
			result.status = ResultCodes.RESULT_FAIL_OUT_OF_MEMORY;
			ErrorReporter.logError("Out of memory loading image from " + url, e);
		} catch (MalformedURLException e) {
			ErrorReporter.logError("Invalid URL " + url, e);
			result.status = ResultCodes.RESULT_FAIL_INVALID_URL;
		} catch (IllegalArgumentException e) {
			// HttpGet throws this for a URL that is not a valid URI, such as one with a space.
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
