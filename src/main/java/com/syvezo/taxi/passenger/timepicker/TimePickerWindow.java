package com.syvezo.taxi.passenger.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvezo.taxi.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Popup with day, hour and minute wheels. It registers itself on each wheel in both listener
 * roles, and its buttons close it after notifying the matching listener.
 */
public class TimePickerWindow extends PopupWindow implements View.OnClickListener,
		OnWheelChangedListener, OnWheelScrollListener {

	private WheelView dayWheel;

	private WheelView hourWheel;

	private WheelView minuteWheel;

	private TextView titleView;

	private ConfirmListener confirmListener;

	private CancelListener cancelListener;

	private NowListener nowListener;

	private TimeSelectListener timeListener;

	public TimePickerWindow(Context context) {
		this(context, null);
	}

	public TimePickerWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.time_pick_view, null);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.animation_push_bottom);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		// Taken once, at construction. The day labels count from this moment, while
		// getSelectedTime counts from the time of each call.
		Calendar cur = Calendar.getInstance();

		dayWheel = (WheelView) contentView.findViewById(R.id.day);
		dayWheel.setViewAdapter(new DayWheelAdapter(this, context, cur));
		dayWheel.setCyclic(false);

		hourWheel = (WheelView) contentView.findViewById(R.id.hour);
		hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23, "%02d 点"));
		hourWheel.setCyclic(true);

		// Twelve entries in 5-minute steps. getSelectedTime turns the item index back into minutes
		// as index * 5, so order and spacing must stay as they are.
		String mins[] = new String[] {"0 分", "5 分", "10 分", "15 分", "20 分", "25 分",
				"30 分", "35 分", "40 分", "45 分", "50 分", "55 分"};

		minuteWheel = (WheelView) contentView.findViewById(R.id.mins);
		minuteWheel.setViewAdapter(new ArrayWheelAdapter<String>(
				context, mins));
		minuteWheel.setCyclic(true);

		dayWheel.addChangingListener(this);
		dayWheel.addScrollingListener(this);

		hourWheel.addChangingListener(this);
		hourWheel.addScrollingListener(this);

		minuteWheel.addChangingListener(this);
		minuteWheel.addScrollingListener(this);

		titleView = (TextView)contentView.findViewById(R.id.title);

		Button btnConfirm = (Button) contentView.findViewById(R.id.confirm_btn);
		btnConfirm.setOnClickListener(this);

		Button btnCancel = (Button) contentView.findViewById(R.id.cancel_btn);
		btnCancel.setOnClickListener(this);

		Button btnNow = (Button) contentView.findViewById(R.id.now_btn);
		btnNow.setOnClickListener(this);

	}

	/**
	 * 获取当前用户选择的时间
	 */
	public Calendar getSelectedTime() {
		// Starts from the current moment, so seconds and milliseconds keep their current values.
		// Day index 0 is today and 1 is tomorrow.
		Calendar cal = Calendar.getInstance();
		int day = dayWheel.getCurrentItem();
		int hour = hourWheel.getCurrentItem();
		int minute = minuteWheel.getCurrentItem();
		// add carries over month and year ends. Example: day item 1, hour item 8 and minute item 3
		// give tomorrow at 08:15.
		cal.add(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute * 5);

		return cal;
	}

	/**
	 * Listener called when the confirm button is pressed
	 *
	 * @param confirmListener
	 */
	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	/**
	 * Listener called when the "now" button is pressed
	 *
	 * @param nowListener
	 */
	public void setNowListener(NowListener nowListener) {
		this.nowListener = nowListener;
	}

	/**
	 * Moves the wheels to the given time rounded up to the next 5-minute step after it, on its day
	 * (today, or tomorrow).
	 *
	 * @param cal
	 */
	public void setTime(Calendar cal){
	    // Rounds up on a copy, so the hour and the day carry over. Example: 10:17:30 gives 10:20,
	    // 10:57 gives 11:00 and 23:57 gives 00:00 tomorrow.
	    Calendar time = (Calendar) cal.clone();
	    time.add(Calendar.MINUTE, 5 - time.get(Calendar.MINUTE) % 5);
	    int hour = time.get(Calendar.HOUR_OF_DAY);
        int minute = time.get(Calendar.MINUTE);
	    // The callers pass one hour from now, so a day other than today is tomorrow.
	    dayWheel.setCurrentItem(time.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) ? 0 : 1, true);
        hourWheel.setCurrentItem(hour, true);
        int minuteItem = minute / 5;
        minuteWheel.setCurrentItem(minuteItem, true);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	// Reports the selected time unless it lies in the past
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Calendar cal = getSelectedTime();
		Calendar now = Calendar.getInstance();
		if (!cal.before(now)) {
			// Nothing is reported while no TimeSelectListener is set.
			if (timeListener != null) {
				timeListener.onTimeSelected(cal.getTimeInMillis());
			}
		}
	}

	// Moves the selection to at least one hour from now
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The threshold is now plus 60 minutes. Example: at 14:20 it is 15:20.
		Calendar now = Calendar.getInstance();
		now.add(Calendar.MINUTE,60);
		if (getSelectedTime().before(now)) {
			// A change on the day wheel resets all three wheels. A change on the hour or minute
			// wheel corrects that wheel first.
			if (wheel.equals(dayWheel)) {
				this.setTime(now);
			} else if (wheel.equals(hourWheel)) {
				hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY),true);
			} else if (wheel.equals(minuteWheel)) {
				int minute=now.get(Calendar.MINUTE);
				int minuteItem = minute / 5;
				if (minute % 5 > 0) {
					minuteItem = minuteItem + 1;
				}
				minuteWheel.setCurrentItem(minuteItem, true);
			}
			// A corrected hour or minute can still fall short (a minute under the threshold's, a
			// threshold minute past 55, or a threshold tomorrow): then all three wheels move to it.
			if (getSelectedTime().before(now)) {
				this.setTime(now);
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.confirm_btn) {
			if (confirmListener != null) {
				confirmListener.onConfirm(this);
			}
		} else if (id == R.id.cancel_btn) {
			if (cancelListener != null) {
				cancelListener.onCancel(this);
			}
		} else if (id == R.id.now_btn) {
			if (nowListener != null) {
				nowListener.onNow(this);
			}
		}
		// Runs after the listener call, for every button, so listeners can still read the wheels
		// through getSelectedTime.
		this.dismiss();
	}
}
