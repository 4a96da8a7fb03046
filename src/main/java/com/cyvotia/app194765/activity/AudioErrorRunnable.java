/*
 * Hides the audio bar's spinner and shows the audio error text as an alert, reaching both through
 * the activity and views held by the WebViewAudioListener.
 */
package com.cyvotia.app194765.activity;

import android.view.View;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.util.AlertUtils;

final class AudioErrorRunnable implements Runnable {

    private WebViewAudioListener holder;

    AudioErrorRunnable(final WebViewAudioListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.progressBar.setVisibility(View.GONE);

        AlertUtils.showError(this.holder.activity, this.holder.activity.getText(R.string.audio_error_message));
    }

}
