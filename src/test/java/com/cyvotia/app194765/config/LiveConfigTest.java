/*
 * Checks that the first start fetches a live config from the host, shows its title instead of the
 * bundled one and stores it as config.json in the files folder, that a second start reuses that
 * file without a new request, and that a config URL the host cannot serve leaves the bundled title
 * in place.
 */
package com.cyvotia.app194765.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class LiveConfigTest extends AppTestBase {
    /**
     * Matches on the prefix only, because each config request carries its build value in the
     * query.
     */
    private static long configRequests() {
        return host.requests().stream().filter(r -> r.startsWith("/app_manager/edit_app/mashup/get_app_config/")).count();
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.titletext)).getText().toString();
    }

    @Test
    public void liveConfigReplacesTheBundledOneAndIsKeptWhileFresh() throws Exception {
        long before = configRequests();
        MainActivity first = openMain();
        assertEquals("Cyvotia News Live", title(first));
        assertEquals(before + 1, configRequests());
        File kept = new File(application().getFilesDir(), "config.json");
        assertTrue(new String(new FileInputStream(kept).readAllBytes()).contains("Cyvotia News Live"));
        end(first);

        MainActivity second = openMain();
        assertEquals("Cyvotia News Live", title(second));
        // Still only one request, because the second start reads the stored file.
        assertEquals(before + 1, configRequests());
    }

    @Test
    public void failedDownloadFallsBackToTheBundledConfig() throws Exception {
        setting("config.url.root", "/no/such/config/?build=");
        assertEquals("Cyvotia News", title(openMain()));
    }
}
