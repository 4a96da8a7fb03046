/*
 * Checks the downloaders on their own: the fallback pair used for feeds, which hands a failed
 * download to the java.net downloader and restarts the output, and the HTTP downloader on its own,
 * which must free its pooled connection after not-found and oversized answers and must reject a
 * URL with a raw space. It also checks that a body over the byte cap gives too-large, leaves
 * nothing written and is not retried by the fallback.
 */
package com.cyvotia.app194765.loader;

import static org.junit.Assert.assertEquals;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.cache.ResultCodes;

import android.content.Context;

import com.cyvotia.app194765.listener.StatusListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;

public class DownloadTest extends AppTestBase {
    /** The feed downloader as CacheModule joins it. */
    private static Downloader feedDownloader(long maxBytes) {
        HttpDownloader http = new HttpDownloader(application());
        UrlDownloader url = new UrlDownloader(application());
        // Both downloaders get the same cap, so a body too large for one is also too large for the
        // other.
        http.setMaxBytes(maxBytes);
        url.setMaxBytes(maxBytes);
        Downloader downloader = new FallbackDownloader(http, url);
        downloader.init(application());
        return downloader;
    }

    @Test
    public void httpFailureFallsBackToTheJavaNetDownloader() throws Exception {
        openMain();
        // HttpClient refuses a file: URL; java.net reads it.
        File feed = new File("stubs/host/feeds/news.rss");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A cap of 1 << 20, or 1048576 bytes, is large enough that the whole file fits.
        assertEquals(0x01000001, feedDownloader(1 << 20).download(feed.toURI().toString(), out, null));
        assertEquals(feed.length(), out.size());
    }

    @Test
    public void fallbackStartsTheFileOverAfterThePrimaryWrotePartOfIt() throws Exception {
        openMain();
        // A primary downloader that writes five bytes and then reports an I/O error, to check
        // whether the fallback's output starts over.
        Downloader cutOff = new Downloader() {
            public void init(Context context) { }
            public DownloadResult open(String url, StatusListener listener) { return null; }
            public int download(String url, OutputStream os, StatusListener listener) {
                try {
                    os.write("<?xml".getBytes());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                return ResultCodes.RESULT_FAIL_IO_ERROR;
            }
        };
        File feed = new File("stubs/host/feeds/news.rss");
        File saved = new File(application().getCacheDir(), "news.rss");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            assertEquals(0x01000001, new FallbackDownloader(cutOff, new UrlDownloader(application()))
                    .download(feed.toURI().toString(), out, null));
        }
        // Equal length means the five bytes the primary wrote were not left in front of the file.
        assertEquals(feed.length(), saved.length());
    }

    @Test
    public void failedAndOversizeAnswersFreeTheirConnectionAndAUrlWithASpaceIsInvalid() throws Exception {
        openMain();
        // The pool holds two connections per host; a third request waits this long for one.
        setting("net.connection.timeout", "2000");
        HttpDownloader http = new HttpDownloader(application());
        http.init(application());
        http.setMaxBytes(100);
        // Two rounds of two failures make four requests; if any failed answer kept its connection,
        // the two-per-host pool would run dry and a later request would wait out the 2000 ms
        // timeout.
        for (int i = 0; i < 2; i++) {
            assertEquals(ResultCodes.RESULT_FAIL_NOT_FOUND,
                    http.download("http://127.0.0.1:8194/feeds/missing.rss", new ByteArrayOutputStream(), null));
            assertEquals(ResultCodes.RESULT_FAIL_DATA_TOO_LARGE,
                    http.download("http://127.0.0.1:8194/feeds/news.rss", new ByteArrayOutputStream(), null));
        }
        // A raw space is not allowed in a URL, so this download gives the invalid-URL code.
        assertEquals(ResultCodes.RESULT_FAIL_INVALID_URL,
                http.download("http://127.0.0.1:8194/feeds/news feed.rss", new ByteArrayOutputStream(), null));
    }

    @Test
    public void bodyOverTheByteCapIsTooLargeAndNotRetried() throws Exception {
        openMain();
        long before = host.requests().stream().filter("/feeds/news.rss"::equals).count();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A cap of 100 bytes is below the size of the news feed.
        int status = feedDownloader(100).download("http://127.0.0.1:8194/feeds/news.rss", out, null);
        assertEquals(ResultCodes.RESULT_FAIL_DATA_TOO_LARGE, status);
        // The output stays empty, and exactly one more request shows that the fallback did not
        // retry.
        assertEquals(0, out.size());
        assertEquals(before + 1, host.requests().stream().filter("/feeds/news.rss"::equals).count());
    }
}
