/*
 * Switches the main ViewFlipper between content views by id, and maps content type names to those
 * view ids. The flipper is looked up once at create from the Activity's layout and given fade
 * animations, and every show or find call goes through it.
 */
package com.cyvotia.app194765.logging;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.cyvotia.app194765.R;

import java.util.Map;
import java.util.TreeMap;

public final class ContentViewModule extends BaseModule {

    /**
     * Type string to view id. "html" maps to -100, the id NavigationModule opens PhoneGapTabActivity
     * for.
     */
    private static final Map viewIds;

    static {
        viewIds = new TreeMap();
        viewIds.put("album", R.id.albumview);
        viewIds.put("rss", R.id.feedview);
        viewIds.put("html", -100);
    }

    private ViewFlipper viewFlipper;

    @Override
    protected final void onCreateModule(Context context) {
        // Only an Activity context whose layout holds main_content_flipper yields a flipper.
        // Otherwise the field stays null, so this module must be created with such an Activity
        // before any view is shown or found.
        if (context instanceof Activity) {
            viewFlipper = (ViewFlipper) ((Activity) context).findViewById(R.id.main_content_flipper);
            if (viewFlipper != null) {
                viewFlipper.setInAnimation(context, android.R.anim.fade_in);
                viewFlipper.setOutAnimation(context, android.R.anim.fade_out);
            }
        }
    }

    public final View showView(int viewId) {
        // The null argument reaches the varargs parameter as a null array, so no tag is set.
        return showViewWithTag(viewId, null);
    }

    public final View showViewWithTag(int viewId, Object... viewTag) {
        View view = findView(viewId);
        if (viewTag != null) {
            // The tag is the whole Object[] array, not its first element: showViewWithTag(id, "x")
            // tags the view with a one-element array.
            view.setTag(viewTag);
        }
        // indexOfChild returns -1 when the view is not a direct child of the flipper.
        int indexOfChild = viewFlipper.indexOfChild(view);
        LoggerModule.getLogger().info("Showing view " + viewId + " at index " + indexOfChild);
        viewFlipper.setDisplayedChild(indexOfChild);
        return view;
    }

    public final View findView(int viewId) {
        return viewFlipper.findViewById(viewId);
    }

    public static int viewIdFor(String type) {
        // A null or unknown type falls back to the feed view: "html" gives -100, while "video"
        // gives R.id.feedview.
        if ((type != null) && (viewIds.containsKey(type))) {
            return ((Integer) viewIds.get(type)).intValue();
        }
        return R.id.feedview;
    }
}
