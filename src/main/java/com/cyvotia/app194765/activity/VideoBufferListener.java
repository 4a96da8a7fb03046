/*
 * Maps VideoProgressTracker reports onto the video screen. Play position fills the seek bar's
 * primary progress and buffer level fills its secondary progress. The first qualifying buffer
 * report marks the video prepared and posts VideoReadyRunnable to start playback.
 */
package com.cyvotia.app194765.activity;

import android.widget.VideoView;

import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.media.video.VideoProgressTracker;

final class VideoBufferListener extends VideoProgressTracker {

    final VideoPreparedListener holder;

    VideoBufferListener(VideoPreparedListener holder, VideoView videoView) {
        super(videoView);
        this.holder = holder;
    }

    @Override
    public void onProgress(float percent) {
        // percent is a 0–1 fraction here: with a max of 1000, 0.25 gives 250.
        int progress = (int) (holder.seekBar.getMax() * percent);
        holder.seekBar.setProgress(progress);
    }

    @Override
    public void onBufferUpdate(float bufferPercent) {
        LoggerModule.getLogger().debug("Video buffer at " + bufferPercent);
        //if the video window has not been prepared yet, we need to wait for 10%
        if (!holder.activity.prepared && (holder.activity.bufferPercent <= 0 || bufferPercent > 10)) {
            VideoViewActivityNew.markPrepared(holder.activity);
            holder.activity.runOnUiThread(new VideoReadyRunnable(this));
        } else {
            // Shows progress toward the 10% threshold, so a buffer of 5 reads as 50%. Once
            // prepared is set, every later report lands here too.
            float progress = (bufferPercent / 10.0f) * 100;
            holder.activity.runOnUiThread(new BufferingMessageRunnable(this, progress));
        }
        // bufferPercent is on a 0–100 scale here, so 40 with a max of 1000 gives 400.
        int progress = (int) (holder.seekBar.getMax() * (bufferPercent / 100));
        holder.seekBar.setSecondaryProgress(progress);
    }
}
