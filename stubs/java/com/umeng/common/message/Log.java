// Stand-in for Umeng's log helper com.umeng.common.message.Log (outside analytics SDK). A plain
// stand-in that hands each message on to android.util.Log.
package com.umeng.common.message;

public final class Log {

    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
