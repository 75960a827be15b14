/*
 * Keeps the publish screen's tip count in step with its tip text field. After each edit it parses
 * the field into the activity's tipCount and enables the minus button only while the count is
 * above zero.
 */
package com.syvezo.taxi.passenger.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final TaxiPublishActivity activity;

    AmountTextWatcher(TaxiPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        String value = activity.tipCountEdit.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            activity.tipCount = Integer.valueOf(value);
        } else {
            activity.tipCount = 0;
            // Writing "0" back fires this watcher again, but that pass finds non-empty text and
            // does not write again, so the recursion stops after one round.
            activity.tipCountEdit.setText(String.valueOf(activity.tipCount));
        }
        if (activity.tipCount > 0) {
            activity.minusTipButton.setEnabled(true);
        } else {
            activity.minusTipButton.setEnabled(false);
        }
    }
}
