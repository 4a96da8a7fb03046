/*
 * Makes a view visible as soon as an animation on it starts, so a hidden view shows for the whole
 * animation rather than only after it. The repeat and end callbacks do nothing.
 */
package com.cyvotia.app194765.activity;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnStartListener implements Animation.AnimationListener {

    private VideoViewActivityNew activity;
    private View view;

    ShowOnStartListener(VideoViewActivityNew activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

}
