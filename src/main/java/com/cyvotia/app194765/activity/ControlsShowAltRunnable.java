package com.cyvotia.app194765.activity;

import android.view.View;

final class ControlsShowAltRunnable implements Runnable {

    private WebViewAudioListener holder;

    ControlsShowAltRunnable(final WebViewAudioListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.playButton.setVisibility(View.VISIBLE);
        this.holder.pauseButton.setVisibility(View.GONE);
    }

}
