/*
 * Status result that carries the decoded bitmap, which stays null until setBitmap is called.
 */
package com.cyvotia.app194765.image.decode;

import android.graphics.Bitmap;

import com.cyvotia.app194765.core.StatusResult;

public final class ImageBitmapHolder extends StatusResult {
    private Bitmap bitmap;

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
