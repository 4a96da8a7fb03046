/*
 * Being a Binder itself, it returns itself from asBinder, so one object is both the callback and
 * its binder.
 */
package com.cyvotia.remote;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of RemotePlaybackCallback, implemented by the client that registers it.
 */
public abstract class RemotePlaybackCallbackStub extends Binder implements RemotePlaybackCallback {
	@Override
	public final IBinder asBinder() {
		return this;
	}
}
