package com.c.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the obfuscated Universal Image Loader: a shim handing on to the real
 * com.nostra13 Universal Image Loader 1.9.5 ImageLoader (WaybookApp initialises it).
 */
public class g {
    private static final g instance = new g();

    /** getInstance */
    public static g a() {
        return instance;
    }

    /** displayImage */
    public void a(String uri, ImageView view, b_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }
}
