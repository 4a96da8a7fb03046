package com.cyvotia.app194765.activity;

import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.media.audio.PlaybackCallback;

/**
 * Relays playback events from the audio player to the web view screen. UI changes are posted with
 * runOnUiThread because these callbacks may arrive off the UI thread.
 */
final class WebViewAudioListener implements PlaybackCallback {

    final WebViewActivity activity;
    final ProgressBar progressBar;
    final ImageView playButton;
    final ImageView pauseButton;


    WebViewAudioListener(WebViewActivity activity, ProgressBar progressBar, ImageView playButton, ImageView pauseButton) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
    }

    @Override
    public void onPlay() {
        activity.runOnUiThread(new ShowPauseButtonRunnable(this));
    }

    @Override
    public void onResume() {
        activity.runOnUiThread(new ShowPauseButtonRunnable(this));
    }

    @Override
    public void onConnected() {
        activity.runOnUiThread(new AudioStartRunnable(this));
    }

    @Override
    public void onProgress(float percent) {
        //the view is being controlled by the user, we won't be updating at this moment
        if (!activity.seeking) {
            // percent is a fraction from 0 to 1, rounded up. With max 100 and percent 0.333,
            // progress is 34.
            int progress = (int) Math.ceil(activity.seekBar.getMax() * percent);
            Message message = Message.obtain();
            message.what = 10001;
            message.getData().putInt("progress", progress);
            // The seek bar is not touched here. The handler tells the play position from the
            // buffer level by what, 10001 here and 10002 in onBufferUpdate.
            activity.getHandler().sendMessage(message);
        }
    }

    @Override
    public void onBufferUpdate(float percent) {
        // The buffer level is sent even while the user is seeking, since it does not move the thumb.
        int progress = (int) Math.ceil(activity.seekBar.getMax() * percent);

        Message message = Message.obtain();
        message.what = 10002;
        message.getData().putInt("progress", progress);
        activity.getHandler().sendMessage(message);
    }

    @Override
    public void onPrepared() {
        activity.runOnUiThread(new StartPlaybackRunnable(this));
    }

    @Override
    public void onPause() {
        activity.runOnUiThread(new ShowPlayButtonRunnable(this));
    }

    @Override
    public void onCompletion() {
        activity.runOnUiThread(new ShowPlayButtonRunnable(this));
    }

    @Override
    public void onError(String message) {
        // Report the error first, then let the UI react to it.
        ErrorReporter.reportError(new Exception(message));
        activity.runOnUiThread(new AudioErrorRunnable(this));
    }

}
