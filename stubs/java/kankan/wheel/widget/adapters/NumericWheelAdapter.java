// Stand-in for the android-wheel numeric adapter, which is not served here: a small working
// replacement, the whole numbers from min to max, each shown through the format (String.format)
// when one is given.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int min;

    private final int max;

    private final String format;

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, max - min + 1);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Out-of-range indexes still yield text here; the android-wheel adapter returns null for
        // them.
        int value = min + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
