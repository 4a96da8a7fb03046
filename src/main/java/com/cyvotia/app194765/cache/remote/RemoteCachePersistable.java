/*
 * A cache entry keyed by its URL that first loads a local cached copy and falls back to a remote
 * fetch when the local result fails or is 0x100. LoadTask calls loadData off the main thread. The
 * last load time is recorded only when a provider result's high flags mask to 0x01000000. Status,
 * URL and last load time go through toMap and fromMap as strings, and the cache file is named by
 * the MD5 of the URL. Subclasses supply loadCached and fetchRemote.
 */
package com.cyvotia.app194765.cache.remote;

import android.content.Context;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.cache.loader.LoadableEntry;
import com.cyvotia.app194765.cache.store.AndroidCachePersistable;
import com.cyvotia.app194765.core.CacheKey;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.ConnectionState;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.util.Md5Hasher;

import java.util.HashMap;
import java.util.Map;

public abstract class RemoteCachePersistable extends AndroidCachePersistable implements
		CacheKey, LoadableEntry {

	private String	url;

	/**
	 * RESULT_NEW & 0x11000000 gives 0x01000000, so RetryCache loads a new entry without the
	 * attempt check.
	 */
	private int		status	= ResultCodes.RESULT_NEW;

	/**
	 * RetryCache counts this up before each background load. It is not written by toMap, so an
	 * entry rebuilt through fromMap starts at 0.
	 */
	private int		attempts;

	/**
	 * Stays -1 until a provider load succeeds, then holds System.currentTimeMillis of that load.
	 */
	private long	lastLoadTime;

	public RemoteCachePersistable() {
		super();
		this.attempts = 0;
		this.lastLoadTime = -1;
	}

	@Override
	public final Comparable getKey() {
		return this.url;
	}

	@Override
	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	@Override
	public final int getStatus() {
		return this.status;
	}

	@Override
	public final void setStatus(final int status) {
		this.status = status;
	}

	@Override
	public final String getCacheFileName() {
		return Md5Hasher.md5(this.url);
	}

	@Override
	public final void fromMap(final Map map) {
		// parseInt and parseLong throw NumberFormatException when either key is missing or not
		// numeric, so a map without them fails here.
		this.status = Integer.parseInt((String) map.get("result"));
		this.lastLoadTime = Long.parseLong((String) map.get("lastTimeLoadedFromProvider"));
		this.url = (String) map.get("url");
	}

	@Override
	public final Map toMap() {
		final Map map = new HashMap();
		// Writes exactly the three keys that fromMap reads back.
		map.put("result", String.valueOf(status));
		map.put("url", url);
		map.put("lastTimeLoadedFromProvider", String.valueOf(lastLoadTime));
		return map;
	}

	@Override
	public final int loadData(final Context context, final StatusListener listener) {
		// The provider is tried when the cached result masks to RESULT_FAIL, or is exactly 0x100
		// (which masks to 0). Any other cached result is returned unchanged.
		int status = loadCached(context);
		if ((status & 0x11000000) == ResultCodes.RESULT_FAIL) {
			status = loadFromProvider(context, listener);
			if ((status & 0x11000000) == 0x01000000) {
				this.lastLoadTime = System.currentTimeMillis();
			}
		} else if (status == 0x100) {
			LoggerModule.getLogger().info(this.url + " has expired, force load from provider...");
			// The expired local status is kept unless the provider load succeeds
			final int providerStatus = loadFromProvider(context, listener);
			if ((providerStatus & 0x11000000) == 0x01000000) {
				this.lastLoadTime = System.currentTimeMillis();
				status = providerStatus;
			}
		}

		return status;
	}

	private final int loadFromProvider(final Context context, final StatusListener listener) {
		int status;
		// The connection state is read again on every provider load.
		final ConnectionState state = ModuleRegistry.getInstance()
				.getConnectivityModule().getConnectionState();
		// Without a connection fetchRemote is not called and RESULT_FAIL_NO_CONNECTION is returned.
		if (state.equals(ConnectionState.CONNECTED)) {
			status = fetchRemote(context, listener);

		} else {
			status = ResultCodes.RESULT_FAIL_NO_CONNECTION;
		}
		return status;
	}

	@Override
	public final boolean load(Context context) {
		// Returns true without reading any file, so AndroidCachePersistable.exists reports true
		// for every entry of this type.
		return true;
	}

	@Override
	public final int getAttempts() {
		return this.attempts;
	}

	@Override
	public final void incrementAttempts() {
		this.attempts++;
	}

	protected abstract int loadCached(Context context);

	protected abstract int fetchRemote(Context context, StatusListener listener);
	
}
