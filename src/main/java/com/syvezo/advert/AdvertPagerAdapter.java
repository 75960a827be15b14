/*
 * Feeds a ViewPager one full-stretch ImageView per page, built on demand from the given drawable
 * resource ids and removed from the container when the pager discards that page. The page view
 * itself is the key object the pager tracks.
 */
package com.syvezo.advert;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages of an advert slot: one picture each, the given built-in images.
 */
public class AdvertPagerAdapter extends PagerAdapter {
    private final Context context;
    private final String slot;
    /**
     * Page count reported to the pager; instantiateItem indexes images by position, so it must not
     * exceed images.length.
     */
    private final int count;
    private final int[] images;

    public AdvertPagerAdapter(Context context, String slot, int count, int[] images) {
        this.context = context;
        this.slot = slot;
        this.count = count;
        this.images = images;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(images[position]);
        // The slot name becomes the accessibility description of every page in this adapter.
        image.setContentDescription(slot);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity test is enough because instantiateItem returns the very view it added.
        return view == object;
    }
}
