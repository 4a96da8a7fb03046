/*
 * Shows one album image full screen. onCreate reads the "url" and "caption" extras and builds an
 * ImageLoadCallback over the content flipper, image view and caption view. It then asks the
 * registry's image cache to load the url, passing an ActivityRefreshListener bound to this
 * activity. Messages with what 10002 that reach handleMessage are handed to that
 * ImageLoadCallback. onDestroy calls the static ImageLoadCallback.recycleImage once a viewer has
 * been built.
 */
package com.cyvotia.app194765.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.gallery.callback.ActivityRefreshListener;
import com.cyvotia.app194765.gallery.image.ImageLoadCallback;
import com.cyvotia.app194765.logging.LoggerModule;

public class AlbumImageActivity extends BaseActivity
{

  private ImageLoadCallback imageViewer;
  private ActivityRefreshListener imageCallback;

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The fullscreen flag is set before setContentView, after BaseActivity.onCreate has already
    // requested the no-title feature.
    this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.setContentView(R.layout.album_image_view);

    ViewFlipper flipper = (ViewFlipper) this.findViewById(R.id.album_content_flipper);
    ImageView imageView = (ImageView) this.findViewById(R.id.album_image);
    TextView caption = (TextView) this.findViewById(R.id.album_caption);

    flipper.setDisplayedChild(0);

    String url = this.getIntent().getExtras().getString("url");
    String desc = this.getIntent().getExtras().getString("caption");

    if (this.imageViewer != null)
    {
      LoggerModule.getLogger().info("Disposing image");
      ImageLoadCallback.recycleImage();
    }
    // The viewer is assigned before the cache load starts, because handleMessage dereferences it
    // whenever a 10002 message arrives.
    this.imageViewer = new ImageLoadCallback(flipper, imageView, caption, url, desc);
    this.imageCallback = new ActivityRefreshListener(this);

    ModuleRegistry.getInstance().getCacheModule().getImageCache().load(url, this.imageCallback);
  }

  @Override
  protected final void handleMessage(final Message msg)
  {
    if (msg.what == 10002)
    {
      // The activity itself is passed along with the message, so the viewer can act on this
      // activity's views.
      this.imageViewer.handleMessage(this, msg);
    }
  }

  @Override
  protected void onDestroy()
  {
    // recycleImage is static and not tied to this instance's viewer. The null check only limits
    // the call to activities whose onCreate got as far as building the viewer.
    if (this.imageViewer != null)
    {
      LoggerModule.getLogger().info("Disposing image");
      ImageLoadCallback.recycleImage();
    }
    super.onDestroy();
  }

}
