/*
 * Checks the session report that each start sends to the host. A report stays as a file in the
 * files folder until the host accepts it, so a refused report is kept and goes out with the next
 * start's report. When sessions are disabled, nothing is sent and no file is left.
 */
package com.cyvotia.app194765.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.activity.MainActivity;


import org.junit.Test;

public class SessionTest extends AppTestBase {
    private static int sessionFiles() {
        // Counts the pending report files that SessionFileFilter matches.
        return application().getFilesDir().listFiles(new SessionFileFilter()).length;
    }

    @Test
    public void eachStartReportsASessionAndKeepsItUntilTheHostAnswers200() throws Exception {
        int before = host.sessions().size();
        MainActivity first = openMain();
        assertTrue(await(() -> host.sessions().size() == before + 1 && sessionFiles() == 0));
        // The report's query starts with the udid, app and build values and is followed by its key
        // k.
        assertTrue(host.sessions().get(before).startsWith("udid=null&app=194765&build=1&k="));
        end(first);

        // A path the host does not serve refuses the report, so its file must stay.
        setting("session.url.root", "/analytics/not_here");
        MainActivity refused = openMain();
        assertTrue(await(() -> host.requests().stream().anyMatch(r -> r.startsWith("/analytics/not_here"))));
        // Gives the app time to handle the refusal before the files are counted.
        Thread.sleep(200);
        assertEquals(1, sessionFiles());
        end(refused);

        setting("session.url.root", "/analytics/log_application_download");
        openMain();
        // From the first count, 1 for the first start, 0 for the refused one and 2 now (the kept
        // report plus the new one) make 3.
        assertTrue(await(() -> host.sessions().size() == before + 3 && sessionFiles() == 0));
    }

    @Test
    public void nothingIsSentWhenSessionsAreDisabled() throws Exception {
        setting("session.enabled", "false");
        int before = host.sessions().size();
        openMain();
        assertTrue(await(() -> sessionFiles() == 0));
        assertEquals(before, host.sessions().size());
    }
}
