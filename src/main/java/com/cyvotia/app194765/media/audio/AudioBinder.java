/*
 * Service-side implementation of the remote player interface. Each call reads and writes fields of
 * the owning AudioService, which holds the MediaPlayer, the track details, the callback and the
 * progress tracker. The expected order is: start stores the track, prepare builds a new player
 * that prepares asynchronously, and play runs once the service reports onPrepared. pause, resume,
 * seekTo and release act on the current player. Most failures go through service.reportError,
 * which also forwards the message to the registered callback, and several paths fall back to
 * prepare to rebuild the player.
 */
package com.cyvotia.app194765.media.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.cyvotia.remote.RemotePlaybackCallback;
import com.cyvotia.remote.RemotePlayerStub;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.FeedLaunchActivity;
import com.cyvotia.app194765.activity.MainActivity;
import com.cyvotia.app194765.util.StringUtils;

final class AudioBinder extends RemotePlayerStub {
	final AudioService service;
	
	AudioBinder(AudioService service) {
		this.service = service;
	}

	@Override
	public final void start(String url, String src, String title, int index, String id) {
		try {
			// Keeps the previous non-blank source in lastDataSource, so getSource keeps returning
			// it until play adopts the new source.
			if (!StringUtils.isBlank(service.dataSource)) {
				service.lastDataSource = service.dataSource;
			}
			service.dataSource = src;
			service.feedUrl = url;
			service.feedId = id;
			service.feedIndex = index;
			service.title = title;
		} catch (Exception ex) {
			service.reportError(ex);
		}
	}

	@Override
	public final void prepare() {
		try {
			// An existing player is released first, which also cancels the notification, sends
			// onRelease and stops the tracker.
			if (service.mediaPlayer != null) {
				release();
			}
			
			service.bufferedProgress = 0;

			service.mediaPlayer = new MediaPlayer();
	
			// The service itself receives the prepared, buffering, seek and completion events and
			// forwards them to the client callback.
			service.mediaPlayer.setOnPreparedListener(service);
			service.mediaPlayer.setOnBufferingUpdateListener(service);
			service.mediaPlayer.setOnSeekCompleteListener(service);
			service.mediaPlayer.setOnCompletionListener(service);
			
			service.mediaPlayer.setDataSource(service, Uri.parse(service.dataSource));
			// prepareAsync returns at once; readiness arrives later through
			// AudioService.onPrepared.
			service.mediaPlayer.prepareAsync();
		} catch (Exception ex) {
			service.reportError(ex);
		}
	}
	
	@Override
	public final void release() {
		try {
			if (service.mediaPlayer != null) {
				service.mediaPlayer.release();
				// Nulling the field marks that no player exists; play, pause, resume, seekTo and
				// the duration and playing queries check it before acting.
				service.mediaPlayer = null;
				service.cancelNotification();
				
				if (service.callback != null) {
					service.callback.onRelease();
				}
				
				if (service.progressTracker != null) {
					service.progressTracker.stopPolling();
					service.progressTracker = null;
				}
			}
			
			service.bufferedProgress = 0;
		} catch (Exception ex) {
			service.reportError(ex);
		}
	}

	@Override
	public final void play() {
		try {
			if (service.mediaPlayer != null) {
				service.mediaPlayer.start();

				CharSequence text = service.getText(R.string.audio_service_started);
				Notification notification = new Notification(android.R.drawable.ic_media_play, text,
						System.currentTimeMillis());
				
				// Tapping the notification opens MainActivity, or FeedLaunchActivity with the url,
				// id and index extras when start supplied a feed URL.
				Intent intent = new Intent(service, MainActivity.class);
				
				if (!StringUtils.isBlank(service.feedUrl)) {
					intent = new Intent(service, FeedLaunchActivity.class);
					
					Bundle b = new Bundle();
					b.putString("url", service.feedUrl);
					b.putString("id", service.feedId);
					b.putInt("index", service.feedIndex);
					
					intent.putExtras(b);
				}
				// FLAG_UPDATE_CURRENT makes an existing pending intent take on the current feed
				// extras.
				PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	
				notification.setLatestEventInfo(
						service,
						service.title,
						service.getText(R.string.audio_service_hint),
						contentIntent);
				
				// The string resource id doubles as the notification id, so cancelNotification
				// removes this same notification.
				service.notificationManager.notify(service.notificationTextId, notification);

				if (service.callback != null) {
					service.callback.onPlay();
				}
				
				// Once playing, the current source is the one that getSource reports.
				service.lastDataSource = service.dataSource;
				
				// startTracking makes a tracker only if none is running; resumePolling clears any
				// pause left by an earlier pause call.
				startTracking();
				service.progressTracker.resumePolling();
			}
		} catch (Exception ex) {
			// On any failure the player is rebuilt from the stored source, so a later play can
			// succeed after onPrepared.
			service.reportError(ex);
			prepare();
		}
	}

	@Override
	public final void pause() {
		try {
			if (service.mediaPlayer != null) {
				service.mediaPlayer.pause();
				service.cancelNotification();
				
				if (service.callback != null) {
					service.callback.onPause();
				}
				
				if (service.progressTracker != null) {
					service.progressTracker.pausePolling();
				}
			}
		} catch (Exception ex) {
			service.reportError(ex);
		}
	}

	@Override
	public final void resume() throws RemoteException {
		if (service.mediaPlayer != null) {
			service.mediaPlayer.start();

			CharSequence text = service.getText(R.string.audio_service_started);
			Notification notification = new Notification(android.R.drawable.ic_media_play, text,
					System.currentTimeMillis());
			
			Intent intent = new Intent(service, MainActivity.class);
			
			if (!StringUtils.isBlank(service.feedUrl)) {
				intent = new Intent(service, FeedLaunchActivity.class);
				
				Bundle b = new Bundle();
				b.putString("url", service.feedUrl);
				b.putString("id", service.feedId);
				b.putInt("index", service.feedIndex);
				
				intent.putExtras(b);
			}
			
			PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(
					service,
					service.title,
					service.getText(R.string.audio_service_hint),
					contentIntent);
			
			service.notificationManager.notify(service.notificationTextId, notification);

			if (service.callback != null) {
				service.callback.onResume();
			}
			
			if (service.progressTracker != null) {
				service.progressTracker.resumePolling();
			}
		}
	}

	@Override
	public final void seekTo(int value) {
		try {
			if (service.mediaPlayer != null) {
				service.mediaPlayer.seekTo(value);
			}
		} catch (Exception ex) {
			// A failed seek rebuilds the player first and then reports the error.
			prepare();
			service.reportError(ex);
		}
	}

	@Override
	public final void registerCallback(RemotePlaybackCallback callback) {
		service.callback = callback;
	}

	@Override
	public final void unregisterCallback() {
		service.callback = null;
	}

	@Override
	public final boolean isPlaying() {
		boolean playing = false;
		try {
			if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
				playing = true;
			}
		} catch (IllegalStateException ex) {
			prepare();
		}
		return playing;
	}

	@Override
	public final int getDuration() {
		if (service.mediaPlayer != null) {
			try {
				return service.mediaPlayer.getDuration();
			} catch (IllegalStateException ise) {
				prepare();
			}
		}
		// Returns 0 when there is no player, or after a failed query that triggered a rebuild.
		return 0;
	}

	@Override
	public final float getBufferedProgress() {
		// The value is a percentage from 0 to 100, set by onBufferingUpdate, not a fraction.
		return service.bufferedProgress;
	}

	@Override
	public final String getSource() {
		// Prefers lastDataSource, so between start and play the previous track is reported; before
		// any track has played, the new source is reported.
		return !StringUtils.isBlank(service.lastDataSource) ? service.lastDataSource : service.dataSource;
	}
	
	@Override
	public final void startProgressTracking() {
		startTracking();
	}

	@Override
	public final void stopProgressTracking() {
		if (service.progressTracker != null) {
			service.progressTracker.stopPolling();
			service.progressTracker = null;
		}
	}
	
	/**
	 * A tracker is built only when none exists or the old one has stopped, and only when a player
	 * exists, because the tracker reads the player's duration at construction.
	 */
	private final void startTracking() {
		if (service.progressTracker == null || !service.progressTracker.isRunning()) {
			if (service.mediaPlayer != null) {
				service.progressTracker = new AudioProgressTracker(this, service.mediaPlayer);
				service.progressTracker.start();
			}
		}
	}
}
