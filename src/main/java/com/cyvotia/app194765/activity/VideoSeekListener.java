/*
 * Drives video seeking from the seek bar. Starting a drag cancels the controls' hide task and
 * pauses progress polling. Releasing seeks to the same fraction of the duration and resumes
 * polling.
 */
package com.cyvotia.app194765.activity;

import android.widget.SeekBar;

final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {

    private VideoViewActivityNew activity;

    VideoSeekListener(final VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
                                        final int progress,
                                        final boolean fromUser) {
        // Nothing here
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        this.activity.cancelHideTask();

        if (this.activity.controlsVisible && this.activity.videoView.isPlaying()) {
            this.activity.progressTracker.pausePolling();
        }
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        if (this.activity.controlsVisible) {
            // Seek the player based on how much the seek bar is moved
            final int pos = (int)((float)seekBar.getProgress() / (float)seekBar.getMax() *
                                  this.activity.videoView.getDuration());
            // For example, progress 30 of max 100 on a 60000 ms video gives 0.3 × 60000 = 18000;
            // the float casts keep 30/100 from becoming 0.
            this.activity.videoView.seekTo(pos);

            if (this.activity.videoView.isPlaying()) {
                this.activity.progressTracker.resumePolling();
            }

            // The hide timer restarts only after the drag, since starting the drag cancelled it.
            VideoViewActivityNew.restartHideTimer(this.activity);
        }
    }

}
