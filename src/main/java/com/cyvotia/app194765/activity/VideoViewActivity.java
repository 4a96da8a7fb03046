/*
 * Plays the video at the "url" extra full screen in a VideoView with a MediaController. A
 * cancellable, indeterminate "Loading..." dialog is shown and handed to both the error listener
 * and the prepared listener. onPause and onResume forward to the video view.
 */
package com.cyvotia.app194765.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyvotia.app194765.R;

public class VideoViewActivity extends BaseActivity
{

  VideoView videoView;

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.setContentView(R.layout.feed_video_view);

    // The last two arguments make the dialog indeterminate and cancellable.
    ProgressDialog dialog = ProgressDialog.show(
        this, "", "Loading...", true, true);

    Uri url = Uri.parse(this.getIntent().getExtras().getString("url"));

    this.videoView = (VideoView) this.findViewById(R.id.feed_video_view);
    this.videoView.setMediaController(new MediaController(this));
    this.videoView.setVideoURI(url);
    this.videoView.setOnErrorListener(new VideoDialogErrorListener(this, dialog));
    // The prepared listener is set after the video URI, and it also receives the dialog.
    this.videoView.setOnPreparedListener(new VideoAutoStartListener(this, dialog));
  }

  @Override
  protected void onPause()
  {
    // The view is null if onCreate stopped before finding it, so both lifecycle methods check it.
    if (this.videoView != null)
    {
      this.videoView.pause();
    }
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    if (this.videoView != null)
    {
      this.videoView.resume();
    }
    super.onResume();
  }

}
