/*
 * Keeps a navigation history and opens content by view type. Feeds and albums open through
 * FeedLoader, -100 opens a separate PhoneGapTabActivity, and any other id is shown through
 * ContentViewModule. The public entry points differ only in whether the target is pushed onto the
 * history, and all of them go through navigate.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.feed.FeedLoader;
import com.cyvotia.app194765.feed.ui.FeedLoadCallback;
import com.cyvotia.app194765.history.HistoryEntry;
import com.cyvotia.app194765.history.NavigationHistory;
import com.cyvotia.app194765.phonegap.PhoneGapTabActivity;

/**
 * Centralises navigation logic.
 */
public final class NavigationModule extends BaseModule {

    private NavigationHistory history;
    /**
     * Changes only when an entry is recorded or taken from the history, so openLink leaves it as
     * it was.
     */
    private HistoryEntry currentLink;

    @Override
    protected final void onCreateModule(Context context) {
        history = new NavigationHistory();
    }

    /**
     * Navigates to the entry that pop removes without recording it, so going back does not push it
     * again. Returns false before create or when the history is empty.
     */
    public final boolean goBack(BaseActivity activity) {
        if (history != null) {
            HistoryEntry entry = history.pop();
            if (entry != null) {
                currentLink = entry;
                navigate(activity, entry.key, entry.label, entry.viewId, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Works like goBack but only peeks, leaving the history unchanged.
     */
    public final boolean reopenLast(BaseActivity activity) {
        if (history != null) {
            HistoryEntry entry = history.peek();
            if (entry != null) {
                currentLink = entry;
                navigate(activity, entry.key, entry.label, entry.viewId, false);
                return true;
            }
        }
        return false;
    }

    public final FeedLoadCallback openEntry(BaseActivity activity, HistoryEntry entry) {
        return openAndRecord(activity, entry.key, entry.label, entry.viewId);
    }

    public final FeedLoadCallback openLink(BaseActivity activity, String key, String label, int type) {
        return navigate(activity, key, label, type, false);
    }

    public final FeedLoadCallback openAndRecord(BaseActivity activity, String key, String label, int type) {
        return navigate(activity, key, label, type, true);
    }

    /**
     * history must exist whenever addToHistory is true, so recording calls need create to have
     * run.
     */
    private FeedLoadCallback navigate(BaseActivity activity, String key, String label, int type, boolean addToHistory) {
        FeedLoadCallback callback = null;
        if (addToHistory) {
            currentLink = history.push(key, label, type);
        }

        switch (type) {
            // Only the feed case yields a callback, and every other case returns null.
            case R.id.feedview:
                final FeedLoader feedLoader = FeedLoader.getInstance();
                callback = feedLoader.loadFeed(activity, key, label);
                break;
            case R.id.albumview:
                FeedLoader.loadAlbum(activity, key, label);
                break;
            case -100:
                // Opens a separate activity instead of switching the flipper, and its result comes
                // back under request code 9001.
                Intent phonegapIntent = new Intent(activity, PhoneGapTabActivity.class);
                phonegapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle data = new Bundle();
                // The label travels to PhoneGapTabActivity as the "section" extra.
                data.putString("section", label);
                phonegapIntent.putExtras(data);
                activity.startActivityForResult(phonegapIntent, 9001);
                break;
            default:
                // Any other id is shown directly in the main flipper.
                ModuleRegistry.getInstance().getContentViewModule().showView(type);
        }

        return callback;
    }

    /**
     * True while the history holds no entry to go back to.
     */
    public final boolean isAtRoot(BaseActivity activity) {
        return history == null || history.peek() == null;
    }

    public final HistoryEntry getCurrentLink() {
        return currentLink;
    }
}
