// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), an outside analytics service.
// A plain stand-in: the session calls the app makes are accepted and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
