/*
 * Handles a confirmed reservation time. It sets orderType to 1, stores the chosen time in
 * reserveTime, and shows it in the time view as today, tomorrow or a dated label.
 */
package com.syvezo.taxi.passenger.activity;

import android.text.format.DateFormat;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.timepicker.ConfirmListener;
import com.syvezo.taxi.passenger.timepicker.TimePickerWindow;

import java.util.Calendar;

class TimeSelectCallback implements ConfirmListener {
    final TaxiPublishActivity activity;

    TimeSelectCallback(TaxiPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(final TimePickerWindow win) {
        activity.orderType = 1;
        Calendar time = activity.timePickDialog.getSelectedTime();
        Calendar now = Calendar.getInstance();
        // A chosen time earlier than an hour from now is raised to now plus 60 minutes, with a
        // toast; picking 10:30 at 10:00 yields 11:00.
        now.add(Calendar.MINUTE, 60);
        Calendar reserve = time;
        if (time.before(now)) {
            reserve = now;
            CommonUtils.showToast(R.string.toast_taxi_reserve_time_passed);
        }
        activity.reserveTime = reserve.getTime();

        if (CommonUtils.isToday(reserve)) {
            activity.timeView.setText(DateFormat.format("约今天 kk:mm", reserve.getTime()));
        } else if (CommonUtils.isTomorrow(reserve)) {
            activity.timeView.setText(DateFormat.format("约明天 kk:mm", reserve.getTime()));
        } else {
            // Times beyond tomorrow drop the "about" prefix and show month, day, weekday and the
            // 24-hour time.
            activity.timeView.setText(DateFormat.format("MM-dd EEE kk:mm", reserve.getTime()));
        }
    }
}
