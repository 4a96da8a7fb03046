/*
 * Shows an optional splash screen before MainActivity. onCreate creates the logger, config,
 * navigation, transport and cache modules. With no splash url in the live config it goes straight
 * to main. Otherwise it shows the splash layout and starts the feed cache load for the last
 * visited link's key, or for the first module's url. It also starts a daemon SplashWaitThread that
 * is given the maximum wait and the load listener. A 10001 message stretches the display to a
 * minimum time and then goes to main. Any setup failure also goes to main.
 */
package com.cyvotia.app194765.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.history.HistoryEntry;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.util.StringUtils;

/**
 * The splash activity caches the base URL then calls main.
 *
 */
public class SplashActivity extends BaseActivity
{
  /**
   * Set only when the splash layout is shown. handleMessage measures the elapsed display time from
   * it.
   */
  long startTime;
  boolean minTimeReached = false;

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.minTimeReached = false;

    try
    {
      // Initialize the registry, gather data.
      ModuleRegistry.getInstance().getLoggerModule().create(this);
      ModuleRegistry.getInstance().getConfigModule().create(this);
      ModuleRegistry.getInstance().getNavigationModule().create(this);
      ModuleRegistry.getInstance().getTransportModule().create(this);
      ModuleRegistry.getInstance().getCacheModule().create(this);

      LoggerModule.getLogger().info("Splash Activity Starting");
      this.getWindow().setWindowAnimations(0);

      String splashUrl = ModuleRegistry.getInstance().getConfigModule()
          .getLiveConfig().getSplashUrl();

      if (StringUtils.isNullText(splashUrl))
      {
        goToMain();
      }
      else
      {
        this.setContentView(R.layout.splash_screen);

        this.startTime = System.currentTimeMillis();
        // The maximum wait comes from the local config key "splash.max.ms" and defaults to 5000
        // ms.
        int maxSplashTimeMillis = ModuleRegistry.getInstance()
            .getConfigModule().getLocalConfig().getInt("splash.max.ms", 5000);

        HistoryEntry lastVisited = ModuleRegistry.getInstance()
            .getNavigationModule().getCurrentLink();
        String feedUrl = lastVisited != null ? lastVisited.key : ModuleRegistry
            .getInstance().getConfigModule().getLiveConfig().getFirstModule()
            .getUrl();

        SplashLoadListener listener = new SplashLoadListener(this);

        ModuleRegistry.getInstance().getCacheModule().getFeedCache()
            .load(feedUrl, listener);

        SplashWaitThread thread = new SplashWaitThread(this,
            maxSplashTimeMillis, listener);

        // A daemon thread does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
      }
    }
    catch (Exception e)
    {
      ErrorReporter.reportError(e);
      this.goToMain();
    }
  }

  /**
   * Starts MainActivity without animation and finishes the splash. overridePendingTransition comes
   * after startActivity and finish, which is where Android applies it.
   */
  final void goToMain()
  {
    LoggerModule.getLogger().info("Splash screen going to main...");
    // Get the next intent.
    Intent i = new Intent(this, MainActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    this.startActivity(i);
    this.finish();

    // Disable animations.
    this.overridePendingTransition(0, 0);
  }

  @Override
  protected final void handleMessage(final Message msg)
  {
    if (msg.what == 10001)
    {
      try
      {
        this.minTimeReached = true;
        // The minimum display time comes from "splash.min.ms" and defaults to 3000 ms.
        int minSplashPause = ModuleRegistry.getInstance().getConfigModule()
            .getLocalConfig().getInt("splash.min.ms", 3000);

        long time = System.currentTimeMillis();
        time -= this.startTime;
        // The sleep covers only the remaining time. For example, with a 3000 ms minimum and 1200
        // ms elapsed, it sleeps 1800 ms. Once 3000 ms or more have passed, there is no sleep at
        // all.
        if (time < minSplashPause)
        {
          try
          {
            Thread.sleep(minSplashPause - time);
          }
          catch (InterruptedException e)
          {
            // Ignore
          }
        }
      }
      catch (Exception e)
      {
        ErrorReporter.reportError(e);
      }
      finally
      {
        // The finally block leaves the splash even when reading the config or sleeping fails.
        this.goToMain();
      }
    }
  }
}
