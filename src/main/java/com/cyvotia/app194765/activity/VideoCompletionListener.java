/*
 * Receives the video player's completion callback for the video activity; reaching the end changes
 * no state here.
 */
package com.cyvotia.app194765.activity;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private VideoViewActivityNew activity;

    VideoCompletionListener(final VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
    }

}
