/*
 * Binds the order-history screen's views onto a MineOrdersActivity after the base injector has
 * run, and routes two click sources to the activity's onClick. Each field is found by resource id
 * as a required view, cast to the field's type and stored on the target. reset clears the same
 * fields. inject must run after the activity's layout is set, because a required view that can't
 * be found makes the lookup fail.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

public class MineOrdersActivity$$ViewInjector<T extends MineOrdersActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector runs first, so fields declared in BaseActivity are bound before this
    // subclass's fields.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'tx_title'");
    target.tx_title = finder.castView(view, R.id.top_title, "field 'tx_title'");
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.orderMoney, "field 'orderMoney'");
    target.orderMoney = finder.castView(view, R.id.orderMoney, "field 'orderMoney'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'tx_mine'");
    target.tx_mine = finder.castView(view, R.id.top_left, "field 'tx_mine'");
    view = finder.findRequiredView(source, R.id.top_right, "field 'tx_more'");
    target.tx_more = finder.castView(view, R.id.top_right, "field 'tx_more'");
    view = finder.findRequiredView(source, R.id.unPayMoney, "field 'unPayMoney'");
    target.unPayMoney = finder.castView(view, R.id.unPayMoney, "field 'unPayMoney'");
    view = finder.findRequiredView(source, com.baidu.navisdk.R.style.ListView_defListItemEx, "field 'nodata'");
    // nodata is declared as a plain View, so it is stored without a cast.
    target.nodata = view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.orderhistories_mTextView, "field 'orderhistories_mTextView' and method 'onClick'");
    target.orderhistories_mTextView = finder.castView(view, R.id.orderhistories_mTextView, "field 'orderhistories_mTextView'");
    // The range label is both a field and a click source; its clicks go to the activity's onClick,
    // which opens the range dialog for this id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderNum, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.orderNum, "field 'orderNum'");
    // top_left_layout is bound only as a click source, with no field, so reset below has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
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
    // Only the fields set in inject are nulled here; the base reset clears the inherited ones.
    super.reset(target);

    target.tx_title = null;
    target.mMyListView = null;
    target.orderMoney = null;
    target.tx_mine = null;
    target.tx_more = null;
    target.unPayMoney = null;
    target.nodata = null;
    target.pullToRefreshLayout = null;
    target.orderhistories_mTextView = null;
    target.orderNum = null;
  }
}
