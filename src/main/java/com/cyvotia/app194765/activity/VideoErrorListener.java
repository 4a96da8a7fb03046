/*
 * On a player error, closes the loading dialog and shows the audio error text as an alert on the
 * video activity.
 */
package com.cyvotia.app194765.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.util.AlertUtils;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    private VideoViewActivityNew activity;

    private ProgressDialog dialog;

    VideoErrorListener(final VideoViewActivityNew activity,
                       final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onError(final MediaPlayer mp,
                                 final int what,
                                 final int extra) {
        dialog.dismiss();

        AlertUtils.showError(activity, this.activity.getText(R.string.audio_error_message));

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }

}
