/*
 * Client-side receiver for the service's playback events. It relays each event to the
 * AudioPlayer's listener when one is set, and ignores seek-complete and release. Buffer updates
 * also raise the player's maxProgress, which only grows.
 */
package com.cyvotia.app194765.media.audio;

import com.cyvotia.remote.RemotePlaybackCallbackStub;

final class AudioCallbackAdapter extends RemotePlaybackCallbackStub {
	
	private AudioPlayer player;
	
	AudioCallbackAdapter(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void onProgress(float progress) {
		if (player.listener != null) {
			player.listener.onProgress(progress);
		}
	}

	@Override
	public final void onPrepared() {
		if (player.listener != null) {
			player.listener.onPrepared();
			// Playback has started by now, so the listener shows its player.
			player.listener.onConnected();
		}
	}

	@Override
	public final void onSeekComplete() {
	}

	@Override
	public final void onError(String error) {
		if (player.listener != null) {
			player.listener.onError(error);
		}
	}

	@Override
	public final void onCompletion() {
		if (player.listener != null) {
			player.listener.onCompletion();
		}
	}

	@Override
	public final void onPause() {
		if (player.listener != null) {
			player.listener.onPause();
		}
	}

	@Override
	public final void onResume() {
		if (player.listener != null) {
			player.listener.onResume();
		}
	}

	@Override
	public final void onRelease() {
	}

	@Override
	public final void onPlay() {
		if (player.listener != null) {
			player.listener.onPlay();
		}
	}

	@Override
	public final void onBufferUpdate(float progress) {
		// maxProgress keeps the highest fraction seen, even with no listener; for example, 0.4
		// followed by 0.3 leaves it at 0.4.
		if (progress > player.maxProgress) {
			player.maxProgress = progress;
		}
		
		if (player.listener != null) {
			player.listener.onBufferUpdate(progress);
		}
	}
	
}
