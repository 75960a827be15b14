/*
 * A TextSwitcher that builds its own left-aligned black TextViews at a text size read from the
 * layout, and slides text in and out vertically. The constructor reads the size, loads both
 * animations and registers itself as the view factory. Callers attach the animations separately
 * through applyAnimations.
 */
package com.syvezo.activity;

import com.syvezo.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class AutoVerScollView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context context;
    private Animation inAnimation;
    private Animation outAnimation;

    private float textSize;

    public AutoVerScollView(Context context) {
        this(context, null);
    }

    public AutoVerScollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context
                .obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        // Reads android:textSize in pixels from the layout attributes and falls back to 12sp when
        // it is unset.
        textSize = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f,
                context.getResources().getDisplayMetrics()));
        a.recycle();

        // context must be assigned before initAnimations, because setFactory there immediately
        // calls makeView for the switcher's two children, and makeView reads both context and
        // textSize.
        this.context = context;
        initAnimations();
    }

    private void initAnimations() {
        setFactory(this);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        // Fill-after keeps each view at its end position once the slide finishes.
        inAnimation.setFillAfter(true);
        inAnimation.setInterpolator(new AccelerateInterpolator());

        outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        outAnimation.setFillAfter(true);
        outAnimation.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Until this runs the animations are loaded but not attached, so setText swaps text with no
     * motion.
     */
    public void applyAnimations() {
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.LEFT);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        // Pixel units, since textSize already holds pixels from getDimension; an sp unit here
        // would scale it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return tv;
    }
}
