/*
 * Lists what a client may ask of the player: load a source with start and prepare, control it with
 * play, pause, resume and seekTo, release it, query its state and turn progress tracking on or
 * off. unregisterCallback takes no argument. Clients get an instance through
 * RemotePlayerStub.asInterface.
 */
package com.cyvotia.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The audio service's player as its clients see it, in the AIDL style: every call may throw
 * RemoteException.
 */
public interface RemotePlayer extends IInterface {
	void start(String url, String src, String title, int index, String id) throws RemoteException;
	void prepare() throws RemoteException;
	void release() throws RemoteException;
	void play() throws RemoteException;
	void pause() throws RemoteException;
	void resume() throws RemoteException;
	void seekTo(int value) throws RemoteException;
	void registerCallback(RemotePlaybackCallback callback) throws RemoteException;
	void unregisterCallback() throws RemoteException;
	boolean isPlaying() throws RemoteException;
	int getDuration() throws RemoteException;
	float getBufferedProgress() throws RemoteException;
	String getSource() throws RemoteException;
	void startProgressTracking() throws RemoteException;
	void stopProgressTracking() throws RemoteException;
}
