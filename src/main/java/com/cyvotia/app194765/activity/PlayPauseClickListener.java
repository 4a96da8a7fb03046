/*
 * Toggles video playback on tap and sets the button icon to match the new state.
 */
package com.cyvotia.app194765.activity;

import android.view.View;
import android.widget.ImageButton;

import com.cyvotia.app194765.R;

final class PlayPauseClickListener implements View.OnClickListener {

    private VideoViewActivityNew activity;
    private ImageButton button;

    PlayPauseClickListener(VideoViewActivityNew activity,
                           final ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // Controls not yet ready for user interactivity
        if (!this.activity.controlsVisible || !this.activity.prepared) {
            return;
        }

        // Playing leads to pause and the play icon; paused leads to start and the pause icon.
        if (this.activity.videoView.isPlaying()) {
            activity.videoView.pause();
            this.button.setImageResource(R.drawable.play_icon);
        } else {
            activity.videoView.start();
            this.button.setImageResource(R.drawable.pause_icon);
        }
    }

}
