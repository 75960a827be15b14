package com.syvezo.taxi.passenger.timepicker;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvezo.taxi.R;

import java.util.Calendar;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Supplies TimePickerWindow's day wheel with three entries, each built by the superclass from the
 * time_day layout. Index 0 reads 今天 and index 1 reads 明天, both in blue. Index 2 shows baseDate two
 * days on as a short month and day, in black. The shift uses roll on a clone, so baseDate stays
 * unchanged and the year is never changed. getItemText returns an empty string because getItem
 * writes the text itself.
 */
class DayWheelAdapter extends AbstractWheelTextAdapter {

	Context context;

	Calendar baseDate;

	final TimePickerWindow timePicker;

	private final int itemCount;

	protected DayWheelAdapter(TimePickerWindow timePicker, Context context,
			Calendar baseDate) {
		super(context, R.layout.time_day, 0);
		this.timePicker = timePicker;
		this.itemCount = 3;
		this.context = context;
		this.baseDate = baseDate;
		setItemTextResource(R.id.time_monthday);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		Calendar time = (Calendar) baseDate.clone();
		time.roll(Calendar.DAY_OF_YEAR, index);
		View view = super.getItem(index, cachedView, parent);
		TextView textView = (TextView) view.findViewById(R.id.time_monthday);
		if(index==0){
			textView.setText("今天");
			textView.setTextColor(context.getResources().getColor(R.color.blue_text));
		}else if(index==1){
			textView.setText("明天");
			textView.setTextColor(context.getResources().getColor(R.color.blue_text));
		}else{
			textView.setText(DateFormat.format("MMM dd", time.getTime()));
			textView.setTextColor(context.getResources().getColor(R.color.black_text));
		}


		return view;
	}

	@Override
	public int getItemsCount() {
		return itemCount;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return "";
	}
}
