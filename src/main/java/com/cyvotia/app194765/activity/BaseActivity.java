package com.cyvotia.app194765.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

/**
 * Subclasses can override the handleMessage to do more stuff. NOTE: FullScreen
 * requestWindowFeature must be set before setContentView
 */
public class BaseActivity extends Activity
{

  /**
   * Each activity instance gets its own handler, built with the activity itself.
   */
  private Handler handler = new ActivityMessageHandler(this);

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must come before setContentView, so subclasses call super.onCreate
    // before setting their layout.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  /**
   * Base activity does nothing here. You can override.
   */
  protected void handleMessage(final Message msg)
  {

  }

  /**
   * Final so subclasses cannot swap out the handler that is given away.
   */
  public final Handler getHandler()
  {
    return this.handler;
  }

}
