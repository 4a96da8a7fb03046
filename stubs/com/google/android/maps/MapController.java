/*
 * Stand-in for the Google Maps v1 add-on's MapController: keeps the centre and span it is given.
 */
package com.google.android.maps;

public class MapController {
    GeoPoint center;
    int latitudeSpan;

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        // Longitude ignored, unlike the real controller.
        latitudeSpan = latSpanE6;
    }
}
