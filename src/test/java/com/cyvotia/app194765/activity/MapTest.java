/*
 * Checks the map screen, which is opened with a latitude, a longitude and a caption as string
 * extras. The map is centred on that point and holds one captioned marker. A find-address menu
 * item reverse geocodes the point and searches for the result. The Geocoder is shadowed by
 * GivenAddresses so that each test chooses the answer.
 */
package com.cyvotia.app194765.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.cyvotia.app194765.AppTestBase;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.maps.ItemizedOverlayList;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Installs GivenAddresses as the Geocoder shadow for every test here.
 */
@Config(shadows = MapTest.GivenAddresses.class)
public class MapTest extends AppTestBase {
    /** The geocoder's answers, as the test gives them. */
    @Implements(Geocoder.class)
    public static class GivenAddresses {
        /**
         * Static and shared across tests, so a test that depends on it must clear it first.
         */
        static final List<Address> ADDRESSES = new ArrayList<Address>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return ADDRESSES;
        }
    }

    private MapViewActivity openMap() {
        Intent intent = new Intent(application(), MapViewActivity.class)
                .putExtra("lat", "51.5074").putExtra("long", "-0.1278").putExtra("caption", "Market square");
        return launch(MapViewActivity.class, intent);
    }

    @Test
    public void mapCentresOneCaptionedMarkerOnTheGivenPoint() {
        MapView map = openMap().findViewById(R.id.feed_map_view);
        // The string extras become E6 integers, so 51.5074 gives 51507400 and -0.1278 gives
        // -127800.
        assertEquals(51507400, map.getMapCenter().getLatitudeE6());
        assertEquals(-127800, map.getMapCenter().getLongitudeE6());
        assertEquals(10000, map.getLatitudeSpan());
        assertEquals(1, map.getOverlays().size());
        // One ItemizedOverlayList holds a marker at the map centre, with the caption as both title
        // and snippet.
        OverlayItem marker = ((ItemizedOverlayList) map.getOverlays().get(0)).getItem(0);
        assertEquals(map.getMapCenter(), marker.getPoint());
        assertEquals("Market square", marker.getTitle());
        assertEquals("Market square", marker.getSnippet());
    }

    @Test
    public void findAddressSearchesTheGeocodedAddressAndNothingWithoutOne() {
        GivenAddresses.ADDRESSES.clear();
        MapViewActivity map = openMap();
        assertTrue(shadowOf(map).clickMenuItem(R.id.mnu_find_address));
        // With no address the menu item is handled but starts nothing.
        assertNull(shadowOf(map).getNextStartedActivity());

        Address address = new Address(Locale.UK);
        address.setFeatureName("Market Square");
        address.setAddressLine(0, "1 Market Street");
        address.setLocality("London");
        GivenAddresses.ADDRESSES.add(address);
        assertTrue(shadowOf(map).clickMenuItem(R.id.mnu_find_address));
        Intent search = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("geo:0,0?q=Market Square 1 Market Street London", search.getData().toString());
    }
}
