/*
 * Routes messages to view handlers by their what code, using a table built at create around two
 * adapters. The feed adapter serves both the loaded handler for 10001 and the change handler for
 * 10004. The album adapter does the same for 10003 and 10005, and 10006 goes to an error handler.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;
import android.os.Message;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.feed.FeedEntryAdapter;
import com.cyvotia.app194765.feed.handler.ErrorMessageHandler;
import com.cyvotia.app194765.feed.handler.FeedChangeHandler;
import com.cyvotia.app194765.feed.handler.FeedLoadedHandler;
import com.cyvotia.app194765.gallery.ThumbnailAdapter;
import com.cyvotia.app194765.gallery.callback.ActivityMessageListener;
import com.cyvotia.app194765.image.listener.ActivityNotifier;
import com.cyvotia.app194765.load.ActivityMessageHandler;

import java.util.Map;
import java.util.TreeMap;

public final class FeedModule extends BaseModule {

    private Map viewHandlers;

    @Override
    protected final void onCreateModule(Context context) {
        viewHandlers = new TreeMap();

        ActivityNotifier feedNotifier = new ActivityNotifier(context);
        ActivityMessageListener albumNotifier = new ActivityMessageListener(context);
        FeedEntryAdapter feedEntryAdapter = new FeedEntryAdapter(context, feedNotifier);
        ThumbnailAdapter albumViewAdapter = new ThumbnailAdapter(context, albumNotifier);

        viewHandlers.put(10001, new FeedLoadedHandler(feedEntryAdapter, R.id.feedview));
        viewHandlers.put(10003, new FeedLoadedHandler(albumViewAdapter, R.id.albumview));
        viewHandlers.put(10004, new FeedChangeHandler(feedEntryAdapter));
        viewHandlers.put(10005, new FeedChangeHandler(albumViewAdapter));
        viewHandlers.put(10006, new ErrorMessageHandler());
    }

    public final boolean handleMessage(BaseActivity activity, Message msg) {
        // msg.what is boxed to an Integer key, and a code with no handler, such as 10002, gives
        // null. viewHandlers is null until create runs.
        ActivityMessageHandler handler = (ActivityMessageHandler) viewHandlers.get(msg.what);
        // Returns whether a handler took the message, so the caller can deal with unhandled codes
        // itself.
        if (handler != null) {
            handler.handleMessage(activity, msg);
            return true;
        } else {
            return false;
        }
    }
}
