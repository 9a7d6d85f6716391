/*
 * Looks up each title-bar view by id in the source, stores it in the matching field of a
 * BaseActivity, and clears the same six fields again on reset. Every lookup is optional, so an id
 * missing from the layout leaves its field null instead of throwing. Subclasses that use these
 * fields need the matching views in their layout.
 */
package com.android.bbx.driver;

import butterknife.ButterKnife;

import com.android.bbxpc_official_driver.R;

/**
 * Binds the title-bar views. They are optional, because screens without a title bar use this
 * injector too.
 */
public class BaseActivity$$ViewInjector<T extends com.android.bbx.driver.BaseActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs from ButterKnife.inject inside BaseActivity.onCreate. The subclass has already set its
   * content view by then, so the ids are searched in that layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findOptionalView(source, R.id.top_title, null);
    target.tx_title = finder.castView(view, R.id.top_title, "field 'tx_title'");
    view = finder.findOptionalView(source, R.id.top_left, null);
    target.tx_mine = finder.castView(view, R.id.top_left, "field 'tx_mine'");
    view = finder.findOptionalView(source, R.id.top_right, null);
    target.tx_more = finder.castView(view, R.id.top_right, "field 'tx_more'");
    view = finder.findOptionalView(source, R.id.top_left_back, null);
    target.top_left_back = finder.castView(view, R.id.top_left_back, "field 'top_left_back'");
    view = finder.findOptionalView(source, R.id.top_logo, null);
    target.top_logo = finder.castView(view, R.id.top_logo, "field 'top_logo'");
    view = finder.findOptionalView(source, R.id.mRelativeLayout, null);
    target.mRelativeLayout = finder.castView(view, R.id.mRelativeLayout, "field 'mRelativeLayout'");
  }

  @Override public void reset(T target) {
    target.tx_title = null;
    target.tx_mine = null;
    target.tx_more = null;
    target.top_left_back = null;
    target.top_logo = null;
    target.mRelativeLayout = null;
  }
}
