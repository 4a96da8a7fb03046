/*
 * Long-lived Android service that owns the MediaPlayer used for audio playback. AudioBinder,
 * returned from onBind, drives the player by editing this service's package-private fields. The
 * service receives the player's prepared, buffering, seek and completion events and forwards each
 * one to the registered remote callback, skipping it when no callback is registered.
 * onStartCommand returns START_STICKY, so the system may recreate the service after killing it,
 * and onDestroy releases the player and removes the notification.
 */
package com.cyvotia.app194765.media.audio;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyvotia.remote.RemotePlaybackCallback;
import com.cyvotia.remote.RemotePlayerStub;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.media.ProgressTracker;

public class AudioService extends Service
	implements OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener,
			   OnSeekCompleteListener {
	
	RemotePlaybackCallback callback;
	String dataSource;
	MediaPlayer mediaPlayer;
	String title;
	String lastDataSource;
	NotificationManager notificationManager;
	/**
	 * Doubles as the notification id, so play, resume and cancelNotification all address the same
	 * notification.
	 */
	int notificationTextId = R.string.audio_service_started;
	float bufferedProgress = 0f;
	String feedUrl;
	int feedIndex;
	String feedId;
	ProgressTracker progressTracker;
	
	private final RemotePlayerStub binder = new AudioBinder(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LoggerModule.getLogger().info("MediaPlayerService onStartCommand");
		return Service.START_STICKY;
	}
	
	@Override
	public void onCreate() {
		// The manager is assigned only here, so cancelNotification depends on onCreate having run.
		notificationManager = (NotificationManager)getSystemService(Service.NOTIFICATION_SERVICE);
	}
	
	@Override
	public void onDestroy() {
		LoggerModule.getLogger().info("MediaPlayerService onDestroy");
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception ex) {
				reportError(ex);
			}
		}
		cancelNotification();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (callback != null) {
			try {
				callback.onPrepared();
			} catch (RemoteException e) {
				reportError(e);
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Only rising percentages are forwarded; for example, 40 followed by 35 sends only 0.4.
		// With no callback registered, bufferedProgress is not updated.
		if (callback != null && bufferedProgress < percent) {
			try {
				bufferedProgress = percent;
				callback.onBufferUpdate((float)percent / 100f);
			} catch (RemoteException e) {
				reportError(e);
			}
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (callback != null) {
			try {
				callback.onSeekComplete();
			} catch (RemoteException e) {
				reportError(e);
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (callback != null) {
			try {
				callback.onCompletion();
			} catch (RemoteException e) {
				reportError(e);
			}
		}
	}
	
	/**
	 * Reports the error locally, then passes the message to the client; a failure in that second
	 * step is only reported locally, so it cannot recurse.
	 */
	final void reportError(Exception ex) {
		ErrorReporter.reportError(ex);
		if (callback != null) {
			try {
				callback.onError(ex.getMessage());
			} catch (RemoteException e) {
				ErrorReporter.reportError(e);
			}
		}
	}

	final void cancelNotification() {
		notificationManager.cancel(notificationTextId);
	}
}
