/*
 * Runs when an image load finishes. It looks the URL up in the image cache, builds a drawable from
 * the cached entry, and flips to the image child with its caption, or else to the error child. The
 * drawable sits in a static field shared by every instance, so recycleImage reaches only the
 * latest one.
 */
package com.cyvotia.app194765.gallery.image;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.image.cache.ImageCacheRef;
import com.cyvotia.app194765.load.ActivityMessageHandler;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.ui.SafeBitmapDrawable;

public final class ImageLoadCallback implements ActivityMessageHandler {
    /**
     * Every cache hit replaces this field, and recycleImage recycles its bitmap without clearing
     * the field.
     */
    private static SafeBitmapDrawable sharedDrawable;
    private TextView captionView;
    private ViewFlipper flipper;
    private ImageView imageView;
    private String imageUrl;
    private String caption;

    public ImageLoadCallback(ViewFlipper flipper, ImageView imageView, TextView captionView, String imageUrl, String caption) {
        this.flipper = flipper;
        this.imageView = imageView;
        this.captionView = captionView;
        this.imageUrl = imageUrl;
        this.caption = caption;
    }

    @Override
    public final void handleMessage(BaseActivity activity, Message msg) {
        LoggerModule.getLogger().info("Image [" + this.imageUrl + "] loaded");
        ImageCacheRef ref = (ImageCacheRef) ModuleRegistry.getInstance().getCacheModule().getImageCache().get(this.imageUrl);
        // On a cache miss the previous shared drawable is kept, but not shown: the error child is.
        if (ref != null) {
            sharedDrawable = ref.createDrawable(activity);
        }
        // child 1 shows the image, child 2 the error view
        int viewIndex = 2;
        // A drawable whose bitmap has been recycled, for example by recycleImage before this
        // message, also leads to the error child.
        if (ref != null && sharedDrawable != null && !sharedDrawable.isBitmapRecycled()) {
            viewIndex = 1;
            this.imageView.setImageDrawable(sharedDrawable);
            // The caption view is optional; when it is null, only the image is shown.
            if (this.captionView != null) {
                this.captionView.setText(this.caption);
            }
        } else {
            LoggerModule.getLogger().severe("No valid reference for image [" + this.imageUrl + "]");
        }
        this.flipper.setDisplayedChild(viewIndex);
    }

    public static void recycleImage() {
        if (sharedDrawable != null) {
            sharedDrawable.getBitmap().recycle();
            // The gc call is only a request to the runtime, and the field still points at the
            // recycled drawable afterwards.
            System.gc();
        }
    }
}
