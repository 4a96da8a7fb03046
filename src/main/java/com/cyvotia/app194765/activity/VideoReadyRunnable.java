/*
 * Runs on the UI thread once enough video is buffered. It closes the buffering dialog, starts the
 * VideoView, resumes progress polling, hides the controls and switches the button to the pause
 * icon.
 */
package com.cyvotia.app194765.activity;

import com.cyvotia.app194765.R;

final class VideoReadyRunnable implements Runnable {

    private VideoBufferListener controller;

    VideoReadyRunnable(VideoBufferListener controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.holder.dialog.dismiss();
        controller.holder.activity.videoView.start();
        controller.holder.activity.progressTracker.resumePolling();
        VideoViewActivityNew.hideAllControls(controller.holder.activity);
        controller.holder.button.setImageResource(R.drawable.pause_icon);

    }
}
