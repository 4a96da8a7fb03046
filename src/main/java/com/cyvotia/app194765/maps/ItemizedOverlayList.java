/*
 * Map overlay that holds a growing list of items drawn with one shared icon; the map reads the
 * items back through size and createItem.
 */
package com.cyvotia.app194765.maps;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Simple overlay to display a list of items
 *
 */
public final class ItemizedOverlayList extends ItemizedOverlay {

  private final ArrayList items = new ArrayList();

  public ItemizedOverlayList(Drawable icon) {
    // boundCenterBottom sets the icon bounds so that its bottom center sits on each item's point.
    super(boundCenterBottom(icon));
  }

  public final void addOverlayItem(OverlayItem overlayItem) {
    items.add(overlayItem);
    populate();
  }

  @Override
  protected final OverlayItem createItem(int i) {
    return (OverlayItem)items.get(i);
  }

  @Override
  public final int size() {
    return items.size();
  }
  
}
