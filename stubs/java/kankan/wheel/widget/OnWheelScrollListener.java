// Stand-in for the android-wheel scroll listener, which is not served here: a small working
// replacement.
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    /** Called when the user starts scrolling the wheel. */
    void onScrollingStarted(WheelView wheel);

    /** Called when the user's scroll of the wheel ends. */
    void onScrollingFinished(WheelView wheel);
}
