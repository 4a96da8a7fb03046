/*
 * Loader that turns a downloaded or cached feed stream into a FeedParseResult. It supplies the
 * empty result, finds the cache file through the key, and hands the stream to the feed manager for
 * parsing.
 */
package com.cyvotia.app194765.feed.parse;

import android.content.Context;

import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.core.CacheKey;
import com.cyvotia.app194765.core.HasStatus;
import com.cyvotia.app194765.core.ResourceLoader;
import com.cyvotia.app194765.feed.FeedManager;
import com.cyvotia.app194765.feed.cache.FeedCacheRef;
import com.cyvotia.app194765.loader.Downloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public final class FeedParser extends ResourceLoader {
    private FeedManager feedManager;

    @Override
    public final HasStatus createResult() {
        return new FeedParseResult();
    }

    @Override
    public final File getFile(Context context, CacheKey key) {
        // The key must be a FeedCacheRef, and that reference gives the file location.
        return ((FeedCacheRef) key).getFile(context);
    }

    @Override
    public final void parse(HasStatus result, CacheKey key, InputStream input) throws IOException, ParserConfigurationException, SAXException {
        FeedParseResult parseResult = (FeedParseResult) result;
        // If the manager throws, the exception propagates and the success status below is never
        // set.
        parseResult.setFeed(this.feedManager.parse(input));
        // parsed successfully
        parseResult.setStatus(ResultCodes.RESULT_SUCCESS);
    }

    public FeedParser(FeedManager feedManager, Downloader downloader) {
        super(downloader);
        this.feedManager = feedManager;
    }

    /**
     * Exposes the same manager that parse uses.
     */
    public final FeedManager getFeedManager() {
        return this.feedManager;
    }
}
