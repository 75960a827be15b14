/*
 * ImageView subclass whose two constructors pass straight to the platform view, so it can be built
 * in code or inflated from layout XML; its one addition reports the extra splash time.
 */
package com.syvezo.advert;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The splash screen's advert picture. No advert is downloaded here (the ad service is a plain
 * stand-in), so it asks for no extra show time.
 */
public class AdvertImageView extends ImageView {

    public AdvertImageView(Context context) {
        super(context);
    }

    public AdvertImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds the splash should stay up for the advert. */
    public int getAdvertShowTime() {
        // Always 0, so the splash never waits longer on account of the advert.
        return 0;
    }
}
