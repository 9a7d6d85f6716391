/*
 * Binds the activity's views after the base class's bindings. Three required views are looked up,
 * two of them are also stored in fields, and taps on all three are forwarded to the target's
 * onClick through debouncing listeners. reset later nulls the stored fields.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.baidu.navisdk.R;

public class BaiduNaviActivity$$ViewInjector<T extends BaiduNaviActivity> extends BaseActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Base-class views are bound first, so inherited fields are in place before these lookups.
        super.inject(finder, target, source);

        View view;
        // The lookup fails with this description if the view is absent, so the layout must contain
        // every one of these views.
        view = finder.findRequiredView(source, R.style.ListView, "field 'telImg' and method 'onClick'");
        target.telImg = finder.castView(view, R.style.ListView, "field 'telImg'");
        // The debouncing listener ignores repeat taps until the previous one has been handled on
        // the main thread.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.style.NSDK_NaviExpandableListStyle, "field 'layout'");
        target.layout = finder.castView(view, R.style.NSDK_NaviExpandableListStyle, "field 'layout'");
        view = finder.findRequiredView(source, R.style.ListView_shortcutListEx, "field 'tv_passanger_oncar' and method 'onClick'");
        target.tv_passanger_oncar = finder.castView(view, R.style.ListView_shortcutListEx, "field 'tv_passanger_oncar'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // This view has no field; it is only wired to onClick.
        view = finder.findRequiredView(source, com.android.bbxpc_official_driver.R.id.top_left_layout, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Nulling the fields lets the torn-down activity drop its view references.
        target.telImg = null;
        target.layout = null;
        target.tv_passanger_oncar = null;
    }
}
