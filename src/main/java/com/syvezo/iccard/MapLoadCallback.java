/*
 * Completes a map search. It dismisses the dialog, closes any open station popup, replaces the
 * shared station list with the results, and reloads and refreshes the station overlay.
 */
package com.syvezo.iccard;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class MapLoadCallback
  implements ResultCallback
{
  final ICCardMapActivity activity;
  private final ProgressDialog dialog;

  MapLoadCallback(ICCardMapActivity activity, ProgressDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onSuccess(int status, Object data)
  {
    this.dialog.dismiss();
    // The popup is closed because its tag holds a position in the list that is about to be
    // replaced.
    if (this.activity.popupOverlay != null)
    {
      this.activity.popupOverlay.hidePop();
      this.activity.mapView.removeView(this.activity.popupView);
    }
    // Cleared here, not before the request, so the old stations remain until new data arrives. A
    // null result leaves the map without stations, while a failure keeps the old list and markers.
    this.activity.repository.getStations().clear();
    if (data != null) {
      this.activity.repository.getStations().addAll((List)data);
    }
    this.activity.stationOverlay.loadCards();
    this.activity.mapView.refresh();
  }

  @Override
  public void onFailure(int status, String message)
  {
    CommonUtils.showToast(message);
    this.dialog.dismiss();
  }
}
