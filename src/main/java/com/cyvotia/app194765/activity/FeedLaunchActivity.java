/*
 * Shows a loading screen, initializes the ModuleRegistry and prepares an Intent for
 * WebViewActivity that carries all of this activity's extras and has no animation. That intent and
 * the "url" extra go to the feed cache load through a FeedLaunchCallback. On any failure the error
 * is reported, and a new AudioPlayer is then bound, released and unbound.
 */
package com.cyvotia.app194765.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.media.audio.AudioPlayer;

public class FeedLaunchActivity extends BaseActivity
{

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      this.setContentView(R.layout.loading_screen);
      // Passing 0 turns off window animations for the loading screen.
      this.getWindow().setWindowAnimations(0);

      // Initialize the registry, gather data
      ModuleRegistry.getInstance().create(this);

      // Get the next intent
      Intent intent = new Intent(this, WebViewActivity.class);
      // Copying every extra means WebViewActivity receives "url" and any other values the caller
      // supplied.
      intent.putExtras(this.getIntent().getExtras());
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

      String url = this.getIntent().getExtras().getString("url");

      ModuleRegistry.getInstance().getCacheModule().getFeedCache()
          .load(url, new FeedLaunchCallback(this, intent));
    }
    catch (Exception e)
    {
      ErrorReporter.reportError(e);

      // Cycle the audio service after a failed launch
      try
      {
        AudioPlayer player = new AudioPlayer();
        player.bindService();
        player.release();
        player.unbindService();
      }
      catch (Exception ex)
      {
        ErrorReporter.reportError(ex);
      }
    }
  }

}
