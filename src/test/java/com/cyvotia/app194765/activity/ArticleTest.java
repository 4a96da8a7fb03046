/*
 * Drives the article screen through the real feed list, checking the HTML it loads into its
 * WebView and the activities it starts. The helper open clicks a row of the main feed list and
 * casts the activity that click started. Rows 0, 2 and 3 of the opening feed, and rows 0 to 2 of
 * the blog feed, each exercise one kind of entry. The kinds are a full article, a position with no
 * body, a YouTube link, a plain note and a podcast.
 */
package com.cyvotia.app194765.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class ArticleTest extends AppTestBase {
    /**
     * Builds the row's view from the adapter and passes the position as both position and id, as a
     * real tap would.
     */
    private WebViewActivity open(MainActivity main, int position) throws Exception {
        ListView list = main.findViewById(R.id.feedview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return (WebViewActivity) follow(main);
    }

    @Test
    public void articleShowsThemedHeaderMediaButtonsLinkifiedBodyAndStyles() throws Exception {
        WebViewActivity article = open(openMain(), 0);
        // Reads the data of the last loadDataWithBaseURL call, so it sees the page as the WebView
        // received it.
        String html = html(article);
        assertTrue(html, html.contains("#cyvotia-header-title {font-size:16pt;color:rgb(13,71,161)}"));
        assertTrue(html.contains("<p id='cyvotia-header-title'>Harbour festival opens</p>"));
        assertTrue(html.contains("<p id='cyvotia-header-author'>Ada Reporter</p>"));
        assertTrue(html.contains("<p id='cyvotia-header-date'>Mon, 14 Dec 2026 09:00:00 GMT</p>"));
        // The entry has an audio enclosure only, so an audio button link appears and no video link
        // does.
        assertTrue(html.contains("href='playaudio://this-does-not-matter'"));
        assertFalse(html.contains("playvideo://"));
        // Plain URLs and email addresses in the body come out as anchors, and the configured style
        // and script are included.
        assertTrue(html.contains("<a href=\"http://127.0.0.1:8194/news/harbour-festival\">"));
        assertTrue(html.contains("<a href=\"mailto:festival@example.org\">"));
        assertTrue(html.contains(".UIButton-audio"));
        assertTrue(html.contains("<style>body{font-family:sans-serif;}</style>"));
        assertTrue(html.contains("<script>document.documentElement.className='news';</script>"));

        // The feed's url is the article's section, so back returns to the list itself.
        article.onBackPressed();
        assertTrue(article.isFinishing());
        assertNull(shadowOf(article).getNextStartedActivity());
    }

    private static String html(WebViewActivity article) {
        // Holds only when the article has already loaded content into its WebView, since otherwise
        // there is no last load to read.
        return shadowOf((WebView) article.findViewById(R.id.feed_entry_webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void atomEntriesOpenWithoutABodyAndPlayTheirEnclosure() throws Exception {
        // Binds an audio service for the enclosure file, with a 10000 ms duration.
        bindAudio("http://127.0.0.1:8194/media/interview.wav", 10000);
        MainActivity main = openMain();
        // Switches the main screen to the blog feed and records it, then waits until its three
        // entries are listed.
        ModuleRegistry.getInstance().getNavigationModule()
                .openAndRecord(main, "http://127.0.0.1:8194/feeds/blog.atom", "Blog", R.id.feedview);
        ListView list = main.findViewById(R.id.feedview);
        assertTrue(await(() -> list.getAdapter().getCount() == 3));
        // A body without links keeps its markup, but not its script.
        String notes = html(open(main, 0));
        assertTrue(notes, notes.contains("<p>What the editors plan for the new year, in full.</p>"));
        assertFalse(notes.contains("document.title"));
        String webcam = html(open(main, 2));
        assertTrue(webcam, webcam.contains("<p id='cyvotia-header-title'>Harbour webcam</p>"));

        // Tapping the audio link is simulated by handing its URL to the WebView's client, which
        // must claim it.
        WebViewActivity podcast = open(main, 1);
        assertTrue(html(podcast).contains("href='playaudio://this-does-not-matter'"));
        WebView web = podcast.findViewById(R.id.feed_entry_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "playaudio://this-does-not-matter");
        // The media player knows only the enclosure's file, so playing means that file plays.
        assertTrue(await(() -> podcast.audioPlayer.isPlaying()));
    }

    @Test
    public void youTubeLinkOpensOutsideAndAPositionWithoutBodyOpensTheMap() throws Exception {
        MainActivity main = openMain();
        // A YouTube entry starts a view intent for the video URL as soon as it opens, rather than
        // showing a page.
        Intent youTube = shadowOf(open(main, 3)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youTube.getAction());
        assertEquals("http://www.youtube.com/watch?v=cyvotia194765", youTube.getDataString());

        // The position comes through as strings in the lat, long and caption extras of the map
        // screen's intent.
        Intent map = shadowOf(open(main, 2)).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("51.5074", map.getStringExtra("lat"));
        assertEquals("-0.1278", map.getStringExtra("long"));
        assertEquals("Market square", map.getStringExtra("caption"));
    }

    @Test
    public void menuSharesAndOpensTheLinkAndIsDisabledWithoutOne() throws Exception {
        MainActivity main = openMain();
        WebViewActivity article = open(main, 0);
        assertTrue(shadowOf(article).clickMenuItem(R.id.mnu_share));
        // The share item starts a chooser, so the share intent itself is unwrapped from
        // EXTRA_INTENT. Its text is the title, the link and a shared-from suffix.
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Harbour festival opens http://127.0.0.1:8194/news/harbour-festival"
                + " (shared from http://127.0.0.1:8194/apps/194765)", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(shadowOf(article).clickMenuItem(R.id.mnu_link));
        assertEquals("http://127.0.0.1:8194/news/harbour-festival", shadowOf(article).getNextStartedActivity().getDataString());

        Activity noLink = open(main, 2);
        // A fresh RoboMenu filled by onCreateOptionsMenu shows the item state for an entry without
        // a link, and both the first and second items come out disabled.
        Menu menu = new RoboMenu(noLink);
        noLink.onCreateOptionsMenu(menu);
        assertFalse(menu.getItem(0).isEnabled());
        assertFalse(menu.getItem(1).isEnabled());
    }
}
