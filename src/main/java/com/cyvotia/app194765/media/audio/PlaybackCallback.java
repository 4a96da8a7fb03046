/*
 * Events that an AudioPlayer client receives, relayed from the service through
 * AudioCallbackAdapter.
 */
package com.cyvotia.app194765.media.audio;

public interface PlaybackCallback {
	public void onConnected();
	public void onPrepared();
	public void onPlay();
	public void onResume();
	public void onProgress(float progress);
	public void onCompletion();
	public void onError(String message);
	public void onPause();
	public void onBufferUpdate(float percent);
}
