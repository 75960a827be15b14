/*
 * Caches one list row's four text views, so ICCardListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.syvezo.iccard;

import android.widget.TextView;

class ICCardViewHolder
{
  TextView siteNameView;
  TextView cardTypeView;
  TextView addressView;
  TextView operationTimeView;
  final ICCardListAdapter adapter;

  ICCardViewHolder(ICCardListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
