/*
 * Daemon thread that polls a MediaPlayer about every 500 ms and reports playback progress to the
 * subclass's onProgress. Progress is a fraction of the duration read at construction. pausePolling
 * makes the loop wait until resumePolling notifies it, and stopPolling ends the loop. An
 * IllegalStateException from the player also ends the loop; any other exception is reported and
 * polling continues.
 */
package com.cyvotia.app194765.media;

import android.media.MediaPlayer;

import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.logging.LoggerModule;

public abstract class ProgressTracker extends Thread {
	private MediaPlayer player;
	private boolean running = false;
	private int lastPosition;
	private long pollInterval = 500;
	private int duration;
	private boolean paused = false;
	
	public ProgressTracker(MediaPlayer player) {
		super();
		this.lastPosition = -1;
		this.player = player;
		// Duration is read only once, so the player should already be prepared; for example,
		// position 30000 with duration 120000 is reported as 0.25.
		this.duration = player.getDuration();
		this.setDaemon(true);
	}
	
	public abstract void onProgress(float progress);
	
	@Override
	public void run() {
		running = true;
		while (running) {
			try {
				if (player.isPlaying()) {
					int position = player.getCurrentPosition();
					// Only a changed position is reported, so a stalled or paused player sends no
					// repeats.
					if (lastPosition != position) {
						LoggerModule.getLogger().debug("MediaPlayer current position is " + position);
						onProgress((float)position / duration);
						lastPosition = position;
					}
				}
			} catch (IllegalStateException e) {
				ErrorReporter.reportError(e);
				running = false;
			} catch (Exception ex) {
				ErrorReporter.reportError(ex);
			}
			synchronized (this) {
				if (running) {
					try {
						// A wait with no timeout blocks until resumePolling or stopPolling calls
						// notifyAll.
						if (paused) {
							this.wait();
						} else {
							this.wait(pollInterval);
						}
					} catch (InterruptedException e) {
						
					}
				}
			}
		}
	}
	
	public final void pausePolling() {
		paused = true;
	}
	
	public final synchronized void resumePolling() {
		paused = false;
		this.notifyAll();
	}
	
	public final synchronized void stopPolling() {
		running = false;
		this.notifyAll();
	}
	
	public final boolean isRunning() {
		return running;
	}
}
