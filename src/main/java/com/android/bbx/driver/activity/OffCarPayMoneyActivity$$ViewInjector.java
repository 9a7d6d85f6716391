/*
 * Binds the bill screen's views from the inflated layout into the activity's fields and routes
 * their clicks to the activity's single onClick. inject runs the base class binding first and then
 * looks up each id in turn. Views that take clicks get a debouncing listener that forwards the
 * clicked view, and onClick chooses the action by view id. reset undoes the field half of inject
 * by nulling each field it set, after the base class resets its own.
 */
package com.android.bbx.driver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.bbx.driver.BaseActivity$$ViewInjector;
import com.android.bbxpc_official_driver.R;

/**
 * Bound to OffCarPayMoneyActivity or a subclass, so the same binder also serves a subclass that
 * keeps these fields.
 */
public class OffCarPayMoneyActivity$$ViewInjector<T extends OffCarPayMoneyActivity>
		extends BaseActivity$$ViewInjector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// The base binder runs first, so the shared title-bar fields are set before this class
		// adds its own.
		super.inject(finder, target, source);
		View view;
		// findRequiredView fails with this description when the id is missing from the layout. The
		// text names both the field and the method being bound, so the error says which binding
		// broke.
		view = finder.findRequiredView(source, R.id.btnConfirm,
				"field 'btnConfirm' and method 'onClick'");
		// castView casts the found view to the field's declared type, here TextView, and reports
		// the same field name if the cast does not fit.
		target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
		// Each listener passes the view straight to target.onClick, which switches on the id. The
		// debouncing base class drops a second click that arrives before the first has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.red1,
				"field 'red1' and method 'onClick'");
		target.red1 = finder.castView(view, R.id.red1, "field 'red1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		// add0 is bound as a field with no click here. initData gives it a listener only for
		// vehicle type 5.
		view = finder.findRequiredView(source, R.id.add0,
				"field 'add0'");
		target.add0 = finder.castView(view, R.id.add0, "field 'add0'");
		view = finder.findRequiredView(source, R.id.m_btnOneWay,
				"field 'm_btnOneWay' and method 'onClick'");
		target.m_btnOneWay = finder.castView(view, R.id.m_btnOneWay, "field 'm_btnOneWay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.red2,
				"field 'red2' and method 'onClick'");
		target.red2 = finder.castView(view, R.id.red2, "field 'red2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.add4,
				"field 'add4' and method 'onClick'");
		target.add4 = finder.castView(view, R.id.add4, "field 'add4'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.data3,
				"field 'data3' and method 'onClick'");
		target.data3 = finder.castView(view, R.id.data3, "field 'data3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		// pnum only displays the order's trip kind, so it has no click binding.
		view = finder.findRequiredView(source, R.id.pnum,
				"field 'pnum'");
		target.pnum = finder.castView(view, R.id.pnum, "field 'pnum'");
		// red0, like add0, gets its click listener later in initData and only when the saved
		// vehicle type is 5.
		view = finder.findRequiredView(source, R.id.red0,
				"field 'red0'");
		target.red0 = finder.castView(view, R.id.red0, "field 'red0'");
		view = finder.findRequiredView(source, R.id.off_distance_price,
				"field 'off_distance_price'");
		target.off_distance_price = finder.castView(view, R.id.off_distance_price,
				"field 'off_distance_price'");
		view = finder.findRequiredView(source, R.id.pname,
				"field 'pname'");
		target.pname = finder.castView(view, R.id.pname, "field 'pname'");
		view = finder.findRequiredView(source, R.id.dataMoney,
				"field 'dataMoney'");
		target.dataMoney = finder.castView(view, R.id.dataMoney,
				"field 'dataMoney'");
		view = finder.findRequiredView(source, R.id.red3,
				"field 'red3' and method 'onClick'");
		target.red3 = finder.castView(view, R.id.red3, "field 'red3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.off_base_price,
				"field 'off_base_price'");
		target.off_base_price = finder.castView(view, R.id.off_base_price,
				"field 'off_base_price'");
		view = finder.findRequiredView(source, R.id.addressEnd,
				"field 'addressEnd'");
		target.addressEnd = finder.castView(view, R.id.addressEnd, "field 'addressEnd'");
		view = finder.findRequiredView(source, R.id.off_time_price,
				"field 'off_time_price'");
		target.off_time_price = finder.castView(view, R.id.off_time_price,
				"field 'off_time_price'");
		view = finder.findRequiredView(source, R.id.data4,
				"field 'data4' and method 'onClick'");
		target.data4 = finder.castView(view, R.id.data4, "field 'data4'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.add2,
				"field 'add2' and method 'onClick'");
		target.add2 = finder.castView(view, R.id.add2, "field 'add2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.data0,
				"field 'data0'");
		target.data0 = finder.castView(view, R.id.data0, "field 'data0'");
		view = finder.findRequiredView(source, R.id.data2,
				"field 'data2' and method 'onClick'");
		target.data2 = finder.castView(view, R.id.data2, "field 'data2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.m_btnRoundTrip,
				"field 'm_btnRoundTrip' and method 'onClick'");
		target.m_btnRoundTrip = finder.castView(view, R.id.m_btnRoundTrip, "field 'm_btnRoundTrip'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.add1,
				"field 'add1' and method 'onClick'");
		target.add1 = finder.castView(view, R.id.add1, "field 'add1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.data1,
				"field 'data1' and method 'onClick'");
		target.data1 = finder.castView(view, R.id.data1, "field 'data1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.red4,
				"field 'red4' and method 'onClick'");
		target.red4 = finder.castView(view, R.id.red4, "field 'red4'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		view = finder.findRequiredView(source, R.id.addressStart,
				"field 'addressStart'");
		target.addressStart = finder.castView(view, R.id.addressStart,
				"field 'addressStart'");
		view = finder.findRequiredView(source, R.id.add3,
				"field 'add3' and method 'onClick'");
		target.add3 = finder.castView(view, R.id.add3, "field 'add3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
		// top_left_layout has no field. It is bound only for clicks, which onClick turns into
		// finish plus a broadcast.
		view = finder.findRequiredView(source, R.id.top_left_layout,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0
						);
			}
		});
	}

	/**
	 * Nulls every field that inject assigned, after the base reset, so the activity stops
	 * referencing these views. top_left_layout has no field, so nothing is cleared for it.
	 */
	@Override
	public void reset(T target) {
		super.reset(target);
		target.btnConfirm = null;
		target.red1 = null;
		target.add0 = null;
		target.m_btnOneWay = null;
		target.red2 = null;
		target.add4 = null;
		target.data3 = null;
		target.pnum = null;
		target.red0 = null;
		target.off_distance_price = null;
		target.pname = null;
		target.dataMoney = null;
		target.red3 = null;
		target.off_base_price = null;
		target.addressEnd = null;
		target.off_time_price = null;
		target.data4 = null;
		target.add2 = null;
		target.data0 = null;
		target.data2 = null;
		target.m_btnRoundTrip = null;
		target.add1 = null;
		target.data1 = null;
		target.red4 = null;
		target.addressStart = null;
		target.add3 = null;
	}
}
