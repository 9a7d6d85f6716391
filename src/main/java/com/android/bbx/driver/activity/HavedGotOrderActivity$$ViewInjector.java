/*
 * Binds the accepted-orders page's list, pull-to-refresh container and empty-data view, then
 * routes clicks on the top-left and top-right views to the activity's onClick. Required-view
 * lookups throw when an id is missing from the layout.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

public class HavedGotOrderActivity$$ViewInjector<T extends com.android.bbx.driver.activity.HavedGotOrderActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, com.baidu.navisdk.R.style.ListView_defListItemEx, "field 'nodata'");
    target.nodata = finder.castView(view, com.baidu.navisdk.R.style.ListView_defListItemEx, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    // The debouncing wrapper drops rapid repeat clicks, so one burst of taps reaches onClick only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the three view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.pullToRefreshLayout = null;
    target.nodata = null;
    target.mMyListView = null;
  }
}
