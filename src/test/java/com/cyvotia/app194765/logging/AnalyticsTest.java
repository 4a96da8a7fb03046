/*
 * Reads the messages logged under the Analytics tag through Robolectric's ShadowLog to check the
 * analytics flow: a session starts with the main activity, an error is logged while the session is
 * open, the session ends with the activity, an error after that is dropped, and nothing at all is
 * logged when analytics are disabled.
 */
package com.cyvotia.app194765.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.activity.MainActivity;
import com.cyvotia.app194765.error.ErrorReporter;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTestBase {
    private static List<String> sent() {
        return ShadowLog.getLogsForTag("Analytics").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void sessionsOpenOnStartCarryErrorsInUseAndCloseOnStop() throws Exception {
        MainActivity main = openMain();
        assertEquals(List.of("start session CYVOTIA194765"), sent());
        ErrorReporter.reportError(new IllegalStateException("Feed broke"));
        // Index 1 is the error, logged right after the start message.
        String error = sent().get(1);
        assertTrue(error, error.startsWith("error IllegalStateException: Feed broke\n"));
        assertTrue(error, error.contains("\njava.lang.IllegalStateException: Feed broke"));
        // After the header line, the stack trace is cut to exactly 255 characters.
        assertEquals(255, error.length() - "error IllegalStateException: Feed broke\n".length());

        end(main);
        assertEquals("end session", sent().get(2));
        ErrorReporter.reportError(new IllegalStateException("dropped"));
        // The error reported after the session ended adds nothing, so three messages remain.
        assertEquals(3, sent().size());
    }

    @Test
    public void nothingIsSentWhenDisabled() throws Exception {
        // With this setting false, not even the start message is logged.
        setting("flurry.enabled", "false");
        openMain();
        ErrorReporter.reportError(new IllegalStateException("Feed broke"));
        assertEquals(List.of(), sent());
    }
}
