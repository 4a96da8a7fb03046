package com.cyvotia.app194765.activity;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {

    final VideoViewActivityNew activity;

    ProgressTimerTask(final VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new ProgressTaskRunnable(this));
    }

}
