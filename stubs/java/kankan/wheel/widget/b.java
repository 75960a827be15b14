// Stand-in for the android-wheel change listener (kankan.wheel.widget, OnWheelChangedListener),
// which is not served here. A small working replacement under the obfuscated name the app's
// callers use.
package kankan.wheel.widget;

public interface b {

    /** Called when the wheel's current item changes from oldValue to newValue. */
    void a(WheelView wheel, int oldValue, int newValue);
}
