/*
 * Connects the bound service to AudioPlayer. On connect it wraps the binder as remote, registers
 * the player's callback, sends the stored track details and notifies the listener. On disconnect
 * it clears remote, so the player's queries fall back to defaults and its commands fail and are
 * reported.
 */
package com.cyvotia.app194765.media.audio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyvotia.remote.RemotePlayerStub;
import com.cyvotia.app194765.error.ErrorReporter;

final class AudioServiceConnection implements ServiceConnection {
	
	private AudioPlayer player;
	
	AudioServiceConnection(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public final void onServiceConnected(ComponentName className,
			IBinder service) {
		try {
			player.remote = RemotePlayerStub.asInterface(service);
			
			player.remote.registerCallback(player.callback);
			player.pushMediaInfo();
			
			if (player.listener != null) {
				player.listener.onConnected();
			}
		} catch (Exception ex) {
			ErrorReporter.reportError(ex);
		}
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName className) {
		player.remote = null;
	}
}
