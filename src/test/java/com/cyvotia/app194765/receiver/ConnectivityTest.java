/*
 * Drives the app's connectivity handling through airplane-mode and connectivity broadcasts, and
 * checks that loads needing the network then show the no-connection error while a feed cached
 * moments earlier still opens. A connectivity broadcast with the no-connectivity extra blocks
 * loads the same way, and one without it lets them run again. Each change is followed by idle so
 * that it is handled before the next open.
 */
package com.cyvotia.app194765.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.MainActivity;
import com.cyvotia.app194765.logging.NavigationModule;

import org.junit.Test;

public class ConnectivityTest extends AppTestBase {
    private static final String NEWS = "http://127.0.0.1:8194/feeds/news.rss";

    private static void airplaneMode(boolean on) {
        // Sets the global airplane flag first, then broadcasts the change, so a receiver can read
        // the new value.
        Settings.Global.putInt(application().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
        application().sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
    }

    private static int shownView(MainActivity main) {
        return ((ViewFlipper) main.findViewById(R.id.main_content_flipper)).getCurrentView().getId();
    }

    /**
     * The error view must be shown and must carry the app's no-connection text, not just any
     * error.
     */
    private static boolean noConnection(MainActivity main) {
        return shownView(main) == R.id.errorview && main.getString(R.string.RESULT_FAIL_NO_CONNECTION)
                .equals(((TextView) main.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void airplaneModeOrALostNetworkStopsNetworkLoadsButNotCachedFeeds() throws Exception {
        // Airplane mode is on before the first start, so the initial load fails.
        airplaneMode(true);
        MainActivity main = openMain();
        assertTrue(await(() -> noConnection(main)));

        NavigationModule navigation = ModuleRegistry.getInstance().getNavigationModule();
        ListView list = main.findViewById(R.id.feedview);
        airplaneMode(false);
        idle();
        navigation.openLink(main, NEWS, "News", R.id.feedview);
        assertTrue(await(() -> shownView(main) == R.id.feedview && list.getAdapter().getCount() == 4));

        airplaneMode(true);
        idle();
        // The blog is not cached yet, so it fails, while the news feed, fetched just before, opens
        // from its cached file.
        navigation.openAndRecord(main, "http://127.0.0.1:8194/feeds/blog.atom", "Blog", R.id.feedview);
        assertTrue(await(() -> noConnection(main)));
        navigation.openLink(main, NEWS, "News", R.id.feedview);
        assertTrue(await(() -> shownView(main) == R.id.feedview));
        assertEquals("Harbour festival opens", list.getAdapter().getView(0, null, list)
                .<TextView>findViewById(R.id.entryTitle).getText().toString());
        airplaneMode(false);

        // A lost network stops loads too, until a broadcast reports it back.
        application().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        idle();
        navigation.openAndRecord(main, "http://127.0.0.1:8194/feeds/blog.atom", "Blog", R.id.feedview);
        assertTrue(await(() -> noConnection(main)));
        // A connectivity broadcast without the no-connectivity extra reports the network as back.
        application().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        navigation.openLink(main, "http://127.0.0.1:8194/feeds/blog.atom", "Blog", R.id.feedview);
        // The blog now loads from the network, with its 3 entries.
        assertTrue(await(() -> shownView(main) == R.id.feedview && list.getAdapter().getCount() == 3));
    }
}
