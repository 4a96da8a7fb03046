package com.cyvotia.app194765.activity;

import android.view.View;

/**
 * Click handler that stops audio playback, but only while the activity's audio bar is visible.
 */
final class AudioPlayClickListener implements View.OnClickListener {

    private WebViewActivity activity;

    AudioPlayClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When the bar is hidden the click does nothing, even if audio is still playing.
        if (activity.audioVisible)
            activity.audioPlayer.pause();
    }
}
