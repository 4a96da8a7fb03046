/*
 * Fetches a URL: open returns a stream and status, download copies the body into a stream, and
 * init prepares the implementation.
 */
package com.cyvotia.app194765.loader;

import android.content.Context;

import com.cyvotia.app194765.listener.StatusListener;

import java.io.OutputStream;

public interface Downloader {
	public void init(Context context);
	public int download(String url, OutputStream os, StatusListener listener);
	public DownloadResult open(String url, StatusListener listener);
}
