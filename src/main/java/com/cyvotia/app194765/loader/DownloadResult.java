/*
 * Outcome of open: status, body stream, and length (-1 when unknown).
 */
package com.cyvotia.app194765.loader;

import java.io.InputStream;

public final class DownloadResult {
	public long contentLength = -1;
	public InputStream stream;
	public int status;
}
