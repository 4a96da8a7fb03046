/*
 * Shows one feed entry. It looks up the cached feed by the url extra and picks the entry by id or
 * index. A YouTube link goes to an external viewer, and a location-only entry goes to the map
 * activity. Anything else becomes an HTML page in the WebView: a styled header, media buttons, the
 * body, bundled CSS and per-module snippets, plus an optional ad. Audio is set up in onStart and
 * torn down in onStop. The audio listeners and runnables share audioPlayer, audioVisible, seeking
 * and seekBar, and progress arrives as messages in handleMessage.
 */
package com.cyvotia.app194765.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.config.ModuleConfig;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.feed.FeedHelper;
import com.cyvotia.app194765.feed.cache.FeedCacheRef;
import com.cyvotia.app194765.feed.model.FeedData;
import com.cyvotia.app194765.feed.model.FeedItem;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.media.audio.AudioPlayer;
import com.cyvotia.app194765.util.DensityUtils;
import com.cyvotia.app194765.util.StreamUtils;
import com.cyvotia.app194765.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

public class WebViewActivity extends BaseActivity {

    /**
     * Created in setUpAudioPlayer and shut down and nulled in onStop; it is package-visible so the
     * audio listeners and runnables can drive it.
     */
    AudioPlayer audioPlayer;

    private View adView;

    /**
     * Used as the key into the feed cache and into the live config's module map, and passed to the
     * audio player.
     */
    private String url;
    private String entryId;
    private int entryIndex;

    /**
     * Stays null until onCreate resolves an entry; onStart and the menu read it afterwards.
     */
    FeedItem feedEntry;

    private WebView webView;

    private final FeedHelper feedHelper = new FeedHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.feed_web_view);
        ModuleRegistry.getInstance().create(this);

        webView = (WebView) findViewById(R.id.feed_entry_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the javascript: URL in dismissVideoPreview and for any module
        // JS snippet in the page to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setGeolocationEnabled(true);


        // The launching intent must carry extras, since getExtras() is dereferenced directly; an
        // absent "index" reads as 0 and an absent "id" as null.
        url = getIntent().getExtras().getString("url");

        entryId = getIntent().getExtras().getString("id");

        entryIndex = getIntent().getExtras().getInt("index");

        FeedCacheRef feedRef = (FeedCacheRef) ModuleRegistry.getInstance().getCacheModule().getFeedCache().get(url);
        // A missing cache entry or feed sends the user back to the main screen instead of
        // rendering.
        if(feedRef == null || feedRef.getFeed() == null) {
            returnToMain();

            return;
        }

        FeedData feed = feedRef.getFeed();

        // The entry is looked up by key first when an id is given, falling back to the index; for
        // example, a blank id with index 3 uses getItem(3).
        if(!StringUtils.isBlank(entryId)) {
            feedEntry = feed.getItemByKey(entryId);
        }

        if(feedEntry == null) {
            feedEntry = feed.getItem(entryIndex);
        }

        if(feedEntry == null) {
            returnToMain();

            return;
        }

        boolean doHtmlRendering = true;

        // The YouTube test is a case-insensitive substring match on the link; the viewer starts
        // with request code 9000, so onActivityResult finishes this activity when it returns.
        if(!StringUtils.isNullText(feedEntry.getLink())
            && feedEntry.getLink().toLowerCase().contains("http://www.youtube.com/watch")) {

            Uri uri = Uri.parse(feedEntry.getLink());
            startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 9000);

            // Do not render the "normal" HTML page below if this is a valid YouTube link.
            doHtmlRendering = false;
        }

        // The map opens only for an entry with a latitude and no body; an entry with both gets a
        // map button in the HTML instead.
        if(doHtmlRendering && !StringUtils.isNullText(feedEntry.getLatitude()) && StringUtils.isNullText(feedEntry.getBody())) {
            Intent i = new Intent(this, MapViewActivity.class);
            i.putExtra("lat", feedEntry.getLatitude());
            i.putExtra("long", feedEntry.getLongitude());
            i.putExtra("caption", feedEntry.getTitle());

            startActivityForResult(i, 9000);

            doHtmlRendering = false;
            // Do not render the "normal" HTML page below if this is a valid map entry.
        }

        if (doHtmlRendering) {
            StringBuilder headerHtml = new StringBuilder();
            // The same theme colour is written into all three header rules, which differ only in
            // font size.
            headerHtml
                    .append("<style>")
                    .append("#cyvotia-header-title {font-size:16pt;color:")
                    .append(ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getTheme().getColorValue())
                    .append("}")
                    .append("#cyvotia-header-author {font-size:12pt;color:")
                    .append(ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getTheme().getColorValue())
                    .append("}")
                    .append("#cyvotia-header-date {font-size:10pt;color:")
                    .append(ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getTheme().getColorValue())
					.append("}")
					.append("</style>");

            // Each header field is HTML-encoded, so markup characters in a title, author or date
            // display as text.
            if (!StringUtils.isNullText(feedEntry.getTitle())) {
                headerHtml.append("<p id='cyvotia-header-title'>")
                          .append(TextUtils.htmlEncode(feedEntry.getTitle()))
                          .append("</p>");
            }
            if (!StringUtils.isNullText(feedEntry.getAuthor())) {
                headerHtml.append("<p id='cyvotia-header-author'>")
                          .append(TextUtils.htmlEncode(feedEntry.getAuthor()))
                          .append("</p>");
            }
            if (!StringUtils.isNullText(feedEntry.getPubDate())) {
                headerHtml.append("<p id='cyvotia-header-date'>")
                          .append(TextUtils.htmlEncode(feedEntry.getPubDate()))
                          .append("</p>");
            }

            // Media buttons appear only for non-empty URLs and are plain links with custom
            // schemes.
            if (!StringUtils.isNullText(feedEntry.getAudioUrl())) {
                headerHtml
                        .append("<a href='playaudio://this-does-not-matter' id='cyvotia-media-audio' class='UIButton UIButton-audio'><span>")
                        .append(getString(R.string.button_audio))
                        .append("</span></a>");
            }
            if (!StringUtils.isNullText(feedEntry.getVideoUrl())) {
                headerHtml
                        .append("<a href='playvideo://this-does-not-matter' id='cyvotia-media-video' class='UIButton UIButton-video'><span>")
                        .append(getString(R.string.button_video))
                        .append("</span></a>");
            }
            if (!StringUtils.isNullText(feedEntry.getLatitude())) {
                headerHtml
                        .append("<a href='showmap://this-does-not-matter' id='cyvotia-media-geo' class='UIButton UIButton-geo'><span>")
                        .append(getString(R.string.button_map))
                        .append("</span></a>");
            }



			// Newlines become spaces, then the body is flattened to plain text by Html.fromHtml.
			// Linkify runs on that text; if it finds links, the page body is rebuilt from the
			// plain text alone.
			String rawContent = feedEntry.getBody().replaceAll("\n", " ");
			Spanned displaySpannable = Html .fromHtml(rawContent);
			SpannableString s = new SpannableString(displaySpannable.toString());
			// Without links the feed's own markup is kept, cleaned of scripts and other active parts.
			rawContent = Linkify.addLinks(s, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES) ? Html.toHtml(s)
					: Jsoup.clean(rawContent, Safelist.relaxed());


            // The body follows the header, and the combined string replaces rawContent.
            headerHtml.append(rawContent);

            rawContent = headerHtml.toString();


            // The page is built in this order: main.css, then the module CSS, then the module JS,
            // then the header and body.
            final StringBuilder displayHead = new StringBuilder();
            InputStream mainCssFile = null;
            try {
                // main.css is read as UTF-8; the web view client is installed only when this read
                // succeeds, so an IOException leaves the page without the stylesheet or the
                // client.
                mainCssFile = this.getAssets().open("main.css");
                String mainCss = StreamUtils.readString(mainCssFile, "UTF-8");

                displayHead.append("<style>").append(mainCss).append("</style>");

                AppWebViewClient client = new AppWebViewClient(this,
                                                               this,
                                                               feedEntry);
                webView.setWebViewClient(client);
            } catch (IOException e) {
                ErrorReporter.reportError(e);
            } finally {
                // Close errors are reported rather than rethrown, so page building continues.
                if (mainCssFile != null) {
                    try {
                        mainCssFile.close();
                    } catch (IOException ex) {
                        ErrorReporter.reportError(ex);
                    }
                }
            }

            // The module config is looked up by the same url; its snippets are appended as they
            // are, without escaping.
            ModuleConfig config = (ModuleConfig) ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getModules().get(url);
            if (config != null) {
                if (!StringUtils.isBlank(config.getCssSnippet())) {
                    displayHead.append(config.getCssSnippet());
                }
                if (!StringUtils.isBlank(config.getJsSnippet())) {
                    displayHead.append(config.getJsSnippet());
                }
            }

			displayHead.append(rawContent);

			String adId = ModuleRegistry.getInstance().getConfigModule().getLiveConfig()
					.getAdType();

			LinearLayout wrapper = (LinearLayout) findViewById(R.id.web_ad_marker);

			// When ads are enabled, the ad view is created, added to the wrapper and loaded, and
			// the web view's bottom margin grows to leave room for it; otherwise the wrapper is
			// hidden.
			if (ModuleRegistry.getInstance().getAdsModule().isAdsEnabled()) {
				adView = ModuleRegistry.getInstance().getAdsModule().createAdView(this, adId);
				
				wrapper.addView(adView);

				ModuleRegistry.getInstance().getAdsModule().loadAd(adView, adId);
				View mainContent = webView;
				// For example, with zero margins and no "ads.raw.height" setting, the bottom
				// margin becomes 0 + 53, and every margin then goes through dpToPx.
				int adSpaceHeight = ModuleRegistry.getInstance().getConfigModule()
						.getLocalConfig().getInt("ads.raw.height", 53);

				// The existing layout params are copied so the web view keeps its layout rules
				// while only the margins change.
				RelativeLayout.LayoutParams mainLayout = new RelativeLayout.LayoutParams(
						mainContent.getLayoutParams());
				int lLeft = mainLayout.leftMargin, lTop = mainLayout.topMargin,
						lRight = mainLayout.rightMargin, lBottom = mainLayout.bottomMargin
						+ adSpaceHeight;

				mainLayout.setMargins(DensityUtils.dpToPx(lLeft),
						DensityUtils.dpToPx(lTop), DensityUtils.dpToPx(lRight),
						DensityUtils.dpToPx(lBottom));
				mainContent.setLayoutParams(mainLayout);
				mainContent.forceLayout();
			} else {
				wrapper.setVisibility(View.GONE);
			}
            // The feed's next URL is the base, so relative links and resources in the page resolve
            // against it.
            webView.loadDataWithBaseURL(feedRef.getFeed().getNextUrl(), displayHead
                    .toString(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // A blank or missing "section" extra sends the user to the main screen; otherwise normal
        // back navigation applies.
        final String section = getIntent().getExtras().getString("section");

        if (StringUtils.isBlank(section)) {
            returnToMain();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * NO_ANIMATION, the zero transition and finish() together replace this screen with the main
     * one without animation and drop it from the back stack.
     */
    private final void returnToMain() {
        final Intent launch = new Intent(this, MainActivity.class);
        launch.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        overridePendingTransition(0, 0);

        startActivity(launch);
        finish();
    }

    /**
     * True while the audio bar is shown; AudioStartRunnable sets it, hideAudioPlayer clears it,
     * and the seek and play listeners act only while it is true.
     */
    boolean audioVisible = false;

    /**
     * Pauses any video the article's own HTML plays, so it does not play over the audio.
     */
    final void dismissVideoPreview() {
        // Every video element in the page is paused; a page with none is unaffected.
        webView.loadUrl("javascript:(function(){var v=document.getElementsByTagName('video');"
                + "for(var i=0;i<v.length;i++){v[i].pause();}})()");
    }

    /**
     * Acts only while the bar is shown, and clears audioVisible at once rather than when the
     * slide-up ends, so seeks and play taps stop immediately.
     */
    final void hideAudioPlayer() {
        if (audioVisible) {
            final View view = findViewById(R.id.audio_player);
            final Animation slideUp = AnimationUtils.loadAnimation(this,
                                                                   R.anim.slide_up);
            slideUp.setAnimationListener(new AudioPlayerHideAnimationListener(this, view));
            slideUp.setFillAfter(true);
            view.startAnimation(slideUp);

            audioVisible = false;

            audioPlayer.stopProgressTracking();
        }
    }

    /**
     * True between the start and end of a drag on the audio seek bar while the bar is shown.
     */
    boolean seeking = false;

    /**
     * Stays null until setUpAudioPlayer runs, which is why handleMessage checks it.
     */
    SeekBar seekBar = null;

    /**
     * Creates a fresh player, wires the audio bar's buttons and seek bar, and starts playback; it
     * returns true only if nothing threw. onStart ignores the result.
     */
    private final boolean setUpAudioPlayer() {
        boolean playing = false;
        try {
            audioPlayer = new AudioPlayer();

            View audioPlayerBar = findViewById(R.id.audio_player);

            ImageView play = (ImageView) audioPlayerBar
                    .findViewById(R.id.audiobar_play);
            ImageView pause = (ImageView) audioPlayerBar
                    .findViewById(R.id.audiobar_pause);
            ImageView close = (ImageView) audioPlayerBar
                    .findViewById(R.id.audiobar_close);
            ProgressBar progressBar = (ProgressBar) audioPlayerBar
                    .findViewById(R.id.audiobar_spinner);
            seekBar = (SeekBar) audioPlayerBar
                    .findViewById(R.id.audiobar_progress);

            // Only the spinner shows until AudioStartRunnable or AudioErrorRunnable replaces it.
            progressBar.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            pause.setVisibility(View.GONE);

            // The player receives the feed url, the entry's title, index, id and audio URL, and a
            // WebViewAudioListener that holds the bar's views.
            audioPlayer.start(this, url, feedEntry.getTitle(), entryIndex,
                              entryId, feedEntry.getAudioUrl(),
                              new WebViewAudioListener(this, progressBar, play,
                                                       pause));

            seekBar.setOnSeekBarChangeListener(new WebSeekListener(this));

            play.setOnClickListener(new WebAudioButtonListener(this));
            pause.setOnClickListener(new AudioPauseClickListener(this));
            close.setOnClickListener(new AudioCloseClickListener(this));

            playing = true;
        } catch (Exception e) {
            // Any failure is reported and leaves the method returning false, with the bar still
            // hidden.
            ErrorReporter.reportError(e);
        }

        return playing;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.entry_context_menu, menu);

        // Both share and open-link use the entry's link, so the first two menu items are disabled
        // without one; this depends on their order in the menu resource.
        if (feedEntry == null
                || StringUtils.isNullText(feedEntry.getLink())) {
            // if there is no link then just disable these items
            menu.getItem(0).setEnabled(false);
            menu.getItem(1).setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
        case R.id.mnu_share:
            String pageLink = ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getPageLink();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_title));
            // The shared text is formatted from the entry's title and link plus the configured
            // page link.
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content,
                                                              feedEntry.getTitle(),
                                                              feedEntry.getLink(),
                                                              pageLink));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, feedEntry.getTitle());
            startActivity(Intent.createChooser(shareIntent, "Share"));
            handled = true;
            break;

        case R.id.mnu_link:
            Uri uri = Uri.parse(feedEntry.getLink());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);

            handled = true;
        }
        // Returns false for any other item, without calling the superclass.
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 9000 finishes this screen, whatever the resultCode, so the
        // user does not come back to an empty page.
        if (requestCode == 9000) {
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        // set up audio player
        if (!StringUtils.isNullText(feedEntry.getAudioUrl())) {
            setUpAudioPlayer();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The bar is hidden first, while audioPlayer is still set, because hiding stops progress
        // tracking on it.
        hideAudioPlayer();

        if (audioPlayer != null) {
            audioPlayer.shutdown();
            audioPlayer = null;
        }

        super.onStop();
    }

    @Override
    protected final void handleMessage(Message msg) {
        // Messages come through ActivityMessageHandler. 10001 sets the playback position and 10002
        // sets the buffered amount as secondary progress, both taken from the "progress" int,
        // which reads as 0 if absent. Other codes are ignored.
        switch (msg.what) {
        case 10001:
            if(seekBar != null) {
                final int mpProgress = msg.getData().getInt("progress");

                seekBar.setProgress(mpProgress);

            }
            break;

        case 10002:
            LoggerModule.getLogger().debug("Buffer update " + msg.getData().getInt("progress"));

            if(seekBar != null) {
                final int mpProgress = msg.getData().getInt("progress");

                seekBar.setSecondaryProgress(mpProgress);
            }
            break;

        }
    }

}
