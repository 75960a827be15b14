package com.syvezo.taxi.passenger.timepicker;

/**
 * Called with the picker window when its confirm button is clicked, before the window closes.
 */
public interface ConfirmListener {

	void onConfirm(TimePickerWindow window);

}
