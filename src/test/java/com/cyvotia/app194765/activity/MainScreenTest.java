/*
 * Checks the main screen's header, its error view, the sections drawer, back navigation and
 * refresh. What is on screen is read from the content ViewFlipper's current child, and the current
 * section's title is read from the slider text. Navigation goes through the registry's
 * NavigationModule. There, openLink and openAndRecord differ in whether the error view's button
 * can go back afterwards.
 */
package com.cyvotia.app194765.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.config.ModuleConfig;
import com.cyvotia.app194765.logging.NavigationModule;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {
    private static final String NEWS = "http://127.0.0.1:8194/feeds/news.rss";

    private static int shownView(MainActivity main) {
        // The id of the flipper's current child tells which content view is on screen.
        return ((ViewFlipper) main.findViewById(R.id.main_content_flipper)).getCurrentView().getId();
    }

    private static String slider(MainActivity main) {
        return ((TextView) main.findViewById(R.id.slider_text)).getText().toString();
    }

    @Test
    public void headerShowsTheAppNameOnTheThemeColour() throws Exception {
        MainActivity main = openMain();
        TextView title = main.findViewById(R.id.titletext);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Cyvotia News Live", title.getText().toString());
        // The title sits on a plain colour background in the theme colour, and the title image is
        // hidden.
        assertEquals(0xFF1565C0, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(View.GONE, main.findViewById(R.id.titleimage).getVisibility());
    }

    @Test
    public void missingFeedShowsTheErrorViewWhoseButtonReturnsUnlessAtTheRoot() throws Exception {
        MainActivity main = openMain();
        NavigationModule navigation = ModuleRegistry.getInstance().getNavigationModule();
        navigation.openLink(main, "http://127.0.0.1:8194/feeds/missing.rss", "Missing", R.id.feedview);
        assertTrue(await(() -> shownView(main) == R.id.errorview));
        assertEquals("The content was not found.", ((TextView) main.findViewById(R.id.error_text)).getText().toString());
        assertEquals("Aw Snap!", slider(main));
        // After openLink the error button leaves the error view in place.
        main.findViewById(R.id.btn_errorview).performClick();
        assertEquals(R.id.errorview, shownView(main));

        navigation.openAndRecord(main, "http://127.0.0.1:8194/feeds/gone.rss", "Gone", R.id.feedview);
        assertTrue(await(() -> shownView(main) == R.id.errorview && "Aw Snap!".equals(slider(main))));
        main.findViewById(R.id.btn_errorview).performClick();
        // After openAndRecord the button goes back to the feed view shown before.
        assertEquals(R.id.feedview, shownView(main));
    }

    @Test
    public void drawerListsAndOpensSectionsAndBackWalksTheHistoryThenFinishes() throws Exception {
        MainActivity main = openMain();
        assertTrue(shadowOf(main).clickMenuItem(R.id.mnu_sections));
        SlidingDrawer drawer = main.findViewById(R.id.slider);
        assertTrue(await(() -> drawer.isOpened()));
        // Back with the drawer open only closes it.
        main.onBackPressed();
        assertTrue(await(() -> !drawer.isOpened()));
        assertFalse(main.isFinishing());
        assertTrue(shadowOf(main).clickMenuItem(R.id.mnu_sections));
        assertTrue(await(() -> drawer.isOpened()));
        ListView sections = main.findViewById(R.id.section_list);
        // The drawer lists three sections, and the second, Photos, has a name and an icon.
        assertEquals(3, sections.getAdapter().getCount());
        View photos = sections.getAdapter().getView(1, null, sections);
        assertEquals("Photos", ((TextView) photos.findViewById(R.id.sectionName)).getText().toString());
        assertNotNull(((ImageView) photos.findViewById(R.id.sectionIcon)).getDrawable());
        // A row reused for a section with no icon shows none.
        ((ModuleConfig) sections.getAdapter().getItem(2)).setIcon(null);
        // Row 1's view is passed in as the convertView for row 2, so the adapter must clear the
        // icon it reused. The icon is expected to be a BitmapDrawable with a null bitmap.
        View about = sections.getAdapter().getView(2, sections.getAdapter().getView(1, null, sections), sections);
        assertNull(((BitmapDrawable) ((ImageView) about.findViewById(R.id.sectionIcon)).getDrawable()).getBitmap());

        // Choosing a section closes the drawer at once and then shows its album view.
        sections.performItemClick(photos, 1, 1);
        assertFalse(drawer.isOpened());
        assertTrue(await(() -> shownView(main) == R.id.albumview && "Photos".equals(slider(main))));

        // The first back returns to the News feed view, and the second finishes the activity.
        main.onBackPressed();
        assertTrue(await(() -> shownView(main) == R.id.feedview && "News".equals(slider(main))));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refreshFetchesTheCurrentFeedAgain() throws Exception {
        MainActivity main = openMain();
        // Counts earlier fetches of the news feed under both the full URL and the bare path. That
        // gives a baseline however host.requests() records the opening load.
        long before = host.requests().stream().filter(NEWS::equals).count()
                + host.requests().stream().filter("/feeds/news.rss"::equals).count();
        assertTrue(shadowOf(main).clickMenuItem(R.id.mnu_refresh));
        // Refresh adds exactly one request for the path, and the list comes back with its four
        // rows.
        assertTrue(await(() -> host.requests().stream().filter("/feeds/news.rss"::equals).count() == before + 1));
        ListView list = main.findViewById(R.id.feedview);
        assertTrue(await(() -> shownView(main) == R.id.feedview && list.getAdapter().getCount() == 4));
    }
}
