/*
 * Checks audio playback from an article, from tapping the audio link to the service, the audio
 * bar, the notification and the error dialog. Playback goes through an AudioService bound by
 * bindAudio with the enclosure URL and a 10000 ms duration. The article's audioPlayer, its audio
 * bar views and the status-bar notifications are observed while that plays. Many steps run
 * asynchronously, so state is polled with await rather than read once.
 */
package com.cyvotia.app194765.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.media.audio.AudioService;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.util.DataSource;

public class AudioTest extends AppTestBase {
    /**
     * The same file that bindAudio binds and the articles' enclosures point to.
     */
    private static final String AUDIO = "http://127.0.0.1:8194/media/interview.wav";

    private WebViewActivity article(MainActivity main, int position) throws Exception {
        ListView list = main.findViewById(R.id.feedview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        WebViewActivity article = (WebViewActivity) follow(main);
        // Runs pending work on the main looper so the article is fully set up before the tests tap
        // anything.
        idle();
        return article;
    }

    private WebViewActivity article() throws Exception {
        return article(openMain(), 0);
    }

    private static void tapPlayAudio(WebViewActivity article) {
        WebView web = article.findViewById(R.id.feed_entry_webview);
        // Gives the audio button's URL to the WebView client, as the page does when the button is
        // tapped.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "playaudio://this-does-not-matter");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notification() {
        // Throws when no notification has been posted, so callers first wait for one.
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    @Test
    public void playAudioPreparesAndPlaysWithNotificationAndAudioBar() throws Exception {
        // The returned service lets the test feed it buffering updates directly.
        AudioService service = bindAudio(AUDIO, 10000);
        WebViewActivity article = article();
        View bar = article.findViewById(R.id.audio_player);
        View play = article.findViewById(R.id.audiobar_play);
        View pause = article.findViewById(R.id.audiobar_pause);
        tapPlayAudio(article);
        // Playing shows the bar with pause visible, play and spinner hidden, and exactly one
        // notification.
        assertTrue(await(() -> article.audioPlayer.isPlaying() && bar.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.audiobar_spinner).getVisibility());
        assertEquals(1, shadowOf(notifications()).size());

        SeekBar seek = article.findViewById(R.id.audiobar_progress);
        pause.performClick();
        assertTrue(await(() -> play.getVisibility() == View.VISIBLE && pause.getVisibility() == View.GONE));
        assertFalse(article.audioPlayer.isPlaying());
        // Pausing removes the notification, while the bar stays with play shown again.
        assertEquals(0, shadowOf(notifications()).size());
        int pausedAt = seek.getProgress();
        play.performClick();
        assertTrue(await(() -> article.audioPlayer.isPlaying() && pause.getVisibility() == View.VISIBLE));
        // The tracker's poll that was under way at the pause reports once; moving twice needs it resumed.
        assertTrue(await(() -> seek.getProgress() > pausedAt));
        int movedTo = seek.getProgress();
        assertTrue(await(() -> seek.getProgress() > movedTo));

        // 40% buffered: a seek to 80% stops at the buffered 40% (4 of 10 s), and progress follows.
        service.onBufferingUpdate(null, 40);
        // The buffered percentage appears as the seek bar's secondary progress.
        assertTrue(await(() -> seek.getSecondaryProgress() == 40));
        seek.setProgress(80);
        // Setting progress and then ending the drag mimics a user releasing the thumb at 80.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertTrue(await(() -> seek.getProgress() >= 40 && seek.getProgress() < 80));

        article.findViewById(R.id.audiobar_close).performClick();
        // Closing hides the bar and clears the article's audioVisible flag.
        assertTrue(await(() -> bar.getVisibility() == View.GONE));
        assertFalse(article.audioVisible);
    }

    @Test
    public void notificationReopensTheLastPlayedArticleThroughFeedLaunchActivity() throws Exception {
        bindAudio(AUDIO, 10000);
        MainActivity main = openMain();
        WebViewActivity first = article(main, 0);
        tapPlayAudio(first);
        assertTrue(await(() -> shadowOf(notifications()).size() == 1));
        // The first article is paused so that the second playback replaces its notification rather
        // than adding one.
        first.audioPlayer.pause();
        ModuleRegistry.getInstance().getNavigationModule()
                .openAndRecord(main, "http://127.0.0.1:8194/feeds/blog.atom", "Blog", R.id.feedview);
        ListView list = main.findViewById(R.id.feedview);
        assertTrue(await(() -> list.getAdapter().getCount() == 3));
        tapPlayAudio(article(main, 1));
        // Only one notification remains, now titled after the podcast, so the notification follows
        // the last played entry.
        assertTrue(await(() -> shadowOf(notifications()).size() == 1 && "Podcast: city sounds"
                .equals(notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString())));
        // The notification's pending intent targets FeedLaunchActivity, which finishes after
        // starting the article again.
        Intent relaunch = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(FeedLaunchActivity.class.getName(), relaunch.getComponent().getClassName());

        Activity launcher = launch(FeedLaunchActivity.class, relaunch);
        assertTrue(await(() -> launcher.isFinishing()));
        WebViewActivity reopened = (WebViewActivity) follow(launcher);
        // The reopened article carries the podcast entry, not the first one played.
        assertEquals("Podcast: city sounds", reopened.feedEntry.getTitle());
    }

    @Test
    public void audioLeftPausedIsReleasedWithItsArticleAndPlaysOnlyWhenTheNextAsks() throws Exception {
        // As on a device, a call in a wrong state (such as on a released player) throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
        bindAudio(AUDIO, 10000);
        MainActivity main = openMain();
        WebViewActivity first = article(main, 0);
        tapPlayAudio(first);
        assertTrue(await(() -> first.audioPlayer.isPlaying()));
        first.audioPlayer.pause();
        // Ends the paused article, which releases its player, before the same row is opened again.
        end(first);
        WebViewActivity second = article(main, 0);
        idle();
        // A newly opened article does not start playing on its own after setup runs.
        assertFalse(second.audioPlayer.isPlaying());
        tapPlayAudio(second);
        assertTrue(await(() -> second.audioPlayer.isPlaying()));
    }

    @Test
    public void unplayableAudioShowsTheAudioErrorDialog() throws Exception {
        bindAudio(AUDIO, 10000);
        // Makes setting that data source throw, so preparing the audio fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO), new IOException("Unreadable audio"));
        WebViewActivity article = article();
        tapPlayAudio(article);
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(article.getString(R.string.audio_error_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
