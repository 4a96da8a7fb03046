package com.cyvotia.app194765.activity;

final class ProgressTaskRunnable implements Runnable {

    private ProgressTimerTask task;

    ProgressTaskRunnable(final ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        VideoViewActivityNew.hideAllControls(this.task.activity);
    }

}
