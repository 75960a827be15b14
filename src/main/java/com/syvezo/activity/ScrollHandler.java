/*
 * Drives HomeFragment's rotating notice: message 0 shows the next notice and re-posts itself every
 * 4 seconds while the fragment is visible; message 1 reloads traffic data.
 */
package com.syvezo.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ScrollHandler extends Handler {
    final HomeFragment fragment;

    ScrollHandler(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what) {
        case 0: // '\0'
            try
            {
                fragment.noticeView.applyAnimations();
                // The index wraps by modulo, e.g. 3 notices and pendingIndex 7 show item 1; an
                // empty list throws, and the catch logs it.
                fragment.noticeView.setText(fragment.noticeTexts.get(fragment.pendingIndex % fragment.noticeTexts.size()));
                fragment.pendingIndex = fragment.pendingIndex + 1;
                if(fragment.visible)
                    fragment.handler.sendEmptyMessageDelayed(0, 4000L);
            }
            catch(Exception exception)
            {
                Log.e("vscroll", exception.getMessage());
            }
            break;

        case 1: // '\001'
            fragment.loadTrafficData();
            break;
        }
    }
}
