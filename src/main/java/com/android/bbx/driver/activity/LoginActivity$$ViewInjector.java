/*
 * Binds the login screen's views into LoginActivity's fields once the base class has bound its
 * own. It also routes clicks on five of those views into the activity's single onClick(View)
 * handler. inject must run after the layout is set so the required views exist. reset undoes it by
 * nulling the same seven fields and leaves the views themselves untouched.
 */
package com.android.bbx.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings come first, so the base screen's shared fields are filled before the
    // login-specific ones.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a layout
    // missing any of these views stops injection here.
    view = finder.findRequiredView(source, R.id.et_usernum, "field 'et_usernum'");
    target.et_usernum = finder.castView(view, R.id.et_usernum, "field 'et_usernum'");
    view = finder.findRequiredView(source, R.id.driverAdd, "field 'driverAdd' and method 'onClick'");
    target.driverAdd = finder.castView(view, R.id.driverAdd, "field 'driverAdd'");
    // Each clickable view gets its own debouncing listener, which drops a second click arriving
    // before the first is handled. All of them forward to the same onClick, which tells them apart
    // by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_tx_btn, "field 'login_tx_btn' and method 'onClick'");
    target.login_tx_btn = finder.castView(view, R.id.login_tx_btn, "field 'login_tx_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forgetPwd, "field 'forgetPwd' and method 'onClick'");
    target.forgetPwd = finder.castView(view, R.id.forgetPwd, "field 'forgetPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The field et_code is bound to the view whose id is et_userpwd, so the verification-code
    // input lives in the layout under that id.
    view = finder.findRequiredView(source, R.id.et_userpwd, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_userpwd, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.login_agreement, "field 'login_agreement' and method 'onClick'");
    target.login_agreement = finder.castView(view, R.id.login_agreement, "field 'login_agreement'");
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

    // Only the field references are dropped; the click listeners stay attached to the views.
    target.et_usernum = null;
    target.driverAdd = null;
    target.tv_code = null;
    target.login_tx_btn = null;
    target.forgetPwd = null;
    target.et_code = null;
    target.login_agreement = null;
  }
}
