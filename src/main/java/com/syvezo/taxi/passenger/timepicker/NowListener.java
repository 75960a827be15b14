package com.syvezo.taxi.passenger.timepicker;

/**
 * Called with the picker window when its now button is clicked, before the window closes.
 */
public interface NowListener {

	void onNow(TimePickerWindow window);
}
