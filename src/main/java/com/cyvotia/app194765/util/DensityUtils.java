/*
 * Converts dp to pixels using the display module's density, truncating toward zero; for example,
 * 10 dp at density 1.5 gives 15. Zero returns zero without reading the display metrics.
 */
package com.cyvotia.app194765.util;

import com.cyvotia.app194765.ModuleRegistry;

public final class DensityUtils {
    public static int dpToPx(int dips) {
        int pixels = dips;
        if (pixels != 0)
            pixels = (int)(dips * ModuleRegistry.getInstance().getDisplayModule().getDisplayMetrics().density);
        return pixels;
    }
}
