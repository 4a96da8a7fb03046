/*
 * Checks how the feed list renders RSS and Atom entries: the text fields, the audio, movie and geo
 * icons, and thumbnails that show only once they are loaded and large enough. It also follows the
 * slider text through download progress to the section label, and shows the bad-feed error for a
 * document that is not a feed. Rows are always rebuilt from the adapter, so every check sees
 * current data.
 */
package com.cyvotia.app194765.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.MainActivity;
import com.cyvotia.app194765.image.cache.ImageCacheRef;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FeedListTest extends AppTestBase {
    /**
     * Passing no recycled view makes the adapter build a fresh row, so the row reflects images
     * loaded since the list was first drawn.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Returns null for a hidden or gone field, so an assertion can tell an empty text from a
        // field that is not shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void rssRowsShowEntryFieldsIconsAndLargeEnoughThumbnails() throws Exception {
        MainActivity main = openMain();
        ListView list = main.findViewById(R.id.feedview);
        View first = row(list, 0);
        assertEquals("Harbour festival opens", text(first, R.id.entryTitle));
        assertEquals("The harbour festival opened with boats and music.", text(first, R.id.entryDescription));
        assertEquals("Ada Reporter", text(first, R.id.authorName));
        assertEquals("Mon, 14 Dec 2026 09:00:00 GMT", text(first, R.id.pubDate));
        // The first three news rows show the audio, movie and geo icons in turn, and the first row
        // has no movie icon.
        assertEquals(View.VISIBLE, first.findViewById(R.id.entryAudioIcon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.entryMovieIcon).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.entryMovieIcon).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.entryGeoIcon).getVisibility());

        // 80x60 sums to 140 and shows; 40x50 sums to 90 and stays hidden.
        String big = "http://127.0.0.1:8194/images/harbour_thumb.png";
        String tiny = "http://127.0.0.1:8194/images/tiny_thumb.png";
        // Both thumbnails must be loaded before the rows are rebuilt; otherwise both icons would
        // be hidden for lack of an image, and the size rule would go untested.
        assertTrue(await(() -> loaded(big) && loaded(tiny)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.entryIcon).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.entryIcon).getVisibility());
    }

    private static boolean loaded(String url) {
        // Casts without a null check, so this relies on get returning an entry for any url.
        ImageCacheRef ref = (ImageCacheRef) ModuleRegistry.getInstance().getCacheModule().getImageCache().get(url);
        return ref.getDrawable() != null;
    }

    @Test
    public void atomFeedShowsItsEntriesAndTheSliderShowsProgressThenTheSection() throws Exception {
        MainActivity main = openMain();
        TextView slider = main.findViewById(R.id.slider_text);
        List<String> shown = new ArrayList<String>();
        // Records every text the slider shows, because the progress texts are replaced before the
        // final label could be read.
        slider.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        ModuleRegistry.getInstance().getNavigationModule()
                .openAndRecord(main, "http://127.0.0.1:8194/feeds/blog.atom", "Blog", R.id.feedview);
        ListView list = main.findViewById(R.id.feedview);
        // The slider ends on the section label, so the progress text is looked for among the
        // recorded texts, and their list serves as the failure message.
        assertTrue(await(() -> "Blog".equals(slider.getText().toString())));
        assertTrue(shown.toString(), shown.contains("Downloading... 100%"));
        View first = row(list, 0);
        assertEquals("Notes from the editor", text(first, R.id.entryTitle));
        assertEquals("What the editors plan for the new year.", text(first, R.id.entryDescription));
        assertEquals("Eve Editor", text(first, R.id.authorName));
        assertEquals("2026-12-13T08:00:00Z", text(first, R.id.pubDate));
        // Atom's enclosure is a link with rel="enclosure" and its address in href.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.entryAudioIcon).getVisibility());
    }

    @Test
    public void aDocumentThatIsNoFeedShowsTheBadFeedError() throws Exception {
        MainActivity main = openMain();
        // Opens a JSON config document from the host as if it were a feed.
        ModuleRegistry.getInstance().getNavigationModule()
                .openAndRecord(main, "http://127.0.0.1:8194/config/1.json", "Not a feed", R.id.feedview);
        TextView error = main.findViewById(R.id.error_text);
        // The shown error must equal the app's bad-feed string resource exactly.
        assertTrue(await(() -> main.getString(R.string.RESULT_FAIL_BAD_FEED).equals(error.getText().toString())));
    }
}
