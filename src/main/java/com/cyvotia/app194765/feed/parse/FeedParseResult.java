/*
 * Status result that also carries the parsed feed data, which is null until setFeed is called.
 */
package com.cyvotia.app194765.feed.parse;

import com.cyvotia.app194765.core.StatusResult;
import com.cyvotia.app194765.feed.model.FeedData;

public final class FeedParseResult extends StatusResult {
    private FeedData feed;

    public final FeedData getFeed() {
        return feed;
    }

    public final void setFeed(FeedData feed) {
        this.feed = feed;
    }
}
