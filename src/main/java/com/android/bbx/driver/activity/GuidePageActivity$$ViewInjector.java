/*
 * Binds the guide page's four views into the activity's fields after the base class has bound its
 * own, and clears them again on reset. Each lookup goes through findRequiredView, which throws an
 * exception naming the field when the id is absent from the inflated layout, so the layout and
 * these fields must stay in step.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

public class GuidePageActivity$$ViewInjector<T extends com.android.bbx.driver.activity.GuidePageActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.startBtn, "field 'startBtn'");
    target.startBtn = finder.castView(view, R.id.startBtn, "field 'startBtn'");
    view = finder.findRequiredView(source, R.id.ScrollLayout, "field 'mScrollLayout'");
    target.mScrollLayout = finder.castView(view, R.id.ScrollLayout, "field 'mScrollLayout'");
    view = finder.findRequiredView(source, R.id.llayout, "field 'pointLLayout'");
    target.pointLLayout = finder.castView(view, R.id.llayout, "field 'pointLLayout'");
    view = finder.findRequiredView(source, R.id.mainRLayout, "field 'mainRLayout'");
    target.mainRLayout = finder.castView(view, R.id.mainRLayout, "field 'mainRLayout'");
  }

  /**
   * Calls super.reset first, then nulls only the four fields that inject set, so the activity
   * keeps no view references after a reset.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.startBtn = null;
    target.mScrollLayout = null;
    target.pointLLayout = null;
    target.mainRLayout = null;
  }
}
