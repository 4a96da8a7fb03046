/*
 * Each event is a binder call and may throw RemoteException. A client receives the events by
 * extending RemotePlaybackCallbackStub and passing it to RemotePlayer.registerCallback.
 */
package com.cyvotia.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Playback events the audio service sends back to its registered client.
 */
public interface RemotePlaybackCallback extends IInterface {
	void onPrepared() throws RemoteException;
	void onPlay() throws RemoteException;
	void onPause() throws RemoteException;
	void onResume() throws RemoteException;
	void onRelease() throws RemoteException;
	void onCompletion() throws RemoteException;
	void onSeekComplete() throws RemoteException;
	void onProgress(float progress) throws RemoteException;
	void onBufferUpdate(float progress) throws RemoteException;
	void onError(String error) throws RemoteException;
}
