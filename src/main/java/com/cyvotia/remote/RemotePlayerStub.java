/*
 * attachInterface in the constructor records this object under DESCRIPTOR, so queryLocalInterface
 * on its binder returns the object itself and asInterface can cast it with no proxy in between.
 */
package com.cyvotia.remote;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of RemotePlayer. The service runs in the app's own process, so a client gets the
 * service's object itself back from asInterface.
 */
public abstract class RemotePlayerStub extends Binder implements RemotePlayer {
	private static final String DESCRIPTOR = "com.cyvotia.remote.RemotePlayer";

	public RemotePlayerStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns null for a null binder or one that is not a RemotePlayerStub of this process.
	 */
	public static RemotePlayer asInterface(IBinder binder) {
		return binder == null ? null : (RemotePlayer) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}
}
