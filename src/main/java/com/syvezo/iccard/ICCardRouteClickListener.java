/*
 * Opens DrivingRouteMapActivity for a route from the device's last known location to the tapped
 * station in the list.
 */
package com.syvezo.iccard;

import com.syvezo.R;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.poi.DrivingRouteMapActivity;

class ICCardRouteClickListener
  implements AdapterView.OnItemClickListener
{
  final ICCardActivity activity;

  ICCardRouteClickListener(ICCardActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view,
    int index, long id)
  {
    // Without a location fix only a toast appears and no route screen opens.
    if (this.activity.locationService.getLastLocation() == null)
    {
      CommonUtils.showToast(R.string.unknown_current_pos);
    }
    else
    {
      BDLocation location = this.activity.locationService.getLastLocation();
      // index matches the adapter position because the adapter reads this same list in order.
      ICCard station = this.activity.repository.getStations().get(
        index);
      Intent intent = new Intent(this.activity, DrivingRouteMapActivity.class);
      intent.putExtra("start_name", this.activity.getString(R.string.my_location));
      // Start coordinates are sent as doubles, but end coordinates are narrowed to floats, so the
      // receiver must read each with the matching type. A float keeps about seven significant
      // digits, so 120.153456 becomes roughly 120.15346.
      intent.putExtra("start_lat", location.getLatitude());
      intent.putExtra("start_lng", location.getLongitude());
      intent.putExtra("end_name", station.getName());
      intent.putExtra("end_lat", station.getLatBaidu().floatValue());
      intent.putExtra("end_lng", station.getLngBaidu().floatValue());
      this.activity.startActivity(intent);
    }
  }
}
