/*
 * Bitmap helpers for scaling an image to density-adjusted bounds while keeping its aspect ratio,
 * and for decoding a file into a bitmap.
 */
package com.cyvotia.app194765.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.cyvotia.app194765.ModuleRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    public static final Bitmap scaleBitmap(final Bitmap bitmap, final int maxWidth, final int maxHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Bitmap.createScaledBitmap doesn't take into consideration screen density, so we have to do
        // it here
        float density = 1.0f;
        DisplayMetrics metrics = ModuleRegistry.getInstance().getDisplayModule().getDisplayMetrics();
        if (metrics != null) {
            density = metrics.density;
            bitmapWidth = bitmap.getScaledWidth(metrics);
            bitmapHeight = bitmap.getScaledHeight(metrics);
        }

        // The bounds are treated as dp and converted to pixels, rounding up; for example, 50 at
        // density 1.5 gives 75.
        int scaledWidth = (int) Math.ceil(density * maxWidth);
        int scaledHeight = (int) Math.ceil(density * maxHeight);

        // Keep our aspect ratio
        float ratio = ((float) bitmapWidth) / bitmapHeight;
        // Only the shorter side is reduced by the ratio. A 200x100 source has ratio 2, so bounds
        // of 75x75 give 75x37. A square source keeps both bounds.
        if (bitmapWidth > bitmapHeight) {
            scaledHeight = (int) (scaledHeight / ratio);
        } else if (bitmapHeight > bitmapWidth) {
            scaledWidth = (int) (scaledWidth * ratio);
        }
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return resized;
    }

    /**
     * Returns null when the file does not exist or cannot be decoded. An IOException from opening
     * or closing the file passes to the caller.
     */
    public static final Bitmap decodeFile(final File bitmapFile) throws IOException {
        Bitmap result = null;
        InputStream input = null;
        try {
            if (bitmapFile.exists()) {
                input = new FileInputStream(bitmapFile);
                result = BitmapFactory.decodeStream(input);
            }
        } finally {
            if (input != null) {
                input.close();
            }
        }
        return result;
    }
}
