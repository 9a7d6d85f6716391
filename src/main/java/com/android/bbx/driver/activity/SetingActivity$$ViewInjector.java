/*
 * The base injector fills the title-bar fields first. Then the route group and version label are
 * looked up as required views, which throw if the layout lacks them, unlike the optional title-bar
 * lookups. The back area and the update button both forward clicks to the activity's onClick.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

/**
 * Binds the settings screen's views after the base title bar and routes its clicks to onClick.
 */
public class SetingActivity$$ViewInjector<T extends SetingActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.seting_rount_group, "field 'mRountGroup'");
    target.mRountGroup = finder.castView(view, R.id.seting_rount_group, "field 'mRountGroup'");
    view = finder.findRequiredView(source, R.id.seting_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.seting_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    // The debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seting_update, "method 'onClick'");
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
    // Clears the title-bar fields first, then this screen's own fields.
    super.reset(target);

    target.mRountGroup = null;
    target.tv_version = null;
  }
}
