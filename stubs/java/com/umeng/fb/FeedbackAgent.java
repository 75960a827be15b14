// Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb), part of an outside analytics service.
// A plain stand-in: sync() has no service to reach, so it does nothing.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }
}
