/*
 * Shows one location on a map. onCreate parses the "long" and "lat" extras as decimal degrees and
 * converts them to microdegrees for a GeoPoint. It centres and zooms the map there and adds a
 * single overlay item that uses the "caption" extra as both title and snippet. The find-address
 * menu item reverse-geocodes the stored coordinates and opens the first address found as a geo:
 * query. A result for request 9000 finishes the activity.
 */
package com.cyvotia.app194765.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.maps.ItemizedOverlayList;
import com.cyvotia.app194765.util.AddressFormatter;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapViewActivity extends MapActivity
{

  /**
   * Kept in degrees so that the menu handler can pass them to the Geocoder.
   */
  private double longitude;
  private double latitude;

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This activity extends MapActivity rather than BaseActivity, so it requests the no-title
    // feature itself. Android requires that request before setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.setContentView(R.layout.feed_map_view);

    MapView mapView = (MapView) this.findViewById(R.id.feed_map_view);
    mapView.setBuiltInZoomControls(true);

    String long_ = this.getIntent().getExtras().getString("long");
    String lat_ = this.getIntent().getExtras().getString("lat");
    String caption = this.getIntent().getExtras().getString("caption");

    this.longitude = Double.parseDouble(long_);
    this.latitude = Double.parseDouble(lat_);

    // GeoPoint takes integer microdegrees, and intValue truncates toward zero. For example
    // 12.3456789 becomes 12345678.9 and then 12345678.
    Double lon = this.longitude * 1E6;
    Double lat = this.latitude * 1E6;
    GeoPoint point = new GeoPoint(lat.intValue(), lon.intValue());
    List<Overlay> mapOverlays = mapView.getOverlays();

    Drawable icon = this.getResources().getDrawable(R.drawable.maps_icon);

    ItemizedOverlayList itemizedOverlay = new ItemizedOverlayList(icon);
    OverlayItem overlayItem = new OverlayItem(point, caption, caption);
    mapView.getController().animateTo(point);
    // The spans are in microdegrees, so 10000 asks for about 0.01 degrees of latitude and
    // longitude.
    mapView.getController().zoomToSpan(10000, 10000);
    itemizedOverlay.addOverlayItem(overlayItem);
    mapOverlays.add(itemizedOverlay);
  }

  @Override
  protected boolean isRouteDisplayed()
  {
    // MapActivity requires this method. Returning false reports that no route is shown.
    return false;
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = this.getMenuInflater();
    inflater.inflate(R.menu.map_context_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item)
  {
    boolean result = true;
    switch (item.getItemId())
    {
      case R.id.mnu_find_address:
        Geocoder geo = new Geocoder(this, Locale.getDefault());
        try
        {
          // At most one result is requested. The size check covers an empty list, in which case
          // nothing is opened.
          List<Address> places = geo.getFromLocation(
              this.latitude, this.longitude, 1);
          if (places.size() > 0)
          {
            // The "geo:0,0?q=" form asks the viewing app to search for the formatted address,
            // instead of using the coordinates.
            Uri uri = Uri.parse(
                "geo:0,0?q=" + AddressFormatter.formatAddress(places.get(0)));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
          }
        }
        catch (IOException e)
        {
          ErrorReporter.reportError(e);
        }
        break;
      default:
        result = false;
        break;
    }
    return result;
  }

  @Override
  protected void onActivityResult(
      final int requestCode, final int resultCode, final Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // For request 9000 this activity finishes whatever result code comes back.
    if (requestCode == 9000)
    {
      this.finish();
    }
  }
}
