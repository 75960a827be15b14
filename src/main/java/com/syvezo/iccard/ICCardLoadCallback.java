/*
 * Completes ICCardActivity's search. On success it dismisses the progress dialog, appends the
 * distance-sorted results to the shared list that searchNearby already emptied, and refreshes the
 * rows. On failure it shows the message as a toast.
 */
package com.syvezo.iccard;

import android.app.ProgressDialog;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class ICCardLoadCallback
  implements ResultCallback
{
  final ICCardActivity activity;
  private final ProgressDialog dialog;

  ICCardLoadCallback(ICCardActivity activity, ProgressDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onSuccess(int status, Object data)
  {
    this.dialog.dismiss();
    // A null result adds nothing, but the adapter is still refreshed, so the list shows as empty.
    if (data != null) {
      this.activity.repository.getStations().addAll((List)data);
    }
    this.activity.stationAdapter.notifyDataSetChanged();
  }

  @Override
  public void onFailure(int status, String message)
  {
    CommonUtils.showToast(message);
    this.dialog.dismiss();
  }
}
