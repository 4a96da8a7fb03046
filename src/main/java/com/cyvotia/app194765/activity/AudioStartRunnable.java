/*
 * Updates the audio bar once playback has begun. It acts only while the player reports playing.
 * The first time, it shows and animates the bar. Each time, it swaps the spinner and play button
 * for the pause button.
 */
package com.cyvotia.app194765.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyvotia.app194765.R;

final class AudioStartRunnable implements Runnable {

    private WebViewAudioListener holder;

    AudioStartRunnable(final WebViewAudioListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.holder.activity.audioPlayer.isPlaying()) {
            final WebViewActivity activity = this.holder.activity;
            final View bottomBar = activity.findViewById(R.id.audio_player);
            // audioVisible makes the slide-down and the start of progress tracking happen once per
            // showing; hideAudioPlayer clears it, so a later start animates again.
            if (!activity.audioVisible) {

                bottomBar.getParent().bringChildToFront(bottomBar);

                bottomBar.setVisibility(View.VISIBLE);

                final Animation slideDown = AnimationUtils.loadAnimation(activity,
                                                                         R.anim.slide_down);
                // Keeps the bar at the animation's end position after it finishes.
                slideDown.setFillAfter(true);
                bottomBar.startAnimation(slideDown);

                activity.audioVisible = true;

                activity.audioPlayer.startProgressTracking();
            }

            this.holder.playButton.setVisibility(View.GONE);
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.pauseButton.setVisibility(View.VISIBLE);
        }
    }

}
