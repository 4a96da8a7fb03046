/*
 * Builds two parallel download, parse and cache pipelines, one for images and one for feeds, and
 * keeps their entries across the module's life. Each pipeline wraps an HTTP downloader and a URL
 * downloader in a FallbackDownloader, passes that to a parser, and hands the parser to a cache
 * along with a factory that points back at the same cache. At the end of create, entries are
 * loaded from AppCacheStore, and on release they are saved back. pause and stop are passed on to
 * both caches.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;

import com.cyvotia.app194765.cache.store.AppCacheStore;
import com.cyvotia.app194765.config.AppProperties;
import com.cyvotia.app194765.feed.cache.FeedCache;
import com.cyvotia.app194765.feed.cache.FeedCacheFactory;
import com.cyvotia.app194765.feed.parse.FeedParser;
import com.cyvotia.app194765.feed.parser.RssAtomFeedParser;
import com.cyvotia.app194765.image.cache.ImageCache;
import com.cyvotia.app194765.image.cache.ImageCacheFactory;
import com.cyvotia.app194765.image.decode.ImageBitmapParser;
import com.cyvotia.app194765.loader.Downloader;
import com.cyvotia.app194765.loader.FallbackDownloader;
import com.cyvotia.app194765.loader.HttpDownloader;
import com.cyvotia.app194765.loader.UrlDownloader;

import java.io.IOException;

public final class CacheModule extends BaseModule {

    private AppCacheStore imageCacheStore;
    private AppCacheStore feedCacheStore;
    private ImageCache imageCache;
    private FeedCache feedCache;
    private Downloader imageDownloader;
    private Downloader feedDownloader;
    private ImageBitmapParser imageParser;
    private FeedParser feedParser;

    @Override
    protected final void onCreateModule(Context context)
            throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException {

        // Each pipeline gets its own downloader instances, so the image and feed size limits can
        // differ.
        final HttpDownloader imageHttpChain = new HttpDownloader(context);
        final HttpDownloader feedHttpChain = new HttpDownloader(context);
        final UrlDownloader imageUrlChain = new UrlDownloader(context);
        final UrlDownloader feedUrlChain = new UrlDownloader(context);

        // When the property is absent, both limits default to 5 * 1024 * 1024 = 5,242,880 bytes.
        long imageMaxSize = AppProperties.getInstance().getLong("image.provider.maxDataSizeBytes", (5 * 1024 * 1024));
        long feedMaxSize = AppProperties.getInstance().getLong("feed.provider.maxDataSizeBytes", (5 * 1024 * 1024));
        imageHttpChain.setMaxBytes(imageMaxSize);
        feedHttpChain.setMaxBytes(feedMaxSize);
        // Each URL downloader copies the limit read back from its HTTP partner, so both halves of
        // a fallback pair enforce the same size.
        imageUrlChain.setMaxBytes(imageHttpChain.getMaxBytes());
        feedUrlChain.setMaxBytes(feedHttpChain.getMaxBytes());

        // The HTTP downloader is passed first and the URL downloader second.
        imageDownloader = new FallbackDownloader(imageHttpChain, imageUrlChain);
        feedDownloader = new FallbackDownloader(feedHttpChain, feedUrlChain);

        imageDownloader.init(context);
        feedDownloader.init(context);

        imageParser = new ImageBitmapParser(imageDownloader);
        imageCache = new ImageCache(context);
        imageCache.setProvider(imageParser);
        imageCache.setResourceFactory(new ImageCacheFactory(imageCache));

        // The attempt limit for each cache defaults to 5.
        int imageCacheMaxAttempts = AppProperties.getInstance().getInt("image.cache.maxAttempts", 5);
        imageCache.setMaxAttempts(imageCacheMaxAttempts);
        // init runs after the provider, the factory and the attempt limit are set, so it sees a
        // fully configured cache.
        imageCache.init(context);

        feedParser = new FeedParser(new RssAtomFeedParser(), feedDownloader);
        feedCache = new FeedCache(context);
        feedCache.setFeedLoader(feedParser);
        feedCache.setResourceFactory(new FeedCacheFactory(feedCache));

        int feedCacheMaxAttempts = AppProperties.getInstance().getInt("feed.cache.maxAttempts", 5);
        feedCache.setMaxAttempts(feedCacheMaxAttempts);
        feedCache.init(context);

        // The stores are named "feed.cache" and "image.cache". Loading runs last, after each cache
        // is initialised, so restored entries go into a ready cache.
        feedCacheStore = new AppCacheStore("feed.cache");
        imageCacheStore = new AppCacheStore("image.cache");

        feedCacheStore.loadEntries(context, feedCache);
        imageCacheStore.loadEntries(context, imageCache);
    }

    @Override
    protected final void onReleaseModule(Context context)
            throws IOException {
        // BaseModule calls this only after onCreateModule has finished, so both stores and both
        // caches are set here.
        feedCacheStore.saveEntries(context, feedCache);
        imageCacheStore.saveEntries(context, imageCache);
    }

    @Override
    public final void pause(Context context) {
        // The null checks cover pause or stop arriving before create has built the caches, or
        // after create threw part way through.
        if (imageCache != null) {
            imageCache.pause();
        }

        if (feedCache != null) {
            feedCache.pause();
        }
        super.pause(context);
    }

    @Override
    public final void stop(Context context) {
        if (imageCache != null) {
            imageCache.stop();
        }

        if (feedCache != null) {
            feedCache.stop();
        }
        super.stop(context);
    }

    public final ImageCache getImageCache() {
        return imageCache;
    }

    public final FeedCache getFeedCache() {
        return feedCache;
    }
}
