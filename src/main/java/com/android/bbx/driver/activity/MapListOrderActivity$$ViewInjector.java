/*
 * Binds MapListOrderActivity's view fields to the views in its layout and sends clicks on nine of
 * those views to the activity's single onClick. inject first lets the base injector bind its own
 * views. It then finds each view by id through the Finder, casts it to the field's declared type
 * and assigns it. reset nulls the same seventeen fields after the base reset. inject must run
 * after the layout has been set and before any field is read; after reset the fields must not be
 * used.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

/**
 * Generic over T so that any subclass of MapListOrderActivity gets the same bindings;
 * BaseActivity's bindings come from the parent injector.
 */
public class MapListOrderActivity$$ViewInjector<T extends MapListOrderActivity> extends BaseActivity$$ViewInjector<T> {
	/**
	 * super.inject runs first so the base activity's views are bound before these.
	 * findRequiredView throws if an id is absent from source, and the quoted text names the field
	 * or method in that error.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.m_btnNavi, "field 'm_btnNavi' and method 'onClick'");
		target.m_btnNavi = finder.castView(view, R.id.m_btnNavi, "field 'm_btnNavi'");
		// Every listener forwards to target.onClick, which switches on the view id.
		// DebouncingOnClickListener ignores clicks on any debounced view until the current click
		// has been handled, so a fast double tap runs onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The field m_btnPay is bound to the id m_btnPays. The activity's onClick matches on that
		// id, not on the field name.
		view = finder.findRequiredView(source, R.id.m_btnPays, "field 'm_btnPay' and method 'onClick'");
		target.m_btnPay = finder.castView(view, R.id.m_btnPays, "field 'm_btnPay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Views with no click handler are only cast and assigned; order_peoplenum comes from the
		// id order_peoplenum1.
		view = finder.findRequiredView(source, R.id.order_peoplenum1, "field 'order_peoplenum'");
		target.order_peoplenum = finder.castView(view, R.id.order_peoplenum1, "field 'order_peoplenum'");
		view = finder.findRequiredView(source, R.id.m_btnOncar, "field 'm_btnOncar' and method 'onClick'");
		target.m_btnOncar = finder.castView(view, R.id.m_btnOncar, "field 'm_btnOncar'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.m_btnOffcar, "field 'm_btnOffcar' and method 'onClick'");
		target.m_btnOffcar = finder.castView(view, R.id.m_btnOffcar, "field 'm_btnOffcar'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
		target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
		view = finder.findRequiredView(source, R.id.m_btnArriver, "field 'm_btnArriver' and method 'onClick'");
		target.m_btnArriver = finder.castView(view, R.id.m_btnArriver, "field 'm_btnArriver'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.arriverLayout, "field 'arriverLayout'");
		target.arriverLayout = finder.castView(view, R.id.arriverLayout, "field 'arriverLayout'");
		view = finder.findRequiredView(source, R.id.order_address, "field 'order_address'");
		target.order_address = finder.castView(view, R.id.order_address, "field 'order_address'");
		view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
		target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
		view = finder.findRequiredView(source, R.id.order_name, "field 'order_name'");
		target.order_name = finder.castView(view, R.id.order_name, "field 'order_name'");
		view = finder.findRequiredView(source, R.id.oncarLayout, "field 'oncarLayout'");
		target.oncarLayout = finder.castView(view, R.id.oncarLayout, "field 'oncarLayout'");
		view = finder.findRequiredView(source, R.id.priceLayout, "field 'priceLayout'");
		target.priceLayout = finder.castView(view, R.id.priceLayout, "field 'priceLayout'");
		view = finder.findRequiredView(source, R.id.btn_location, "field 'btn_location' and method 'onClick'");
		target.btn_location = finder.castView(view, R.id.btn_location, "field 'btn_location'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.arriverTime, "field 'arriverTime'");
		target.arriverTime = finder.castView(view, R.id.arriverTime, "field 'arriverTime'");
		view = finder.findRequiredView(source, R.id.order_type, "field 'order_type'");
		target.order_type = finder.castView(view, R.id.order_type, "field 'order_type'");
		view = finder.findRequiredView(source, R.id.waitTime, "field 'waitTime'");
		target.waitTime = finder.castView(view, R.id.waitTime, "field 'waitTime'");
		// top_right and top_left_layout get click listeners only. No field keeps them, so reset
		// has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		// This id comes from com.baidu.navisdk.R and must be the same value as the matching case
		// label in the activity's onClick.
		view = finder.findRequiredView(source, com.baidu.navisdk.R.style.ListView, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Nulls every field set in inject so the activity no longer holds its views. The click
	 * listeners stay attached to the views themselves.
	 */
	@Override public void reset(T target) {
		super.reset(target);
		target.m_btnNavi = null;
		target.m_btnPay = null;
		target.order_peoplenum = null;
		target.m_btnOncar = null;
		target.m_btnOffcar = null;
		target.bottomLayout = null;
		target.m_btnArriver = null;
		target.arriverLayout = null;
		target.order_address = null;
		target.mMapView = null;
		target.order_name = null;
		target.oncarLayout = null;
		target.priceLayout = null;
		target.btn_location = null;
		target.arriverTime = null;
		target.order_type = null;
		target.waitTime = null;
	}
}
