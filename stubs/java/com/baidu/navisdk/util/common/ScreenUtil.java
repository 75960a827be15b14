// Stand-in for the Baidu navigation SDK's ScreenUtil: dp to pixel conversion with the display density.
package com.baidu.navisdk.util.common;

import android.content.Context;

public class ScreenUtil {
    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dip * density);
    }
}
