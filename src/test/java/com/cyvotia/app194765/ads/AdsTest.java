/*
 * Checks ad banners on the main and article screens under the debug provider, under the millennial
 * provider and with ads turned off. Millennial ad requests are counted from the MMAdView log
 * lines. The provider is switched by writing a changed config file before the main screen opens.
 * Layout margins show how much room the content leaves for the banner.
 */
package com.cyvotia.app194765.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.MainActivity;
import com.cyvotia.app194765.activity.WebViewActivity;
import com.cyvotia.app194765.ads.millennial.MillennialAdConfig;
import com.cyvotia.app194765.ads.millennial.MillennialAdProvider;
import com.millennialmedia.android.MMAdView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppTestBase {
    private static long adRequests() {
        // Counts only log lines with exactly this message, so each counted line is one top-banner
        // request for this app id.
        return ShadowLog.getLogsForTag("MMAdView").stream()
                .filter(log -> log.msg.equals("callForAd apid=cyvotia-194765 type=MMBannerAdTop")).count();
    }

    private WebViewActivity article(MainActivity main) throws Exception {
        ListView list = main.findViewById(R.id.feedview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return (WebViewActivity) follow(main);
    }

    @Test
    public void debugProviderShowsTheBannerOnTheMainAndArticleScreens() throws Exception {
        MainActivity main = openMain();
        ViewGroup marker = main.findViewById(R.id.ad_marker);
        assertEquals(View.VISIBLE, marker.getVisibility());
        ImageView banner = (ImageView) marker.getChildAt(0);
        assertEquals(R.drawable.banner, shadowOf(banner.getDrawable()).getCreatedFromResId());

        WebViewActivity article = article(main);
        ViewGroup webMarker = article.findViewById(R.id.web_ad_marker);
        assertTrue(webMarker.getChildAt(0) instanceof ImageView);
        View web = article.findViewById(R.id.feed_entry_webview);
        // The article's WebView keeps a bottom margin of 53 for the banner.
        assertEquals(53, ((RelativeLayout.LayoutParams) web.getLayoutParams()).bottomMargin);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void millennialProviderRequestsAnAdOnCreateRefreshAndSectionChoice() throws Exception {
        // A fresh live config naming the millennial provider, as the host would send it.
        String config = new String(new FileInputStream("stubs/host/config/1.json").readAllBytes());
        try (FileOutputStream out = new FileOutputStream(application().getFilesDir() + "/config.json")) {
            // Rewrites the host's config with the provider changed from debug to millennial, into
            // the files directory before the main screen opens.
            out.write(config.replace("\"debug\"", "\"millennial\"").getBytes());
        }
        MainActivity main = openMain();
        assertTrue(((ViewGroup) main.findViewById(R.id.ad_marker)).getChildAt(0) instanceof MMAdView);
        // One request is made on create, one on refresh and one on choosing a section.
        assertEquals(1, adRequests());
        assertTrue(shadowOf(main).clickMenuItem(R.id.mnu_refresh));
        assertEquals(2, adRequests());
        ListView sections = main.findViewById(R.id.section_list);
        sections.performItemClick(sections.getAdapter().getView(1, null, sections), 1, 1);
        assertEquals(3, adRequests());

        // The ad is as wide as the screen, and its height is 53 dp.
        Hashtable size = ((MillennialAdConfig) new MillennialAdProvider().createConfig()).getParameters();
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        assertEquals(String.valueOf(metrics.widthPixels), size.get("width"));
        // Under hdpi the density is 1.5, so the height is (int)(53 × 1.5) = 79 pixels.
        assertEquals(String.valueOf((int) (53 * metrics.density)), size.get("height"));
    }

    @Test
    public void withAdsOffTheMarkersHideAndTheContentTakesTheRoom() throws Exception {
        setting("ads.enabled", "false");
        MainActivity main = openMain();
        assertEquals(View.GONE, main.findViewById(R.id.ad_marker).getVisibility());
        View flipper = main.findViewById(R.id.main_content_flipper);
        // With ads off the markers are gone, and the content flipper keeps a bottom margin of 32.
        assertEquals(32, ((FrameLayout.LayoutParams) flipper.getLayoutParams()).bottomMargin);

        WebViewActivity article = article(main);
        assertEquals(View.GONE, article.findViewById(R.id.web_ad_marker).getVisibility());
        View web = article.findViewById(R.id.feed_entry_webview);
        // The article's WebView keeps no bottom margin when ads are off.
        assertEquals(0, ((RelativeLayout.LayoutParams) web.getLayoutParams()).bottomMargin);
    }
}
