/*
 * Reads audioVisible and calls pause on the activity's audioPlayer field at click time, so
 * whichever player the activity holds then is the one paused.
 */
package com.cyvotia.app194765.activity;

import android.view.View;

/**
 * Click handler that pauses audio playback, but only while the activity's audio bar is visible.
 */
final class AudioPauseClickListener implements View.OnClickListener {

    private WebViewActivity activity;

    AudioPauseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When the bar is hidden the click does nothing, even if audio is still playing.
        if (activity.audioVisible)
            activity.audioPlayer.pause();
    }
}
