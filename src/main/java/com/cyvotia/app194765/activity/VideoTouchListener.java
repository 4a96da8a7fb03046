/*
 * On each finger-down on the video, shows all controls and restarts their hide timer; returning
 * false leaves the event unconsumed for other handlers.
 */
package com.cyvotia.app194765.activity;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {

    private VideoViewActivityNew activity;

    VideoTouchListener(final VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v,
                                 final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            VideoViewActivityNew.showAllControls(this.activity);
            VideoViewActivityNew.restartHideTimer(this.activity);
        }
        return false;
    }

}
