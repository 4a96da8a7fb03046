/*
 * Hosts the main screen. onCreate initializes the ModuleRegistry with this activity and applies
 * the live config's theme header. It then either adds and loads an ad view, or hides the ad marker
 * and gives the content a 32 dp bottom margin. It wires listeners for the album grid, feed list,
 * error button and section list. Finally it opens the navigation module's current link, or the
 * first configured module if there is none. Each lifecycle callback forwards to the registry
 * method of the same name. Messages with what 10099 set the slider text, and all other messages go
 * to the feed module.
 */
package com.cyvotia.app194765.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.config.AppConfig;
import com.cyvotia.app194765.config.ModuleConfig;
import com.cyvotia.app194765.section.SectionClickListener;
import com.cyvotia.app194765.section.SectionList;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.error.ErrorViewClickListener;
import com.cyvotia.app194765.feed.click.FeedItemClickListener;
import com.cyvotia.app194765.gallery.album.AlbumItemClickListener;
import com.cyvotia.app194765.util.DensityUtils;
import com.cyvotia.app194765.util.StringUtils;

/**
 * The main activity.
 *
 */
public class MainActivity extends BaseActivity
{

  /**
   * Stays null when ads are disabled. SectionClickListener receives it in either case, and the
   * refresh menu item checks it before reloading an ad.
   */
  private View adView;

  private TextView sliderText;

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      this.setContentView(R.layout.main);
      // The registry must be created before any module is read below. The surrounding catch
      // reports any failure, and the rest of the setup is then skipped.
      ModuleRegistry.getInstance().create(this);

      AppConfig appConfig = ModuleRegistry.getInstance().getConfigModule()
          .getLiveConfig();
      appConfig.getTheme().applyHeader(this, appConfig.getDisplayName());

      // Ads module.
      LinearLayout adMarker = (LinearLayout) this.findViewById(R.id.ad_marker);
      this.sliderText = (TextView) this.findViewById(R.id.slider_text);

      if (ModuleRegistry.getInstance().getAdsModule().isAdsEnabled())
      {
        // The ad type read from the live config is used both to create the view and to load the
        // ad. The refresh item reads it again later.
        String demandSource = ModuleRegistry.getInstance().getConfigModule()
            .getLiveConfig().getAdType();
        this.adView = ModuleRegistry.getInstance().getAdsModule()
            .createAdView(this, demandSource);
        // The view is attached to the marker before loadAd is called on it.
        adMarker.addView(this.adView);
        // Start the ads.
        ModuleRegistry.getInstance().getAdsModule()
            .loadAd(this.adView, demandSource);
      }
      else
      {
        // Adjust margins
        adMarker.setVisibility(View.GONE);

        ViewGroup layout = (ViewGroup) this
            .findViewById(R.id.main_content_flipper);

        // The new params copy the flipper's current params, but setMargins then replaces all four
        // margins. Left, top and right become 0, and the bottom becomes 32 dp converted to pixels.
        FrameLayout.LayoutParams newParams =
          new FrameLayout.LayoutParams(layout.getLayoutParams());
        newParams.setMargins(0, 0, 0, DensityUtils.dpToPx(32));
        layout.setLayoutParams(newParams);
      }

      GridView                gridView              =
        (GridView) this.findViewById(R.id.albumview);
      gridView.setOnItemClickListener(new AlbumItemClickListener(this));

      ListView                feedView              =
        (ListView) this.findViewById(R.id.feedview);
      feedView.setOnItemClickListener(new FeedItemClickListener(this));

      Button btnErrorview = ((Button) this.findViewById(R.id.btn_errorview));
      btnErrorview.setOnClickListener(new ErrorViewClickListener(this));

      // The section listener is given the ad view, which may be null here.
      SectionList.setup(this, new SectionClickListener(this, this.adView));

      // A non-null current link is reopened through openEntry. Otherwise the first configured
      // module is opened through openAndRecord, with a view id that the content view module maps
      // from the module's type.
      if (ModuleRegistry.getInstance().getNavigationModule().getCurrentLink() != null)
      {
        ModuleRegistry.getInstance().getNavigationModule()
            .openEntry(this,
                ModuleRegistry.getInstance().getNavigationModule()
                    .getCurrentLink());
      }
      else
      {
        ModuleConfig section = ModuleRegistry.getInstance().getConfigModule()
            .getLiveConfig().getFirstModule();
        int viewId = ModuleRegistry.getInstance().getContentViewModule()
            .viewIdFor(section.getType());
        ModuleRegistry
            .getInstance()
            .getNavigationModule()
            .openAndRecord(this, section.getUrl(), section.getName(), viewId);
      }
    }
    catch (Exception e)
    {
      ErrorReporter.reportError(e);
    }
  }

  @Override
  protected final void handleMessage(final Message msg)
  {
    // For 10099 the text comes from the message bundle's "text" key. Blank text is ignored, so the
    // slider keeps its previous text.
    if (msg.what == 10099)
    {
      String text = msg.getData().getString("text");
      if (!StringUtils.isBlank(text))
      {
        this.sliderText.setText(text);
      }
    }
    else
    {
      // Every other what value is left to the feed module, together with this activity.
      ModuleRegistry.getInstance().getFeedModule().handleMessage(this, msg);
    }
  }


  @Override
  protected void onDestroy()
  {
    try
    {
      // In each lifecycle callback the registry call comes first and its failure is only reported.
      // This way the super call that Android requires is always reached.
      ModuleRegistry.getInstance().destroy(this);
    }
    catch (Exception e)
    {
      ErrorReporter.reportError(e);
    }
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    try
    {
      ModuleRegistry.getInstance().pause(this);
    }
    catch (Exception e)
    {
      ErrorReporter.reportError(e);
    }
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    try
    {
      ModuleRegistry.getInstance().resume(this);
    }
    catch (Exception e)
    {
      ErrorReporter.reportError(e);
    }
    super.onResume();
  }

  @Override
  protected void onStart()
  {
    try
    {
      ModuleRegistry.getInstance().start(this);
    }
    catch (Exception e)
    {
      ErrorReporter.reportError(e);
    }
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    try
    {
      ModuleRegistry.getInstance().stop(this);
    }
    catch (Exception e)
    {
      ErrorReporter.reportError(e);
    }
    super.onStop();
  }

  @Override
  protected void onActivityResult(
      final int requestCode, final int resultCode, final Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // For request 9001 the result code is used as the key into SectionList.getSection. The chosen
    // section is then opened and recorded, in the same way as the first module in onCreate.
    if (requestCode == 9001)
    {
      ModuleConfig section = SectionList.getSection(resultCode);
      int viewId = ModuleRegistry.getInstance().getContentViewModule()
          .viewIdFor(section.getType());
      ModuleRegistry
          .getInstance()
          .getNavigationModule()
          .openAndRecord(this, section.getUrl(), section.getName(), viewId);
    }
  }

  @Override
  public void onBackPressed()
  {
    SlidingDrawer drawer = (SlidingDrawer) this.findViewById(R.id.slider);
    // Closing an open drawer consumes the press; navigation handles back only when it is closed.
    if (drawer != null)
    {
      if (drawer.isOpened())
      {
        drawer.animateClose();
        return;
      }
    }
    // When goBack returns false, the default back handling runs.
    if (!ModuleRegistry.getInstance().getNavigationModule().goBack(this))
    {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = this.getMenuInflater();
    inflater.inflate(R.menu.context_menu, menu);
    return true;
  }

  @Override
  public void overridePendingTransition(final int enterAnim, final int exitAnim)
  {
    // Every transition requested on this activity is replaced with no animation, whatever
    // animations the caller asked for.
    super.overridePendingTransition(0, 0);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item)
  {
    // Stays true for both handled items. Only ids outside the switch return false.
    boolean result = true;
    switch (item.getItemId())
    {
      case R.id.mnu_sections:
        SlidingDrawer drawer = (SlidingDrawer) this.findViewById(R.id.slider);
        if (drawer != null)
        {
          drawer.animateOpen();
        }
        break;
      case R.id.mnu_refresh:
        String url = null;
        String title = null;
        // Url, title and view id come from the current link's key, label and viewId fields.
        // Without a current link they come from the first configured module, as in onCreate.
        int viewId;
        if (ModuleRegistry.getInstance().getNavigationModule().getCurrentLink() != null)
        {
          url = ModuleRegistry.getInstance().getNavigationModule()
              .getCurrentLink().key;
          title = ModuleRegistry.getInstance().getNavigationModule()
              .getCurrentLink().label;
          viewId = ModuleRegistry.getInstance().getNavigationModule()
              .getCurrentLink().viewId;
        }
        else
        {
          ModuleConfig section = ModuleRegistry.getInstance().getConfigModule()
              .getLiveConfig().getFirstModule();
          url = section.getUrl();
          title = section.getName();
          viewId = ModuleRegistry.getInstance().getContentViewModule()
              .viewIdFor(section.getType());
        }
        // The cached feed for the url is invalidated before openLink, so reopening it does not
        // reuse that cache entry.
        ModuleRegistry.getInstance().getCacheModule().getFeedCache()
            .invalidate(url);
        ModuleRegistry.getInstance().getNavigationModule()
            .openLink(this, url, title, viewId);
        // An ad view exists only if ads were enabled in onCreate. In that case the ad is reloaded
        // along with the content.
        if (this.adView != null)
        {
          ModuleRegistry
              .getInstance()
              .getAdsModule()
              .loadAd(
                  this.adView,
                  ModuleRegistry.getInstance().getConfigModule().getLiveConfig()
                      .getAdType()
              );
        }
        break;
      default:
        result = false;
    }

    return result;
  }
}
