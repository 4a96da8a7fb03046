/*
 * A TimerTask runs on the Timer's own thread, so it hands the work to the activity's UI thread
 * through runOnUiThread, because views may only be changed there.
 */
package com.cyvotia.app194765.activity;

import java.util.TimerTask;

final class HideControlsTask extends TimerTask {

    final VideoViewActivityNew activity;

    HideControlsTask(final VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new HideControlsRunnable(this));
    }

}
