/*
 * Builds each row of the ride-history list from the activity's historyList. That list is read
 * live, so replacing it must be followed by notifyDataSetChanged. A row shows the booking time
 * reformatted for display, the pickup and drop-off addresses, and a coloured order-state label.
 * Rows are recycled through a holder kept in the view's tag.
 */
package com.syvezo.taxi.passenger.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.protocol.HistoryTaxi;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class TaxiHistoryAdapter extends BaseAdapter {
    final TaxiHistoryActivity activity;

    TaxiHistoryAdapter(TaxiHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.historyList.size();
    }

    @Override
    public Object getItem(final int position) {
        return activity.historyList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup) {
        View view = convertView;
        HistoryViewHolder holder;
        // A non-null convertView was inflated by this method, so its tag is a HistoryViewHolder.
        if (convertView != null) {
            holder = (HistoryViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.taxi_history_item, null);
            holder = new HistoryViewHolder(activity);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.fromToView = (TextView) view.findViewById(R.id.fromTo);
            holder.stateView = (TextView) view.findViewById(R.id.state);
            view.setTag(holder);
        }
        HistoryTaxi taxi = activity.historyList.get(position);
        // The stored time uses the compact yyyyMMddHHmmss form and is re-rendered as yyyy-MM-dd
        // HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            holder.timeView.setText(sdf2.format(sdf.parse(taxi.getAppTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Without a drop-off address the row reads "board at X"; with one it reads "from X to Y".
        if (TextUtils.isEmpty(taxi.getOffAddr())) {
            holder.fromToView.setText("在" + taxi.getOnAddr() + "上车");
        } else {
            holder.fromToView.setText("从" + taxi.getOnAddr() + "到" + taxi.getOffAddr());
        }
        // State 0 reads "success" in green. State 1 reads "failed", 2 "cancelled", 3
        // "dispatching", and any other value "failed for other reasons", all in red.
        switch (taxi.getOrderState()) {
            case 0:
                holder.stateView.setText("成功");
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.green));
                break;
            case 1:
                holder.stateView.setText("失败");
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            case 2:
                holder.stateView.setText("业务取消");
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            case 3:
                holder.stateView.setText("业务调度中");
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            default:
                holder.stateView.setText("其他原因失败");
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
        }

        return view;
    }
}
