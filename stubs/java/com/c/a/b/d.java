package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the obfuscated Universal Image Loader options builder: a shim over the real
 * DisplayImageOptions.Builder of Universal Image Loader 1.9.5.
 */
public class d {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** showImageOnLoading */
    public d a(int imageRes) {
        builder.showImageOnLoading(imageRes);
        return this;
    }

    /** cacheInMemory(true) */
    public d a() {
        builder.cacheInMemory(true);
        return this;
    }

    /** cacheOnDisk(true) */
    public d b() {
        builder.cacheOnDisk(true);
        return this;
    }

    /** build */
    public b_2 c() {
        return new b_2(builder.build());
    }
}
