/*
 * Applies a radius picked on the map's seek bar: it redraws the circle and searches again around
 * the current center. Index i selects radiusOptions[i], the same array the labels were built from.
 */
package com.syvezo.iccard;

import android.view.View;
import android.widget.AdapterView;

class MapRadiusSelectListener
  implements AdapterView.OnItemClickListener
{
  final ICCardMapActivity activity;
  private final int[] radiusOptions;

  MapRadiusSelectListener(ICCardMapActivity activity, int[] radiusOptions)
  {
    this.activity = activity;
    this.radiusOptions = radiusOptions;
  }

  public void onItemClick(AdapterView<?> parent, View view,
    int index, long id)
  {
    this.activity.radius = this.radiusOptions[index];
    this.activity.drawRadius();
    this.activity.mapView.refresh();
    // center must be non-null here; onCreate assigns it before this listener is registered.
    this.activity.searchNearbyStations(this.activity.center.getLongitudeE6() / 1000000.0D, 
      this.activity.center.getLatitudeE6() / 1000000.0D);
  }
}
