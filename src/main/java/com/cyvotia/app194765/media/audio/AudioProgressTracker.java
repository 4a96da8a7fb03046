/*
 * Passes ProgressTracker's progress fractions to the callback registered on the binder's service,
 * and reports any delivery failure through that service.
 */
package com.cyvotia.app194765.media.audio;

import android.media.MediaPlayer;

import com.cyvotia.app194765.media.ProgressTracker;

final class AudioProgressTracker extends ProgressTracker {
	
	private AudioBinder binder;
	
	AudioProgressTracker(AudioBinder binder, MediaPlayer player) {
		super(player);
		this.binder = binder;
	}

	@Override
	public final void onProgress(float progress) {
		if (binder.service.callback != null) {
			try {
				binder.service.callback.onProgress(progress);
			} catch (Exception ex) {
				binder.service.reportError(ex);
			}
		}
	}
}
