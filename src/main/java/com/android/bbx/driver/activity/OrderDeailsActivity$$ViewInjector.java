/*
 * Binds the views of an order-details screen to fields of OrderDeailsActivity and routes clicks on
 * the top-left area to its onClick. inject first lets the base class bind its own views. It then
 * looks up each view by resource id in source, casts it to the field's declared type and stores it
 * on target. reset undoes the field bindings after the base reset, so the fields hold views only
 * between the two calls.
 */
package com.android.bbx.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

/**
 * The bound on T guarantees the target declares every field assigned below, so one class serves
 * the activity and any subclass of it.
 */
public class OrderDeailsActivity$$ViewInjector<T extends OrderDeailsActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the base activity's views are bound before this screen's fields.
    super.inject(finder, target, source);
    View view;
    // The quoted description names the field and is used in ButterKnife's failure message when no
    // view with this id exists in source.
    view = finder.findRequiredView(source, R.id.height_price, "field 'height_price'");
    target.height_price = finder.castView(view, R.id.height_price, "field 'height_price'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    // castView casts to the field's declared type, so tv_type receives an ImageView while the
    // other fields receive TextViews.
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.child_fee, "field 'child_fee'");
    target.child_fee = finder.castView(view, R.id.child_fee, "field 'child_fee'");
    view = finder.findRequiredView(source, R.id.tv_toaddress, "field 'tv_toaddress'");
    target.tv_toaddress = finder.castView(view, R.id.tv_toaddress, "field 'tv_toaddress'");
    view = finder.findRequiredView(source, R.id.tv_fromaddress, "field 'tv_fromaddress'");
    target.tv_fromaddress = finder.castView(view, R.id.tv_fromaddress, "field 'tv_fromaddress'");
    view = finder.findRequiredView(source, R.id.miles_price, "field 'miles_price'");
    target.miles_price = finder.castView(view, R.id.miles_price, "field 'miles_price'");
    view = finder.findRequiredView(source, R.id.m_btnPay, "field 'm_btnPay'");
    target.m_btnPay = finder.castView(view, R.id.m_btnPay, "field 'm_btnPay'");
    view = finder.findRequiredView(source, R.id.times_price, "field 'times_price'");
    target.times_price = finder.castView(view, R.id.times_price, "field 'times_price'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.package_fee, "field 'package_fee'");
    target.package_fee = finder.castView(view, R.id.package_fee, "field 'package_fee'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.start_price, "field 'start_price'");
    target.start_price = finder.castView(view, R.id.start_price, "field 'start_price'");
    view = finder.findRequiredView(source, R.id.over_distance, "field 'over_distance'");
    target.over_distance = finder.castView(view, R.id.over_distance, "field 'over_distance'");
    // This view is looked up only to attach a listener, so the description names the method
    // instead of a field.
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    // ButterKnife's debouncing listener drops further clicks that arrive before it re-enables
    // itself, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only fields are cleared; the click listener set on top_left_layout stays attached to that
    // view.
    target.height_price = null;
    target.tv_pay = null;
    target.tv_type = null;
    target.tv_time = null;
    target.child_fee = null;
    target.tv_toaddress = null;
    target.tv_fromaddress = null;
    target.miles_price = null;
    target.m_btnPay = null;
    target.times_price = null;
    target.price = null;
    target.package_fee = null;
    target.tv_name = null;
    target.start_price = null;
    target.over_distance = null;
  }
}
