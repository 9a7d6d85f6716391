/** Stand-in for the mylistview widgets' swipe-menu list: a PullableListView whose rows reveal a created menu when swiped left, with a load-state footer. */
package com.example.mylistview.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.example.mylistview.pullListView.PullableListView;

public class MyListView extends PullableListView {

    /** position: the row's data position (header rows excluded). */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /** position: the row's data position (header rows excluded); index: the item's place in the menu. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnSwipeListener onSwipeListener;
    private OnMenuItemClickListener onMenuItemClickListener;

    /** Footer telling whether more can be loaded. */
    private final RelativeLayout stateLayout;
    private final TextView stateText;

    private final int touchSlop;
    private float downX, downY;
    private MenuRow touchedRow;
    private MenuRow openRow;
    private boolean swiping;
    /** A touch that only closed an open menu is not passed on. */
    private boolean swallowing;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stateLayout = new RelativeLayout(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        stateLayout.setPadding(0, padding, 0, padding);
        stateText = new TextView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        stateLayout.addView(stateText, lp);
        addFooterView(stateLayout, null, false);
        setHasMoreData(false);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /** With a menu creator set, each row of the adapter gets a menu behind it. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(menuCreator != null && adapter != null ? new MenuAdapter(adapter) : adapter);
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        super.setHasMoreData(hasMoreData);
        stateText.setText(hasMoreData ? "上拉加载更多" : "没有更多数据了");
    }

    public void closeMenu() {
        if (openRow != null) {
            openRow.setOffset(0);
            openRow = null;
        }
    }

    public void hideStateTextView(boolean hide) {
        stateText.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Footer background from a colour or drawable resource; other resource types (e.g. a dimen) are ignored. */
    public void setBackgroundLoadingRelative(int resId) {
        String type = getResources().getResourceTypeName(resId);
        if ("color".equals(type) || "drawable".equals(type)) {
            stateLayout.setBackgroundResource(resId);
        }
    }

    public void setTextColorStateTextView(int colorResId) {
        stateText.setTextColor(getResources().getColor(colorResId));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swallowing = false;
                touchedRow = rowAt(ev.getX(), ev.getY());
                if (openRow != null && !(touchedRow == openRow && openRow.inMenu(ev.getX()))) {
                    closeMenu();
                    swallowing = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                float dx = ev.getX() - downX;
                if (!swiping && touchedRow != null && touchedRow != openRow && dx < -touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchedRow.position);
                    }
                }
                if (swiping) {
                    touchedRow.setOffset(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    swallowing = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    boolean open = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && ev.getX() - downX < -touchedRow.menuWidth / 2f;
                    touchedRow.setOffset(open ? -touchedRow.menuWidth : 0);
                    openRow = open ? touchedRow : null;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchedRow.position);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private MenuRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /** A list row: the adapter's view on top of the menu; swiping slides the view left to show the menu. */
    private class MenuRow extends FrameLayout {

        final View content;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        int menuWidth;
        int position;

        MenuRow(View content) {
            super(MyListView.this.getContext());
            this.content = content;
            menuCreator.create(menu);
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(item.getBackgroundColor());
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
            menuView.setVisibility(INVISIBLE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            ViewGroup.LayoutParams clp = content.getLayoutParams();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, clp != null ? clp.height : LayoutParams.WRAP_CONTENT));
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        /** Slides the content by dx (clamped between fully open and closed). */
        void setOffset(float dx) {
            float x = Math.max(-menuWidth, Math.min(0, dx));
            content.setTranslationX(x);
            menuView.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        }

        boolean inMenu(float x) {
            return content.getTranslationX() < 0 && x >= getRight() - menuWidth;
        }
    }

    /** Wraps the app's adapter so that each row is a MenuRow around the app's view. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row != null ? row.content : null, parent);
            if (row == null || row.content != content) {
                row = new MenuRow(content);
            }
            if (row == openRow) {
                openRow = null;
            }
            row.setOffset(0);
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
