/*
 * Binds the message screen's refresh layout, list and empty-data view to the target activity's
 * fields, after the base injector has bound the shared views. It routes clicks on the top-left
 * layout through a debouncing listener to the activity's onClick. reset later clears these same
 * fields.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

public class OfficialMessageAcitivity$$ViewInjector<T extends OfficialMessageAcitivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds and resets the inherited views, so each override calls super first.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, com.baidu.navisdk.R.style.ListView_defListItemEx, "field 'nodata'");
    target.nodata = view;
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps before they reach doClick, so the back
    // handler does not run twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // These are the same three fields set by inject.
    target.pullToRefreshLayout = null;
    target.mMyListView = null;
    target.nodata = null;
  }
}
