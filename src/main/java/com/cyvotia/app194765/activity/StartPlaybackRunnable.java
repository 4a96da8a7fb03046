/*
 * Does the same view swap as ShowPauseButtonRunnable and then starts the activity's audioPlayer,
 * so the buttons already show pause when play is called.
 */
package com.cyvotia.app194765.activity;

import android.view.View;

final class StartPlaybackRunnable implements Runnable {

    private WebViewAudioListener holder;

    StartPlaybackRunnable(final WebViewAudioListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.progressBar.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);
        holder.pauseButton.setVisibility(View.VISIBLE);
        holder.activity.audioPlayer.play();
    }

}
