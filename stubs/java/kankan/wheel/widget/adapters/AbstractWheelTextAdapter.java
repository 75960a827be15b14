// Stand-in for the android-wheel text adapter base, which is not served here: a small working
// replacement.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

    /** Item resource meaning "a plain TextView made in code". */
    private static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /** Text resource meaning "the item view itself is the TextView". */
    private static final int NO_RESOURCE = 0;

    private final Context context;

    private final int itemResource;

    private int itemTextResource;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    /** Sets the id of the TextView, inside the item layout, that shows getItemText(index). */
    public void setItemTextResource(int textResource) {
        itemTextResource = textResource;
    }

    /** The number of items. */
    public abstract int getItemsCount();

    /** The text of item index. */
    protected abstract CharSequence getItemText(int index);

    /** The view for item index (convertView reused when given), or null outside the items. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : newItemView(parent);
        TextView textView = findTextView(view);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    private View newItemView(ViewGroup parent) {
        if (itemResource == TEXT_VIEW_ITEM_RESOURCE || itemResource == NO_RESOURCE) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // This stub uses text size 18. The android-wheel text adapter's default text size is
            // 24.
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
