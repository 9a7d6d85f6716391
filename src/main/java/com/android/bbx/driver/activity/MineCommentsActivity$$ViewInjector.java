/*
 * Binds MineCommentsActivity's pull-to-refresh layout, empty-data view and list after the base
 * injector's fields, each through findRequiredView, so a missing view makes inject fail. The
 * top_left_layout view is looked up only to attach a debouncing listener that calls
 * target.onClick, which finishes the screen. reset nulls the three stored fields after the base
 * reset.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

public class MineCommentsActivity$$ViewInjector<T extends MineCommentsActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
        target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
        view = finder.findRequiredView(source, com.baidu.navisdk.R.style.ListView_defListItemEx, "field 'nodata'");
        // nodata is kept as a plain View, so it needs no cast.
        target.nodata = view;
        view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
        target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");

        view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.pullToRefreshLayout = null;
        target.nodata = null;
        target.mMyListView = null;
    }
}
