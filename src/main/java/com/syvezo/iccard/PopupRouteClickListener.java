/*
 * Opens a driving route from the device's last known location to the station whose map popup was
 * tapped.
 */
package com.syvezo.iccard;

import com.syvezo.R;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.PopupClickListener;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.poi.DrivingRouteMapActivity;

class PopupRouteClickListener
  implements PopupClickListener
{
  final ICCardMapActivity activity;

  PopupRouteClickListener(ICCardMapActivity activity)
  {
    this.activity = activity;
  }

  public void onClickedPopup(int index)
  {
    // The popup view is tagged with the index of the shown station
    int position = ((Integer)this.activity.popupView.getTag()).intValue();
    if (this.activity.locationService.getLastLocation() == null)
    {
      CommonUtils.showToast(R.string.unknown_current_pos);
      return;
    }
    BDLocation location = this.activity.locationService.getLastLocation();
    ICCard station = this.activity.repository.getStations().get(position);
    Intent intent = new Intent(this.activity, DrivingRouteMapActivity.class);
    intent.putExtra("start_name", this.activity.getString(R.string.my_location));
    // Start coordinates go as doubles and end coordinates as floats, matching the list screen's
    // route intent, so DrivingRouteMapActivity receives the same extras from both screens.
    intent.putExtra("start_lat", location.getLatitude());
    intent.putExtra("start_lng", location.getLongitude());
    intent.putExtra("end_name", station.getName());
    intent.putExtra("end_lat", station.getLatBaidu().floatValue());
    intent.putExtra("end_lng", station.getLngBaidu().floatValue());
    this.activity.startActivity(intent);
  }
}
