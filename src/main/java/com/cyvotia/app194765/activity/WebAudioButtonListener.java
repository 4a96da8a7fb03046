/*
 * Resumes audio on a tap of the audio bar's play button, but only while that bar is shown.
 */
package com.cyvotia.app194765.activity;

import android.view.View;

final class WebAudioButtonListener implements View.OnClickListener {

    private WebViewActivity activity;

    WebAudioButtonListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (this.activity.audioVisible) {
            this.activity.audioPlayer.play();
        }
    }

}
