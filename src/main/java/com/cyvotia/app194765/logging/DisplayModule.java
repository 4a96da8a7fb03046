/*
 * Captures the default display's metrics and the context's Resources at create and hands them out.
 * Both stay null until create runs.
 */
package com.cyvotia.app194765.logging;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayModule extends BaseModule {

    private DisplayMetrics metrics;
    private Resources resources;

    @Override
    protected final void onCreateModule(Context context) {
        // Filled only here and never refreshed, so the metrics describe the display as it was at
        // create.
        metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);

        resources = context.getResources();
    }

    public final DisplayMetrics getDisplayMetrics() {
        return metrics;
    }

    public final Resources getResources() {
        return resources;
    }
}
