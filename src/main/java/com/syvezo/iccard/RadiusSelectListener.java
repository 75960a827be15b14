/*
 * Turns a seek bar choice on the list screen into a radius and runs the search again. Index i
 * selects radiusOptions[i], whose labels were built in the same order.
 */
package com.syvezo.iccard;

import android.view.View;
import android.widget.AdapterView;

class RadiusSelectListener
  implements AdapterView.OnItemClickListener
{
  final ICCardActivity activity;

  RadiusSelectListener(ICCardActivity activity)
  {
    this.activity = activity;
  }

  public synchronized void onItemClick(AdapterView<?> parent, View view,
    int index, long id)
  {
    this.activity.radius = this.activity.radiusOptions[index];
    this.activity.searchNearby();
  }
}
