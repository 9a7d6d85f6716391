/*
 * Binds the four view fields of a BaiduRountActivity and routes clicks on two views to its
 * onClick, on top of whatever the base injector binds; reset clears the same four fields.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.baidu.navisdk.R;

public class BaiduRountActivity$$ViewInjector<T extends BaiduRountActivity> extends BaseActivity$$ViewInjector<T> {
    /**
     * The base injector runs first. Each findRequiredView call carries a description string that
     * ButterKnife uses to describe the binding if the view cannot be found.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.style.NSDK_Text_downloadManageListHeader, "field 'layout'");
        target.layout = finder.castView(view, R.style.NSDK_Text_downloadManageListHeader, "field 'layout'");
        view = finder.findRequiredView(source, R.style.NSDK_Text_provinceListName, "field 'mAddName'");
        target.mAddName = finder.castView(view, R.style.NSDK_Text_provinceListName, "field 'mAddName'");
        view = finder.findRequiredView(source, R.style.NSDK_Text_provinceListStatus, "field 'mAddress'");
        target.mAddress = finder.castView(view, R.style.NSDK_Text_provinceListStatus, "field 'mAddress'");
        // The countdown label's view gets both a field and a click listener. The debouncing
        // listener drops rapid repeat taps before they reach onClick.
        view = finder.findRequiredView(source, R.style.NSDK_Text_provinceCarStatus, "field 'mCountDownLabel' and method 'onClick'");
        target.mCountDownLabel = finder.castView(view, R.style.NSDK_Text_provinceCarStatus, "field 'mCountDownLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back area is only a click target, so no field is assigned for it.
        view = finder.findRequiredView(source, com.android.bbxpc_official_driver.R.id.top_left_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields assigned in inject are nulled; the click listeners stay attached to the
     * views.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.layout = null;
        target.mAddName = null;
        target.mAddress = null;
        target.mCountDownLabel = null;
    }
}
