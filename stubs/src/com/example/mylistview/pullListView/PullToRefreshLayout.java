/** Stand-in for the mylistview widgets' PullToRefreshLayout: a frame around a list; pulling the list down past a threshold while it is at its top calls onRefresh. */
package com.example.mylistview.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private boolean prohibitPull;
    private boolean refreshing;
    private boolean pulling;
    private float downX, downY;
    private final int touchSlop;
    /** Height of the header strip; the content must be pulled this far (at half the finger's way) to refresh. */
    private final int headerHeight;
    private final TextView header;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density + 0.5f);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        header.setVisibility(INVISIBLE);
        // Added first, so the inflated content lies above it and covers it until pulled down.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** While true (e.g. during a row swipe) a pull does nothing. */
    public void setIsProhibitPull(boolean prohibit) {
        prohibitPull = prohibit;
    }

    /** Ends a refresh: result 0 = succeeded, otherwise failed; the content goes back up. */
    public void refreshFinish(int result) {
        refreshing = false;
        header.setText(result == 0 ? "刷新成功" : "刷新失败");
        offsetContent(0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!prohibitPull && !refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
                        && !contentCanScrollUp()) {
                    pulling = true;
                    header.setText("下拉刷新");
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    float offset = Math.max(0, ev.getY() - downY) / 2;
                    header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                    offsetContent(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (ev.getY() - downY) / 2 >= headerHeight;
                    if (far && listener != null) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        offsetContent(headerHeight);
                        listener.onRefresh(this);
                    } else {
                        offsetContent(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    /** Moves the content down by offset; the header shows only while the content is moved. */
    private void offsetContent(float offset) {
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                child.setTranslationY(offset);
            }
        }
    }
}
