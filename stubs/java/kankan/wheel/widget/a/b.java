// Stand-in for the android-wheel text adapter base (AbstractWheelTextAdapter), which is not served
// here. A small working replacement under the obfuscated names the app's callers use: a(int, View,
// ViewGroup) makes an item's view, b() is the item count, c(int) an item's text, e(int) sets the id
// of the TextView inside the item layout that gets the text.
package kankan.wheel.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class b {

    /** Item resource meaning "a plain TextView made in code". */
    private static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /** Text resource meaning "the item view itself is the TextView". */
    private static final int NO_RESOURCE = 0;

    private final Context context;

    private final int itemResource;

    private int itemTextResource;

    protected b(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    protected b(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    /** Sets the id of the TextView, inside the item layout, that shows c(index). */
    public void e(int textResource) {
        itemTextResource = textResource;
    }

    /** The number of items. */
    public abstract int b();

    /** The text of item index. */
    protected abstract CharSequence c(int index);

    /** The view for item index (convertView reused when given), or null outside the items. */
    public View a(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= b()) {
            return null;
        }
        View view = convertView != null ? convertView : newItemView(parent);
        TextView textView = findTextView(view);
        if (textView != null) {
            CharSequence text = c(index);
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    private View newItemView(ViewGroup parent) {
        if (itemResource == TEXT_VIEW_ITEM_RESOURCE || itemResource == NO_RESOURCE) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            return textView;
        }
        return LayoutInflater.from(context).inflate(itemResource, parent, false);
    }

    private TextView findTextView(View view) {
        if (itemTextResource == NO_RESOURCE) {
            return view instanceof TextView ? (TextView) view : null;
        }
        View found = view.findViewById(itemTextResource);
        return found instanceof TextView ? (TextView) found : null;
    }
}
