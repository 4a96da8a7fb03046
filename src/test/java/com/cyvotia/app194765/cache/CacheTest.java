/*
 * Checks the feed and image caches against the local host: that their stores are saved when the
 * activity ends and reloaded on the next start, that a reap cycle evicts expired entries and then
 * entries past a byte cap, that failing image loads stop after a set number of attempts, that sort
 * keys and store round trips behave, and that a stale feed file is refetched. Most tests first
 * open the main activity, then build a standalone cache from the loader or provider of the
 * registry's own cache, so its settings can change without touching the app's caches. Host request
 * counts show whether a load reached the network.
 */
package com.cyvotia.app194765.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.MainActivity;
import com.cyvotia.app194765.cache.store.AppCacheStore;
import com.cyvotia.app194765.feed.cache.FeedCache;
import com.cyvotia.app194765.feed.cache.FeedCacheFactory;
import com.cyvotia.app194765.feed.cache.FeedCacheRef;
import com.cyvotia.app194765.image.cache.ImageCache;
import com.cyvotia.app194765.image.cache.ImageCacheFactory;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.ConnectionState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

public class CacheTest extends AppTestBase {
    /**
     * The local host's news feed, whose file the last test writes into an entry and then
     * refetches.
     */
    private static final String NEWS = "http://127.0.0.1:8194/feeds/news.rss";

    /**
     * Counts requests whose recorded text equals path exactly, so a request that carries a query
     * string is not counted.
     */
    private static long requests(String path) {
        return host.requests().stream().filter(path::equals).count();
    }

    /**
     * Builds a standalone feed cache that shares the app's feed loader but keeps its own entries
     * and settings; init comes only after the factory and loader are set.
     */
    private static FeedCache feedCache() {
        FeedCache cache = new FeedCache(application());
        cache.setResourceFactory(new FeedCacheFactory(cache));
        cache.setFeedLoader(ModuleRegistry.getInstance().getCacheModule().getFeedCache().getFeedLoader());
        cache.init(application());
        return cache;
    }

    /**
     * Creates the entry for url and fills its backing file with size zero bytes; the reap test
     * relies on the entry taking the cache's default TTL at the moment get creates it.
     */
    private static File fileOf(FeedCache cache, String url, int size) throws Exception {
        File file = ((FeedCacheRef) cache.get(url)).getFile(application());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void cachesAreSavedOnDestroyAndRestoredByTheNextCreate() throws Exception {
        MainActivity first = openMain();
        // The cache folder is taken from the first activity so the store files can still be read
        // after it ends.
        File dir = ModuleRegistry.getInstance().getTransportModule().getCacheDirProvider().getCacheDir(first);
        long fetched = requests("/feeds/news.rss");
        // Ending the activity is what should write feed.cache and image.cache.
        end(first);
        for (String name : new String[] {"feed.cache", "image.cache"}) {
            // Each store is gzip-compressed text, and a | in it is taken as the sign that entries
            // were written.
            try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(new File(dir, name)))) {
                assertTrue(name, new String(in.readAllBytes()).contains("|"));
            }
        }

        MainActivity second = openMain();
        // The thumbnail key comes back from the image store, and the 4 rows come from the restored
        // feed file.
        assertTrue(ModuleRegistry.getInstance().getCacheModule().getImageCache().keySet()
                .contains("http://127.0.0.1:8194/images/harbour_thumb.png"));
        assertEquals(4, ((ListView) second.findViewById(R.id.feedview)).getAdapter().getCount());
        // Read back from the saved feed file, not fetched again.
        assertEquals(fetched, requests("/feeds/news.rss"));
    }

    @Test
    public void reapCycleReleasesExpiredEntriesThenTheSoonestExpiringPastTheByteCap() throws Exception {
        openMain();
        FeedCache cache = feedCache();
        // A TTL of 100 gives the first entry a short life; -1 gives the next two none, so only the
        // byte cap can remove them.
        cache.setDefaultTtl(100);
        File expiring = fileOf(cache, "http://a/expiring", 10);
        cache.setDefaultTtl(-1);
        File older = fileOf(cache, "http://a/older", 600);
        File newer = fileOf(cache, "http://a/newer", 600);
        // The cap and reap cycle are set only after all three files exist, so no reap runs against
        // a partly filled cache.
        cache.setMaxCapacityBytes(1000);
        cache.setReapCycle(150);
        assertTrue(await(() -> !cache.keySet().contains("http://a/expiring")));
        assertFalse(expiring.exists());
        // 1200 bytes are over the cap; both are eternal and tie on expiry, so the larger key goes.
        assertTrue(await(() -> cache.keySet().size() == 1));
        // "older" sorts above "newer" because o follows n, so it is removed, and the remaining 600
        // bytes are under the 1000 cap.
        assertEquals(Collections.singleton("http://a/newer"), cache.keySet());
        assertFalse(older.exists());
        assertTrue(newer.exists());
        cache.stop();
    }

    @Test
    public void retryCacheStopsFetchingAFailingEntryPastMaxAttempts() throws Exception {
        openMain();
        ImageCache cache = new ImageCache(application());
        cache.setResourceFactory(new ImageCacheFactory(cache));
        // Shares the app's image provider while keeping its own attempt counts.
        cache.setProvider(ModuleRegistry.getInstance().getCacheModule().getImageCache().getProvider());
        cache.setMaxAttempts(1);
        cache.init(application());
        String missing = "http://127.0.0.1:8194/images/nothing.png";
        // Synchronized because the listener adds statuses while the test thread polls the list's
        // size.
        List<Integer> statuses = Collections.synchronizedList(new ArrayList<Integer>());
        StatusListener listener = new StatusListener() {
            public void onStatus(Object sender, Integer status) { statuses.add(status); }
            public void onError(String error) { }
        };
        // Each load must report before the next starts, so the statuses arrive in order and the
        // third load's status can be checked on its own.
        for (int i = 1; i <= 3; i++) {
            cache.load(missing, listener);
            // Copied into an effectively final local so that the lambda can read it.
            int expected = i;
            assertTrue(await(() -> statuses.size() == expected));
        }
        // Two attempts, each tried by the HTTP downloader and then its java.net fallback.
        assertEquals(4, requests("/images/nothing.png"));
        // The third load never reached the host, yet it still reports not found.
        assertEquals(Integer.valueOf(ResultCodes.RESULT_FAIL_NOT_FOUND), statuses.get(2));
    }

    @Test
    public void sortKeysOrderByExpiryThenByKeyDescending() {
        CacheManager owner = new CacheManager(application(), 1, 10);
        List<SortKey> keys = new ArrayList<SortKey>();
        keys.add(new SortKey(owner, "a", 200));
        keys.add(new SortKey(owner, "b", 100));
        keys.add(new SortKey(owner, "c", 200));
        Collections.sort(keys);
        // b has the soonest expiry at 100; a and c tie at 200, and descending key order puts c
        // before a.
        assertEquals("[b, c, a]", keys.toString());
    }

    @Test
    public void storeRoundTripKeepsValuesHoldingItsSeparators() throws Exception {
        openMain();
        FeedCache saved = feedCache();
        // The url holds |, comma, colon and newline, so the round trip only passes if the store
        // keeps all of them inside the value.
        String url = "http://a/x|y,z:w\nv";
        saved.get(url);
        // An empty url is written as an empty value.
        saved.get("");
        // Both stores use the file name test.cache, so the load reads what the save just wrote,
        // and the app's own store files are left alone.
        new AppCacheStore("test.cache").saveEntries(application(), saved);
        FeedCache restored = feedCache();
        new AppCacheStore("test.cache").loadEntries(application(), restored);
        // A TreeSet compares as a set, so the order of keys in the restored cache does not matter.
        assertEquals(new TreeSet<String>(List.of("", url)), restored.keySet());
        assertEquals(url, ((FeedCacheRef) restored.get(url)).getUrl());
    }

    @Test
    public void expiredFeedFileIsFetchedAgainAndKeptWhenTheFetchFails() throws Exception {
        openMain();
        // The file is backdated 5000 ms below, well past the 1000 set here, so the entry counts as
        // expired.
        setting("feed.max.life", "1000");
        FeedCache cache = feedCache();
        FeedCacheRef ref = (FeedCacheRef) cache.get(NEWS);
        // Copies the host's own news file into the entry, so the cached copy is valid feed data.
        try (FileOutputStream out = new FileOutputStream(ref.getFile(application()))) {
            out.write(new FileInputStream("stubs/host/feeds/news.rss").readAllBytes());
        }
        ref.getFile(application()).setLastModified(System.currentTimeMillis() - 5000);
        long fetched = requests("/feeds/news.rss");
        ModuleRegistry.getInstance().getConnectivityModule().setConnectionState(ConnectionState.AIRPLANE_MODE);
        // While offline, loadData returns 0x100 and the stale file is still cached rather than
        // dropped.
        assertEquals(0x100, ref.loadData(application(), null));
        assertTrue(ref.isCached());
        ModuleRegistry.getInstance().getConnectivityModule().setConnectionState(ConnectionState.CONNECTED);
        // Once online again, the stale entry is refetched, and exactly one more host request for
        // the feed shows it.
        assertEquals(0x01000001, ref.loadData(application(), null));
        assertEquals(fetched + 1, requests("/feeds/news.rss"));
    }
}
