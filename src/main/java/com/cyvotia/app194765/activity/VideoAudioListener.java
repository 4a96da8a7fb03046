/*
 * Audio player callbacks for the video screen. Only onConnected acts: if the activity's audio
 * player is playing when the connection is made, it is paused, so audio and video do not play
 * together. Every other callback does nothing.
 */
package com.cyvotia.app194765.activity;

import com.cyvotia.app194765.media.audio.PlaybackCallback;

final class VideoAudioListener implements PlaybackCallback {

    private VideoViewActivityNew activity;

    VideoAudioListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onConnected() {
        if (activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.pause();
        }
    }

    @Override
    public void onProgress(float percent) {
    }

    @Override
    public void onBufferUpdate(float percent) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(String message) {
    }

}
