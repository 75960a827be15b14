package com.syvezo.taxi.passenger.timepicker;

/**
 * Takes a chosen time in epoch milliseconds, as given by Calendar.getTimeInMillis.
 */
public interface TimeSelectListener {

	public void onTimeSelected(long time);
}
