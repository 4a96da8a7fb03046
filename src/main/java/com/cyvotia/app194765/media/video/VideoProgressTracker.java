/*
 * Daemon thread that polls a VideoView about every 500 ms. It reports playback position as a
 * fraction of the duration read at construction, and reports the buffer percentage, each only when
 * it changes. Pausing, resuming and stopping work through the same wait and notify handshake as
 * ProgressTracker.
 */
package com.cyvotia.app194765.media.video;

import android.widget.VideoView;

public abstract class VideoProgressTracker extends Thread {
	private VideoView view;
	private boolean running = false;
	private int lastPosition;
	private int lastBufferPercent;
	private long pollInterval = 500;
	private int duration;
	private boolean paused = false;
	
	public VideoProgressTracker(VideoView view) {
		super();
		this.lastPosition = -1;
		// Starting at -1 makes the first poll always report buffering, because the percentage is
		// never negative.
		this.lastBufferPercent = -1;
		this.view = view;
		this.duration = view.getDuration();
		this.setDaemon(true);
	}
	
	public abstract void onProgress(float progress);
	public abstract void onBufferUpdate(float progress);
	
	@Override
	public void run() {
		running = true;
		while (running) {
			if (view.isPlaying()) {
				int position = view.getCurrentPosition();
				if (lastPosition != position) {
					onProgress((float)position / duration);
					lastPosition = position;
				}
			}
			int bufferPercent = view.getBufferPercentage();
			if (lastBufferPercent != bufferPercent) {
				// The raw percentage from 0 to 100 is passed, not a fraction, so 45 arrives as
				// 45.0.
				onBufferUpdate(bufferPercent);
				lastBufferPercent = bufferPercent;
			}
			synchronized (this) {
				if (running) {
					try {
						if (paused) {
							// A wait with no timeout blocks until resumePolling or stopPolling
							// calls notifyAll.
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
}
