/*
 * Listens to the controls' fade-out, where only the end event acts, marking the view GONE so the
 * faded controls neither take space nor catch touches.
 */
package com.cyvotia.app194765.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the video controls once their fade-out ends; the twin of ShowOnStartListener.
 */
final class ControlsHideAnimationListener implements Animation.AnimationListener {

    private VideoViewActivityNew activity;
    private View view;

    ControlsHideAnimationListener(VideoViewActivityNew activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Without this the view would only look hidden, staying transparent in place, once the
        // animation ends.
        view.setVisibility(View.GONE);
    }

}
