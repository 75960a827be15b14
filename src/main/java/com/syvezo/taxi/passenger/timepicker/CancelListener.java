package com.syvezo.taxi.passenger.timepicker;

/**
 * Called with the picker window when its cancel button is clicked.
 */
public interface CancelListener {

	void onCancel(TimePickerWindow window);

}
