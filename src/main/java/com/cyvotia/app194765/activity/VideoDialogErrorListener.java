/*
 * Returning true marks the error as handled, so MediaPlayer does not go on to call its
 * OnCompletionListener; the only other effect is that the loading dialog closes.
 */
package com.cyvotia.app194765.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

/**
 * Closes the loading dialog when video playback fails.
 */
final class VideoDialogErrorListener implements MediaPlayer.OnErrorListener {

    private VideoViewActivity activity;
    private ProgressDialog dialog;

    VideoDialogErrorListener(VideoViewActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        dialog.dismiss();
        //true if the method handled the error, false if it didn't
        return true;
    }
}
