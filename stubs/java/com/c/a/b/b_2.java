package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the obfuscated Universal Image Loader display options: holds the real
 * DisplayImageOptions of Universal Image Loader 1.9.5.
 */
public class b_2 {
    final DisplayImageOptions options;

    b_2(DisplayImageOptions options) {
        this.options = options;
    }
}
