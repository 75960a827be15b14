// Stand-in for the android-wheel change listener, which is not served here: a small working
// replacement.
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    /** Called when the wheel's current item changes from oldValue to newValue. */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
