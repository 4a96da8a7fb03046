/*
 * Turns a drag on the audio bar's seek bar into a player seek. It sets activity.seeking while the
 * drag lasts and ignores drags while the bar is hidden.
 */
package com.cyvotia.app194765.activity;

import android.widget.SeekBar;

import com.cyvotia.app194765.logging.LoggerModule;

final class WebSeekListener implements SeekBar.OnSeekBarChangeListener {

    private WebViewActivity activity;

    WebSeekListener(final WebViewActivity activity) {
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
        if(activity.audioVisible)
            activity.seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        if(activity.audioVisible) {
            LoggerModule.getLogger().debug("Seek bar is at " + seekBar.getProgress());

            float percentageComplete = (float) seekBar.getProgress() / (float) seekBar.getMax();
            // Do not seek beyond the buffered part
            if((int)(percentageComplete * 100) > activity.audioPlayer.getBufferedProgress()) {
                // Buffered progress is treated as a percent: with progress 75 of max 100 and 40
                // buffered, 75 > 40, so the fraction drops to 0.40.
                percentageComplete = activity.audioPlayer.getBufferedProgress() / 100.0F;
            }

            // Seek the player based on how much the seek bar is moved
            final int newProgress = (int)(percentageComplete * activity.audioPlayer.getDuration());

            LoggerModule.getLogger().debug("MediaPlayer seeking to " + newProgress);

            // With a 200000 ms duration that fraction seeks to 80000; seeking is cleared only
            // after the seek call.
            activity.audioPlayer.seekTo(newProgress);

            activity.seeking = false;
        }
    }

}
