/** Stand-in for the mylistview widgets' PullableListView: a ListView that asks its OnLoadListener for more when the user scrolls to the end and more data is said to exist. */
package com.example.mylistview.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullableListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad(PullableListView pullableListView);
    }

    private OnLoadListener onLoadListener;
    private boolean hasMoreData = false;
    /** Set when onLoad is called, cleared when the caller reports the result with setHasMoreData. */
    private boolean loading = false;

    public PullableListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /** Whether scrolling to the end should load more; also ends a running load. */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        loading = false;
    }

    /** When a scroll comes to rest with the last data row (or the footer) in view, asks for more. */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || !hasMoreData || loading || onLoadListener == null) {
            return;
        }
        int dataRows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (dataRows > 0 && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            loading = true;
            onLoadListener.onLoad(this);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
