/*
 * Checks the two video screens, whose playback is driven through the Robolectric VideoView shadow.
 * The prepare, buffering and error events are fired by hand on that shadow. VideoViewActivityNew
 * shows a loading dialog until enough is buffered. It then toggles its controls on touch, seeks,
 * and goes back only while the controls are shown. VideoViewActivity simply starts once prepared.
 */
package com.cyvotia.app194765.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

public class VideoTest extends AppTestBase {
    private static final String VIDEO = "http://127.0.0.1:8194/media/bridge.mp4";

    private VideoViewActivityNew openVideo() throws Exception {
        // Opens the main screen first, then launches the video with its URL extra, and requires
        // the loading dialog to be showing.
        openMain();
        Intent intent = new Intent(application(), VideoViewActivityNew.class).putExtra("url", VIDEO);
        VideoViewActivityNew video = launch(VideoViewActivityNew.class, intent);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return video;
    }

    @Test
    public void videoStartsOnceBufferedThenControlsFollowTouchSeekAndBack() throws Exception {
        VideoViewActivityNew video = openVideo();
        VideoView surface = video.findViewById(R.id.video_surface);
        assertEquals(VIDEO, shadowOf(surface).getVideoURIString());
        shadowOf(surface).setDuration(10000);
        // A 10000 ms duration is set before preparing, so that seek positions can be worked out.
        shadowOf(surface).getOnPreparedListener().onPrepared(null);
        Dialog loading = ShadowDialog.getLatestDialog();

        // video.buffer.percent is 10: 5% keeps waiting, 20% starts the video and hides the controls.
        video.progressTracker.onBufferUpdate(5);
        assertTrue(loading.isShowing());
        assertFalse(video.prepared);
        video.progressTracker.onBufferUpdate(20);
        assertTrue(await(() -> !loading.isShowing() && !video.controlsVisible));
        assertEquals(ShadowVideoView.START, shadowOf(surface).getCurrentVideoState());
        View controls = video.findViewById(R.id.video_controls);
        assertTrue(await(() -> controls.getVisibility() == View.GONE));

        long now = SystemClock.uptimeMillis();
        // A touch on the surface shows the controls again.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(video.controlsVisible);
        assertTrue(await(() -> controls.getVisibility() == View.VISIBLE));

        SeekBar seek = video.findViewById(R.id.video_progress);
        seek.setProgress(500);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Progress 500 lands at 5000 ms, half of the 10000 ms duration.
        assertEquals(5000, surface.getCurrentPosition());

        // Five seconds after the last touch or seek the controls hide again.
        assertTrue(await(() -> !video.controlsVisible));
        video.findViewById(R.id.btn_video_back).performClick();
        // With the controls hidden the back button does nothing, and after a touch shows them it
        // finishes the activity.
        assertFalse(video.isFinishing());
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.findViewById(R.id.btn_video_back).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void cancellingTheLoadingDialogLeavesAndAnErrorShowsTheErrorDialog() throws Exception {
        VideoViewActivityNew failing = openVideo();
        Dialog loading = ShadowDialog.getLatestDialog();
        VideoView surface = failing.findViewById(R.id.video_surface);
        // A playback error dismisses the loading dialog and shows the audio error message.
        shadowOf(surface).getOnErrorListener().onError(null, 1, 0);
        assertFalse(loading.isShowing());
        assertEquals(failing.getString(R.string.audio_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        VideoViewActivityNew cancelled = launch(VideoViewActivityNew.class,
                new Intent(application(), VideoViewActivityNew.class).putExtra("url", VIDEO));
        // Cancelling the loading dialog finishes the activity once the looper has run.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void simpleVideoPlaysTheUrlOncePrepared() throws Exception {
        Intent intent = new Intent(application(), VideoViewActivity.class).putExtra("url", VIDEO);
        VideoViewActivity video = launch(VideoViewActivity.class, intent);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(VIDEO, shadowOf(video.videoView).getVideoURIString());
        shadowOf(video.videoView).getOnPreparedListener().onPrepared(null);
        // The simple screen dismisses its dialog and starts the video as soon as it is prepared.
        assertFalse(loading.isShowing());
        assertEquals(ShadowVideoView.START, shadowOf(video.videoView).getCurrentVideoState());
    }
}
