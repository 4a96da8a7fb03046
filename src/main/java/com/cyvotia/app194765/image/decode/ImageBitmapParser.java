/*
 * Loader that decodes a downloaded or cached image stream into an ImageBitmapHolder. It finds the
 * cache file through the image key and records one of three statuses on the holder: success, a
 * failed decode, or running out of memory.
 */
package com.cyvotia.app194765.image.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.core.CacheKey;
import com.cyvotia.app194765.core.HasStatus;
import com.cyvotia.app194765.core.ResourceLoader;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.image.cache.ImageCacheRef;
import com.cyvotia.app194765.io.FullySkippingInputStream;
import com.cyvotia.app194765.loader.Downloader;

import java.io.File;
import java.io.InputStream;

public final class ImageBitmapParser extends ResourceLoader {
    public ImageBitmapParser(Downloader downloader) {
        super(downloader);
    }

    @Override
    public final HasStatus createResult() {
        return new ImageBitmapHolder();
    }

    @Override
    public final File getFile(Context context, CacheKey key) {
        return ((ImageCacheRef) key).getFile(context);
    }

    @Override
    public final void parse(HasStatus result, CacheKey key, InputStream input) {
        ImageBitmapHolder holder = (ImageBitmapHolder) result;
        // The URL is lowercased so that names such as "JPG" take the JPEG branch; the check has no
        // dot, so any URL ending in those letters matches.
        String url = ((ImageCacheRef) key).getUrl().toLowerCase();
        Bitmap src = null;
        try {
            if (url.endsWith("jpg") || url.endsWith("jpeg")) {
                // Only JPEG-named URLs get their stream wrapped in FullySkippingInputStream; every
                // other URL is decoded from the raw stream.
                src = BitmapFactory.decodeStream(new FullySkippingInputStream(input));
            } else {
                src = BitmapFactory.decodeStream(input);
            }
            if (src != null) {
                holder.setBitmap(src);
                // decoded
                holder.setStatus(ResultCodes.RESULT_SUCCESS);
            } else {
                // decoding failed
                holder.setStatus(ResultCodes.RESULT_FAIL_NOT_FOUND);
            }
        } catch (OutOfMemoryError memoryError) {
            // Only OutOfMemoryError is caught here. It is reported first, and then the holder gets
            // the out-of-memory status and no bitmap.
            ErrorReporter.reportError(memoryError);
            // out of memory
            holder.setStatus(ResultCodes.RESULT_FAIL_OUT_OF_MEMORY);
        }
    }
}
