/*
 * Posted by HideControlsTask onto the UI thread, where it calls
 * VideoViewActivityNew.hideAllControls with the task's activity.
 */
package com.cyvotia.app194765.activity;

final class HideControlsRunnable implements Runnable {

    private HideControlsTask task;

    HideControlsRunnable(final HideControlsTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        VideoViewActivityNew.hideAllControls(this.task.activity);
    }

}
