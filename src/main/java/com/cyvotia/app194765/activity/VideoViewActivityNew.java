package com.cyvotia.app194765.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.media.audio.AudioPlayer;
import com.cyvotia.app194765.media.video.VideoProgressTracker;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Timer;

/**
 * Video activity.  There is way too much in here, but that's the way it
 * is for now.
 *
 */
public class VideoViewActivityNew extends BaseActivity
{
  /** The primary surface containing the video */
  VideoView
      videoView;

  /** Tracks the video progress */
  VideoProgressTracker
    progressTracker;

  /** Task which hides the controls */
  HideControlsTask
    hideControlsTask;

  /**
   * Started in onCreate with a VideoAudioListener and unbound in onDestroy.
   */
  AudioPlayer
    audioPlayer;

  /**
   * Whole-number percent: 42.7 formats as "43".
   */
  final NumberFormat
    percentFormat                    = new DecimalFormat("#0");

  /**
   * controlsVisible starts true, so showAllControls does nothing until hideAllControls has run.
   */
  boolean
    controlsVisible            = true,
    prepared                          = false;

  /**
   * The daemon timer runs hide tasks on its own thread, not the UI thread.
   */
  final Timer hideTimer = new Timer(true);

  private final int hideDelayMs = 5000;

  /**
   * Read without a default from "video.buffer.percent".
   */
  float bufferPercent = 0;

  public VideoViewActivityNew()
  {
    super();
  }

  /** Marks the video as prepared. */
  static boolean markPrepared(final VideoViewActivityNew activity)
  {
    activity.prepared = true;
    return true;
  }

  /** Shows the controls and navigation if they are hidden. */
  static void showAllControls(final VideoViewActivityNew activity)
  {
    // The flag guard stops a repeat call from restarting the fade.
    if (!activity.controlsVisible)
    {
      View controls = activity.findViewById(R.id.video_controls);
      View navigation = activity.findViewById(R.id.video_navigation);
      activity.showControls(controls);
      activity.showControls(navigation);
      activity.controlsVisible = true;
    }
  }

  /** Cancels any pending hide task and schedules a new one. */
  static void restartHideTimer(final VideoViewActivityNew activity)
  {
    // A TimerTask cannot be scheduled twice, so a fresh task is made each time. Cancelling first
    // keeps only one hide pending, due 5000 ms after the latest restart.
    activity.cancelHideTask();
    activity.hideControlsTask = new HideControlsTask(activity);
    activity.hideTimer.schedule(activity.hideControlsTask, activity.hideDelayMs);
  }

  /** Hides the controls and navigation if they are visible. */
  static void hideAllControls(final VideoViewActivityNew activity)
  {
    if (activity.controlsVisible)
    {
      View controls = activity.findViewById(R.id.video_controls);
      View navigation = activity.findViewById(R.id.video_navigation);
      activity.hideControls(controls);
      activity.hideControls(navigation);
      activity.controlsVisible = false;
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.videoview);

    this.audioPlayer = new AudioPlayer();
    // The VideoAudioListener is attached when the player starts, before the video is set up.
    this.audioPlayer.start(this, null, null, -1, null, null,
        new VideoAudioListener(this));

    this.bufferPercent = ModuleRegistry.getInstance().getConfigModule()
        .getLocalConfig().getFloat("video.buffer.percent");

    // Make the view fullscreen
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

    final SeekBar
      videoProgress = (SeekBar) this.findViewById(R.id.video_progress);
    final ImageButton
      playPauseBtn = (ImageButton) this.findViewById(R.id.btn_video_play);
    final Button
      backBtn = (Button) this.findViewById(R.id.btn_video_back);

    final Uri videoUrl =
      Uri.parse(this.getIntent().getExtras().getString("url"));

    // Create modal dialog showing "loading" while video loads, to be
    // cancellable
    final ProgressDialog dialog = ProgressDialog.show(
        this, "", "Loading...", true, true);
    // Cancelling the loading dialog is handled by VideoCancelListener.
    dialog.setOnCancelListener(new VideoCancelListener(this));

    // Add the video
    this.videoView = (VideoView)
      this.findViewById(R.id.video_surface);

    // Keep the screen on during playback.
    this.videoView.setKeepScreenOn(true);

    this.videoView.setOnErrorListener(new VideoErrorListener(
        this, dialog));

    playPauseBtn.setOnClickListener(
        new PlayPauseClickListener(this, playPauseBtn));
    backBtn.setOnClickListener(
        new BackClickListener(this));

    this.videoView.setOnPreparedListener(new VideoPreparedListener(
        this, videoProgress, dialog, playPauseBtn));

    this.videoView.setOnCompletionListener(new VideoCompletionListener(this));

    this.videoView.setOnTouchListener(new VideoTouchListener(this));

    // The URI is set only after every listener is attached, so prepared and error callbacks are
    // not missed.
    this.videoView.setVideoURI(videoUrl);

    // Update video position when user interacts
    videoProgress.setOnSeekBarChangeListener(new VideoSeekListener(this));
  }

  @Override
  protected void onDestroy()
  {
    // Each step that onCreate sets up is null-checked in case it stopped partway; the hide timer
    // is the activity's own. prepared is reset last.
    if (this.progressTracker != null)
    {
      this.progressTracker.stopPolling();
    }
    this.hideTimer.cancel();
    if (this.videoView != null)
    {
      this.videoView.stopPlayback();
    }
    if (this.audioPlayer != null)
    {
      this.audioPlayer.unbind();
    }
    this.prepared = false;
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    if (this.videoView != null)
    {
      this.videoView.pause();
    }
    super.onPause();
  }

  /**
   * The field is not cleared, but cancelling an already cancelled task is harmless.
   */
  final void cancelHideTask()
  {
    if (this.hideControlsTask != null)
    {
      this.hideControlsTask.cancel();
    }
  }

  /**
   * Show controls by fading it in
   *
   * @param controls The layout to show
   */
  private final void showControls(final View controls)
  {
    // Raises the controls above their siblings before fading them in.
    controls.getParent().bringChildToFront(controls);
    Animation fadeIn = AnimationUtils.loadAnimation(
        this, android.R.anim.fade_in);
    fadeIn.reset();
    fadeIn.setAnimationListener(
        new ShowOnStartListener(this,
            controls));
    // Keeps the end state after the animation; without it the view snaps back to its earlier look.
    fadeIn.setFillAfter(true);
    controls.startAnimation(fadeIn);
  }

  /**
   * Hide controls by fading them away
   *
   * @param controls The layout to hide
   */
  final void hideControls(final View controls)
  {
    Animation fadeOut = AnimationUtils.loadAnimation(
        this, android.R.anim.fade_out);
    fadeOut.reset();
    fadeOut.setAnimationListener(
        new ControlsHideAnimationListener(this,
            controls));
    // Keeps the controls faded out; without fill-after they would reappear when the animation
    // ends.
    fadeOut.setFillAfter(true);
    controls.startAnimation(fadeOut);
  }
}
