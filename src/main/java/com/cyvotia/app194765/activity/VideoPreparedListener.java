/*
 * Starts progress tracking once the video is prepared: it hands a new VideoBufferListener this
 * listener and the video view, and stores it as the activity's progressTracker.
 */
package com.cyvotia.app194765.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.widget.ImageButton;
import android.widget.SeekBar;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * Package-visible final fields let the tracker, which receives this object, reach the seek
     * bar, dialog and button.
     */
    final VideoViewActivityNew activity;
    final SeekBar seekBar;
    final ProgressDialog dialog;
    final ImageButton button;

    VideoPreparedListener(final VideoViewActivityNew activity,
                          final SeekBar seekBar,
                          final ProgressDialog dialog,
                          final ImageButton button) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp) {
        activity.progressTracker = new VideoBufferListener(this, this.activity.videoView);
        activity.progressTracker.start();
    }

}
