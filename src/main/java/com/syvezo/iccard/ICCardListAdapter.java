/*
 * Adapts the shared ICCardRepository station list to list rows. It reads the list live on every
 * call instead of keeping a copy, so counts and rows match the list's contents at the moment the
 * ListView asks. Row views are recycled, and each keeps its ICCardViewHolder in its tag.
 */
package com.syvezo.iccard;

import com.syvezo.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ICCardListAdapter extends BaseAdapter
{
  final ICCardActivity activity;

  ICCardListAdapter(ICCardActivity activity)
  {
    this.activity = activity;
  }

  public int getCount()
  {
    return this.activity.repository.getStations().size();
  }

  public Object getItem(int i)
  {
    return this.activity.repository.getStations().get(i);
  }

  public long getItemId(int i)
  {
    // The position doubles as the row id; stations have no stable id of their own.
    return i;
  }

  public View getView(int i, View view, ViewGroup parent)
  {
    ICCardViewHolder holder;
    // A recycled view already carries its holder in its tag. The four findViewById lookups
    // therefore run once per inflated row, not once per bind.
    if (view != null)
    {
      holder = (ICCardViewHolder)view.getTag();
    }
    else
    {
      // Inflated with a null parent, so the inflater does not apply layout params from the row's
      // root element.
      view = LayoutInflater.from(this.activity).inflate(R.layout.iccard_station,null);
      holder = new ICCardViewHolder(this);
  
      holder.siteNameView = ((TextView)view.findViewById(R.id.iccard_site_name_text));
      holder.cardTypeView = ((TextView)view.findViewById(R.id.iccard_card_type_text));
      holder.addressView = ((TextView)view.findViewById(R.id.iccard_address_text));
      holder.operationTimeView = ((TextView)view.findViewById(R.id.iccard_operation_time_text));
      view.setTag(holder);
    }
    ICCard station = this.activity.repository.getStations().get(i);

    holder.siteNameView.setText(station.getSiteName());
    // For example, cardType "A" and type "B" render as "A(B)"; a null value prints as "null".
    holder.cardTypeView.setText(String.format("%s(%s)", station.getCardType(), station.getType()));
    holder.addressView.setText(station.getAddress());
    holder.operationTimeView.setText(station.getOperationTime());
    return view;
  }
}
