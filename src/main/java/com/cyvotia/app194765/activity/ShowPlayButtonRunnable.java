/*
 * Puts the holder's bar into the paused state, with play shown and pause hidden; unlike
 * ShowPauseButtonRunnable it leaves progressBar as it is.
 */
package com.cyvotia.app194765.activity;

import android.view.View;

final class ShowPlayButtonRunnable implements Runnable {

    private WebViewAudioListener holder;

    ShowPlayButtonRunnable(final WebViewAudioListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.playButton.setVisibility(View.VISIBLE);
        this.holder.pauseButton.setVisibility(View.GONE);
    }

}
