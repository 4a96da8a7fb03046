/*
 * Starts from the splash screen, which finishes and opens the main screen. The main screen shows
 * the four rows of the first feed, with News as the section title.
 */
package com.cyvotia.app194765.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.R;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void splashOpensMainWithFirstFeedRows() throws Exception {
        Activity splash = launch(SplashActivity.class, new Intent(application(), SplashActivity.class));
        // The splash finishes itself, and follow returns the activity it started.
        assertTrue(await(() -> splash.isFinishing()));
        Activity main = follow(splash);
        assertTrue(main instanceof MainActivity);
        ListView list = main.findViewById(R.id.feedview);
        // The adapter is set only after the feed loads, so the wait checks for null first.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
        assertEquals("News", ((TextView) main.findViewById(R.id.slider_text)).getText().toString());
    }
}
