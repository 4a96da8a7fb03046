package com.cyvotia.app194765.loader;

import static org.junit.Assert.assertEquals;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.cache.ResultCodes;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;

public class DownloadTest extends AppTestBase {
    /** The feed downloader as CacheModule joins it. */
    private static Downloader feedDownloader(long maxBytes) {
        HttpDownloader http = new HttpDownloader(application());
        UrlDownloader url = new UrlDownloader(application());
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
        assertEquals(0x01000001, feedDownloader(1 << 20).download(feed.toURI().toString(), out, null));
        assertEquals(feed.length(), out.size());
    }

    @Test
    public void bodyOverTheByteCapIsTooLargeAndNotRetried() throws Exception {
        openMain();
        long before = host.requests().stream().filter("/feeds/news.rss"::equals).count();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int status = feedDownloader(100).download("http://127.0.0.1:8194/feeds/news.rss", out, null);
        assertEquals(ResultCodes.RESULT_FAIL_DATA_TOO_LARGE, status);
        assertEquals(0, out.size());
        assertEquals(before + 1, host.requests().stream().filter("/feeds/news.rss"::equals).count());
    }
}
