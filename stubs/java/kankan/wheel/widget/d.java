// Stand-in for the android-wheel scroll listener (kankan.wheel.widget, OnWheelScrollListener),
// which is not served here. A small working replacement under the obfuscated names the app's
// callers use.
package kankan.wheel.widget;

public interface d {

    /** Called when the user starts scrolling the wheel. */
    void a(WheelView wheel);

    /** Called when the user's scroll of the wheel ends. */
    void b(WheelView wheel);
}
