package com.cyvotia.app194765.media.audio;

/**
 * Listener that AudioPlayer notifies through AudioCallbackAdapter and AudioServiceConnection.
 */
public interface PlaybackCallback {
	public void onConnected();
	public void onPlay();
	public void onPause();
	public void onResume();
	public void onBufferUpdate(float percent);
	public void onCompletion();
	public void onError(String message);
	public void onStop();
	public void onProgress(float progress);
}
