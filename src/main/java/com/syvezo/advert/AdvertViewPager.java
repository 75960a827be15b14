/*
 * ViewPager subclass with no added behaviour; its two constructors let it be built in code or
 * inflated from a layout with attributes.
 */
package com.syvezo.advert;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home screen's banner pager.
 */
public class AdvertViewPager extends ViewPager {

    public AdvertViewPager(Context context) {
        super(context);
    }

    public AdvertViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
