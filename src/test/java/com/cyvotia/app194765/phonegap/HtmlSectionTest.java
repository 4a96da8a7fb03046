/*
 * Runs the HTML section with Robolectric's own tab shadows replaced by empty ones, so the real
 * TabActivity and TabHost code runs, and with LocalActivityManager made to build embedded
 * activities. Choosing the section from main starts the tab activity for a result; the test
 * launches it, checks its title, its ad image and its single tab with a JavaScript-enabled web
 * view on the bundled page, then feeds its result back to main. Back on a fresh launch must finish
 * it.
 */
package com.cyvotia.app194765.phonegap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Registers the four shadows below for every test in this class.
 */
@Config(shadows = {HtmlSectionTest.RealTabActivity.class, HtmlSectionTest.RealTabHost.class,
        HtmlSectionTest.RealTabSpec.class, HtmlSectionTest.HostedActivities.class})
public class HtmlSectionTest extends AppTestBase {
    /** Robolectric's own TabActivity and TabHost shadows replace the real tabs; these keep them. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The host's part of an activity group: Robolectric can't start embedded activities itself. */
    @Implements(LocalActivityManager.class)
    public static class HostedActivities {
        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // Builds the activity named by the intent's component through create, start and
            // resume, and returns its window, which the tab host shows as the tab's content.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).create().start().resume().get().getWindow();
        }
    }

    // Depth-first search for the first WebView under view; a view that is not a group ends the
    // loop at once.
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void choose(ListView sections, int position) {
        // Clicks with a freshly built row view, using the position as both position and id.
        sections.performItemClick(sections.getAdapter().getView(position, null, sections), position, position);
    }

    @Test
    public void htmlSectionShowsTheBundledPageAndReturnsTheChosenSection() throws Exception {
        MainActivity main = openMain();
        // Row 2 is the HTML section, which starts an activity for a result instead of loading into
        // main's flipper.
        choose(main.findViewById(R.id.section_list), 2);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9001, started.requestCode);
        // Robolectric only records the start, so the activity is built here from the recorded
        // intent.
        PhoneGapTabActivity html = launch(PhoneGapTabActivity.class, started.intent);
        assertEquals("About", ((TextView) html.findViewById(R.id.slider_text)).getText().toString());
        assertTrue(((ViewGroup) html.findViewById(R.id.ad_marker)).getChildAt(0) instanceof ImageView);
        TabHost tabs = html.getTabHost();
        assertEquals(1, tabs.getTabWidget().getTabCount());
        WebView page = findWebView(tabs.getCurrentView());
        assertEquals("file:///android_asset/www/index.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // Choosing row 1 inside the HTML section finishes it with result code 1.
        choose(html.findViewById(R.id.section_list), 1);
        assertTrue(html.isFinishing());
        assertEquals(1, shadowOf((Activity) html).getResultCode());
        // Passing that result back to main must make its flipper show the album grid.
        shadowOf(main).receiveResult(started.intent, 1, null);
        ViewFlipper content = main.findViewById(R.id.main_content_flipper);
        assertTrue(await(() -> content.getCurrentView().getId() == R.id.albumview));

        // A fresh launch from the same intent checks the back key on its own.
        PhoneGapTabActivity again = launch(PhoneGapTabActivity.class, started.intent);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
