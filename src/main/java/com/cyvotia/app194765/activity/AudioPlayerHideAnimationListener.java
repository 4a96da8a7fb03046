/*
 * Listens to the bar's hide animation, where only the end event acts; it marks the view GONE so
 * the bar stops taking layout space and touches once it has slid away.
 */
package com.cyvotia.app194765.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the audio bar once its slide-up animation ends.
 */
final class AudioPlayerHideAnimationListener implements Animation.AnimationListener {

    private WebViewActivity activity;
    private View view;

    AudioPlayerHideAnimationListener(WebViewActivity activity, View view) {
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
        // GONE rather than INVISIBLE gives the bar's space back to the layout.
        view.setVisibility(View.GONE);
    }

}
