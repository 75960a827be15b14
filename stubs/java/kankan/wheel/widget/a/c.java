// Stand-in for the android-wheel array adapter (ArrayWheelAdapter), which is not served here. A
// small working replacement under the obfuscated name the app's callers use: one item per array
// element, shown as its text.
package kankan.wheel.widget.a;

import android.content.Context;

public class c<T> extends b {

    private final T[] items;

    public c(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int b() {
        return items.length;
    }

    @Override
    protected CharSequence c(int index) {
        T item = items[index];
        if (item instanceof CharSequence) {
            return (CharSequence) item;
        }
        return String.valueOf(item);
    }
}
