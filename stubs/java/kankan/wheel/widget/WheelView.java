// Stand-in for WheelView of android-wheel (kankan.wheel.widget), which is not served here. A small
// working replacement: it keeps the adapter, the current item (wrapping when cyclic) and the
// listeners, shows the items around the current one as child views, and turns a vertical drag into
// item moves.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

    /** Items shown: the current one and two on each side. */
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final int touchSlop;

    private AbstractWheelTextAdapter viewAdapter;

    private int currentItem;

    private boolean cyclic;

    private boolean scrolling;

    private float downY;

    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        int count = itemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        rebuildItems();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item. A cyclic wheel wraps an index outside the items; a non-cyclic one
     * ignores it. A change is reported to the change listeners. The move is immediate either way.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /** Adds a listener told of every change of the current item. */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Adds a listener told when the user starts and ends a scroll. */
    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The wheel handles every drag itself; its item views never get touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                scrolling = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    // Dragging up brings the following items in.
                    int height = itemHeight();
                    int items = (int) ((lastY - event.getY()) / height);
                    if (items != 0) {
                        lastY -= items * height;
                        moveBy(items);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel this stub stops where the drag left the wheel and reports
                // the end of the scroll at once. The android-wheel WheelView keeps scrolling after
                // a fling and settles on the nearest item before it calls onScrollingFinished.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveBy(int items) {
        int count = itemsCount();
        int target = currentItem + items;
        if (!cyclic) {
            target = Math.max(0, Math.min(count - 1, target));
        }
        setCurrentItem(target, false);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int itemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        if (getHeight() > 0) {
            return Math.max(1, getHeight() / VISIBLE_ITEMS);
        }
        return Math.max(1, (int) (40 * getResources().getDisplayMetrics().density));
    }

    /** Shows the items around the current one; places without an item stay empty. */
    private void rebuildItems() {
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            }
            View item = null;
            if (index >= 0 && index < count) {
                item = viewAdapter.getItem(index, null, this);
            }
            if (item == null) {
                item = new View(getContext());
                item.setMinimumHeight(itemHeight());
            }
            item.setSelected(offset == 0);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
