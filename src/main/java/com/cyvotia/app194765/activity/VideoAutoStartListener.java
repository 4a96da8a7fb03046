/*
 * By the time onPrepared runs, the video can start at once, so the same callback closes the
 * loading dialog and starts VideoViewActivity's videoView.
 */
package com.cyvotia.app194765.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

/**
 * Starts the video once it is prepared, closing the loading dialog first.
 */
final class VideoAutoStartListener implements MediaPlayer.OnPreparedListener {

    private VideoViewActivity activity;
    private ProgressDialog dialog;

    VideoAutoStartListener(VideoViewActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        dialog.dismiss();
        activity.videoView.start();
    }
}
