/*
 * Manages the client's link to AudioService. start stores the track details, starts the service
 * and binds to it. Once the connection is made, AudioServiceConnection sets remote, registers the
 * callback and pushes the stored details. prepare, play, pause and seekTo then forward to remote,
 * and the query methods return defaults when remote is absent. shutdown stops the service only
 * when nothing is playing, so playback can outlive the client, and then unbinds.
 */
package com.cyvotia.app194765.media.audio;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.cyvotia.remote.RemotePlaybackCallbackStub;
import com.cyvotia.remote.RemotePlayer;
import com.cyvotia.app194765.error.ErrorReporter;

/***************************************************************
 * Client side of AudioService: starts and binds the service and
 * forwards playback calls to it.
 ***************************************************************/
public final class AudioPlayer {
	private Context context;
	private String dataSource;
	private String title;
	private String feedUrl;
	private String fallbackSource;
	private int feedIndex;
	private String feedId;

	private Intent serviceIntent = null;
	/**
	 * Null until the service connects and again after it disconnects. Called before connection,
	 * prepare, play, pause and seekTo catch the resulting NullPointerException and only report it.
	 */
	RemotePlayer remote = null;
	private boolean bindRequested = false;
	PlaybackCallback listener = null;
	/**
	 * Highest buffered fraction seen so far, from 0 to 1, updated by AudioCallbackAdapter.
	 */
	float maxProgress = 0f;
	/**
	 * Set when the bind request is accepted, not when the service actually connects; release calls
	 * the service only while this flag is true.
	 */
	private boolean connected = false;
	final RemotePlaybackCallbackStub callback = new AudioCallbackAdapter(this);
	private ServiceConnection connection = new AudioServiceConnection(this);
	
	public final float getBufferedProgress() {
		try {
			if (remote != null) {
				return remote.getBufferedProgress();
			}
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
		return 0;
	}
	
	public final int getDuration() {
		try {
			if (remote != null) {
				return remote.getDuration();
			}
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
		return 0;
	}
	
	public final boolean isPlaying() {
		boolean playing = false;
		try {
			if (remote != null && remote.isPlaying()) {
				playing = true;
			}
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
		
		return playing;
	}
	
	public final void startProgressTracking() {
		try {
			if (remote != null) {
				remote.startProgressTracking();
			}
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
	}
	
	public final void stopProgressTracking() {
		try {
			if (remote != null) {
				remote.stopProgressTracking();
			}
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
	}
	
	public final void prepare() {
		try {
			remote.prepare();
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
			if (listener != null) {
				listener.onError(ex.getMessage());
			}
		}
	}
	
	public final void play() {
		try {
			remote.play();
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
	}
	
	public final void release() {
		if (connected) {
			try {
				remote.release();
			} catch (Exception ex) {
				ErrorReporter.reportError(ex);
			}
			connected = false;
		}
	}
	
	/**
	 * While playback is still running, the service keeps running and keeps the player; only the
	 * binding is dropped.
	 */
	public final void shutdown() {
		if (!isPlaying()) {
			release();
			context.stopService(serviceIntent);
		}
		unbindService();
	}
	
	public final void unbind() {
		unbindService();
	}
	
	public final String getSource() {
		if (remote != null) {
			try {
				return remote.getSource();
			} catch (RemoteException e) {
				ErrorReporter.reportError(e);
			}
		}
		// fallbackSource is the source passed to start; it is used when the service is not
		// reachable or the remote call fails.
		return fallbackSource;
	}
	
	public final void start(Context context, 
							String url,
							String title,
							int index,
							String feedId,
							String dataSource, 
							PlaybackCallback listener) {
		this.context = context;
		this.listener = listener;
		this.dataSource = dataSource;
		this.feedUrl = url;
		this.title = title;
		this.fallbackSource = dataSource;
		this.feedIndex = index;
		this.feedId = feedId;
		
		// The service is started as well as bound, so it keeps running after this client unbinds.
		serviceIntent = new Intent(context, AudioService.class);
		context.startService(serviceIntent);
		
		if (!bindService()) {
			if (listener != null) {
				listener.onError("Failed to bind to audio service");
			}
		} else {
			connected = true;
		}
	}

	public final void pause() {
		try {
			remote.pause();
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
	}

	public final void seekTo(int progress) {
		try {
			remote.seekTo(progress);
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
	}
	
	/**
	 * Called from AudioServiceConnection right after connecting; until then the track details
	 * exist only in this object.
	 */
	final void pushMediaInfo() {
		try {
			remote.start(feedUrl, dataSource, title, feedIndex, feedId);
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
	}
	
	public final boolean bindService() {
		// BIND_AUTO_CREATE creates the service if needed. The result only says whether the bind
		// was accepted; remote arrives later in onServiceConnected.
		bindRequested = context.bindService(
				serviceIntent, 
				connection,
				Context.BIND_AUTO_CREATE);
		
		return bindRequested;
	}
	
	public final void unbindService() {
		// Prevents unbinding twice, which Context.unbindService rejects for a connection that is
		// not registered.
		if (bindRequested) {
			if (remote != null) {
				try {
					// Clearing the service's callback before unbinding stops events from reaching
					// this client.
					remote.unregisterCallback();
				} catch (Exception ex) {
					ErrorReporter.reportError(ex);
				}
			}
			
			context.unbindService(connection);
			bindRequested = false;
		}
	}
}
