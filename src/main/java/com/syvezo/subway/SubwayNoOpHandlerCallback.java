/*
 * Handles no message itself: returning false hands plain messages on to Handler.handleMessage, and
 * posted runnables never reach it.
 */
package com.syvezo.subway;

import android.os.Handler;
import android.os.Message;

class SubwayNoOpHandlerCallback implements Handler.Callback {
    final SubwayWebActivity activity;

    SubwayNoOpHandlerCallback(SubwayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
