/*
 * Text watcher shared by two screens; the constructor used decides which activity is set and so
 * which branch afterTextChanged takes. Only the after-change hook does any work.
 */
package com.syvezo.taxi.passenger.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * On the order form a changed destination swaps the reset button and the edit icon; on the place
 * input a changed query starts the search 400 ms after the last keystroke.
 */
class PoiTextWatcher implements TextWatcher {
    private TaxiPublishActivity publishActivity;
    private TaxiPoiInputActivity inputActivity;

    PoiTextWatcher(TaxiPublishActivity activity) {
        this.publishActivity = activity;
    }

    PoiTextWatcher(TaxiPoiInputActivity activity) {
        this.inputActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (publishActivity != null) {
            publishActivity.updateResetVisibility();
        } else {
            // Removing the pending message first restarts the 400 ms delay on each keystroke, so
            // three quick characters lead to a single message 1, sent 400 ms after the last.
            inputActivity.handler.removeMessages(1);
            inputActivity.handler.sendEmptyMessageDelayed(1, 400);
        }
    }
}
