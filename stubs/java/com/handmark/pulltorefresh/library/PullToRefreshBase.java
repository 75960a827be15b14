// Stand-in for PullToRefreshBase of the PullToRefresh library (com.handmark.pulltorefresh.library),
// which is not served as a jar here. A small working replacement written from the app's calls: a
// vertical LinearLayout holding a header (shown while refreshing, with the last-updated label) and
// the refreshable view. A refresh starts with setRefreshing() or a downward pull on the view's top.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Receives the start of a refresh, from setRefreshing() or a pull. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final LinearLayout header;

    private final TextView refreshingText;

    private final TextView lastUpdatedText;

    private final T refreshableView;

    private final int pullThreshold;

    private OnRefreshListener<T> onRefreshListener;

    private boolean refreshing;

    private boolean pulling;

    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        refreshingText = new TextView(context);
        refreshingText.setText("正在刷新…");
        header.addView(refreshingText, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        lastUpdatedText = new TextView(context);
        lastUpdatedText.setVisibility(View.GONE);
        header.addView(lastUpdatedText, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        pullThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    /** Makes the view that this layout refreshes; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top, so a downward drag is a pull. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing state and tells the listener, as a completed pull does. */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(View.VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Ends the refreshing state and hides the header. */
    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedText.setText(label);
        lastUpdatedText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && isEnabled() && isReadyForPullStart()
                        && event.getY() - downY > pullThreshold) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = !refreshing && isEnabled() && isReadyForPullStart();
                return pulling;
            case MotionEvent.ACTION_MOVE:
                return pulling;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    if (event.getY() - downY > pullThreshold) {
                        setRefreshing();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
            default:
                return pulling;
        }
    }
}
