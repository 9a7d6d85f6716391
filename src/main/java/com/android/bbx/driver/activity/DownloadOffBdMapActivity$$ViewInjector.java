/*
 * Binds the offline-map activity's views to its fields after the base injector binds its own, and
 * routes debounced clicks on the top-left layout to the activity's onClick. reset nulls the same
 * nine fields so the activity keeps no view references once unbound.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

/**
 * 离线地图
 */
public class DownloadOffBdMapActivity$$ViewInjector<T extends com.android.bbx.driver.activity.DownloadOffBdMapActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base injector runs first, so fields declared on the base activity are bound before
        // these.
        super.inject(finder, target, source);
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in the error; castView then casts to the field's declared type.
        view = finder.findRequiredView(source, R.id.school_friend_dialog, "field 'mSearchInput'");
        target.mSearchInput = finder.castView(view, R.id.school_friend_dialog, "field 'mSearchInput'");
        view = finder.findRequiredView(source, R.id.lv_search, "field 'lv_search'");
        target.lv_search = finder.castView(view, R.id.lv_search, "field 'lv_search'");
        view = finder.findRequiredView(source, R.id.top_left, "field 'tx_mine'");
        target.tx_mine = finder.castView(view, R.id.top_left, "field 'tx_mine'");
        // imgSearch and mEditText take their ids from the navisdk R class, not the app's R,
        // matching the @InjectView annotations on those fields.
        view = finder.findRequiredView(source, com.baidu.navisdk.R.style.AppBaseTheme, "field 'imgSearch'");
        target.imgSearch = finder.castView(view, com.baidu.navisdk.R.style.AppBaseTheme, "field 'imgSearch'");
        view = finder.findRequiredView(source, com.baidu.navisdk.R.style.ListView_defListItem, "field 'mEditText'");
        target.mEditText = finder.castView(view, com.baidu.navisdk.R.style.ListView_defListItem, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.top_title, "field 'tx_title'");
        target.tx_title = finder.castView(view, R.id.top_title, "field 'tx_title'");
        view = finder.findRequiredView(source, R.id.school_friend_sidrbar, "field 'mSideBar'");
        target.mSideBar = finder.castView(view, R.id.school_friend_sidrbar, "field 'mSideBar'");
        view = finder.findRequiredView(source, R.id.school_friend_member, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.school_friend_member, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.top_right, "field 'tx_more'");
        target.tx_more = finder.castView(view, R.id.top_right, "field 'tx_more'");
        // No field keeps this view, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
        // The debouncing listener drops clicks that follow one another too quickly, so a double
        // tap on the back area reaches onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view) {
                        target.onClick(view);
                    }
                });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mSearchInput = null;
        target.lv_search = null;
        target.tx_mine = null;
        target.imgSearch = null;
        target.mEditText = null;
        target.tx_title = null;
        target.mSideBar = null;
        target.mListView = null;
        target.tx_more = null;
    }
}
