/*
 * Keeps the WebViewActivity it acts on and reads its audioVisible flag at each click, so the
 * choice follows the bar's state when clicked, not when the listener was made.
 */
package com.cyvotia.app194765.activity;

import android.view.View;

/**
 * Click handler that hides the audio player, and does nothing when it is already hidden.
 */
final class AudioCloseClickListener implements View.OnClickListener {

    private WebViewActivity activity;

    AudioCloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.audioVisible)
            activity.hideAudioPlayer();
    }
}
