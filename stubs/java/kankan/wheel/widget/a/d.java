// Stand-in for the android-wheel numeric adapter (NumericWheelAdapter), which is not served here.
// A small working replacement under the obfuscated name the app's callers use: the whole numbers
// from min to max, each shown through the format (String.format) when one is given.
package kankan.wheel.widget.a;

import android.content.Context;

public class d extends b {

    private final int min;

    private final int max;

    private final String format;

    public d(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int b() {
        return Math.max(0, max - min + 1);
    }

    @Override
    protected CharSequence c(int index) {
        int value = min + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
