/*
 * Opens a photo feed into the album grid, waits for its three cells and the first thumbnail, and
 * checks that clicking a cell starts the album image activity. That activity's flipper shows child
 * 1 with the caption and full-size image for a good entry, and child 2 for an entry whose image
 * cannot be loaded. Each activity is taken from what the main activity started, so the grid stays
 * usable for the second click.
 */
package com.cyvotia.app194765.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.AlbumImageActivity;
import com.cyvotia.app194765.activity.MainActivity;
import com.cyvotia.app194765.image.cache.ImageCacheRef;

import org.junit.Test;

public class AlbumTest extends AppTestBase {
    @Test
    public void albumShowsThumbnailsAndOpensEachImageWithItsCaptionOrItsErrorChild() throws Exception {
        MainActivity main = openMain();
        ModuleRegistry.getInstance().getNavigationModule()
                .openAndRecord(main, "http://127.0.0.1:8194/feeds/photos.rss", "Photos", R.id.albumview);
        GridView grid = main.findViewById(R.id.albumview);
        ViewFlipper content = main.findViewById(R.id.main_content_flipper);
        // Waits until the flipper shows the grid and the grid's adapter has all three photo
        // entries.
        assertTrue(await(() -> content.getCurrentView() == grid && grid.getAdapter().getCount() == 3));
        // The thumbnail must be in the image cache before the cell is built, or the cell would
        // have no drawable.
        assertTrue(await(() -> ((ImageCacheRef) ModuleRegistry.getInstance().getCacheModule().getImageCache()
                .get("http://127.0.0.1:8194/images/boats_thumb.png")).getDrawable() != null));
        // Each grid cell is an ImageView that carries the thumbnail itself.
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cell.getVisibility());
        assertTrue(cell.getDrawable() != null);

        grid.performItemClick(cell, 0, 0);
        // follow gives the activity that the click started from main.
        AlbumImageActivity image = (AlbumImageActivity) follow(main);
        ViewFlipper flipper = image.findViewById(R.id.album_content_flipper);
        assertTrue(await(() -> flipper.getDisplayedChild() == 1));
        assertEquals("Boats at dawn", ((TextView) image.findViewById(R.id.album_caption)).getText().toString());
        BitmapDrawable full = (BitmapDrawable) ((ImageView) image.findViewById(R.id.album_image)).getDrawable();
        // The full-size image, not the thumbnail, is shown: its bitmap is 320 pixels wide.
        assertEquals(320, full.getBitmap().getWidth());

        // The third entry's image cannot be loaded, so its activity must move to child 2.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        AlbumImageActivity missing = (AlbumImageActivity) follow(main);
        ViewFlipper missingFlipper = missing.findViewById(R.id.album_content_flipper);
        assertTrue(await(() -> missingFlipper.getDisplayedChild() == 2));
    }
}
