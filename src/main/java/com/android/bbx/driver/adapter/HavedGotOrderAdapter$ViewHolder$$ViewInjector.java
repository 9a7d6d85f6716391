/*
 * Fills every view field of a HavedGotOrderAdapter row holder from an inflated row, and clears
 * those fields again. ButterKnife finds this class by the holder's class name plus the
 * $$ViewInjector suffix when the holder constructor calls ButterKnife.inject, and it passes the
 * row view as source. For each field, inject first asks the finder for the child view with the
 * field's resource id, then converts that view to the field's declared type with castView. reset
 * undoes the binding by setting the same fields back to null.
 */
package com.android.bbx.driver.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.bbxpc_official_driver.R;

/**
 * The type parameter is bounded by the holder class, so inject and reset can write the holder's
 * package-private view fields directly.
 */
public class HavedGotOrderAdapter$ViewHolder$$ViewInjector<T extends com.android.bbx.driver.adapter.HavedGotOrderAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // view is scratch space reused by every lookup; only the cast result is kept on the
        // target.
        View view;
        // The ids are looked up inside the row that the adapter's getView inflates from
        // item_haved_got_order.
        view = finder.findRequiredView(source, R.id.payMoney, "field 'payMoney'");
        target.payMoney = finder.castView(view, R.id.payMoney, "field 'payMoney'");
        view = finder.findRequiredView(source, R.id.arriveCount, "field 'arriveCount'");
        target.arriveCount = finder.castView(view, R.id.arriveCount, "field 'arriveCount'");
        view = finder.findRequiredView(source, com.baidu.navisdk.R.style.ListView_shortcutListEx, "field 'tv_passanger_oncar'");
        target.tv_passanger_oncar = finder.castView(view, com.baidu.navisdk.R.style.ListView_shortcutListEx, "field 'tv_passanger_oncar'");
        view = finder.findRequiredView(source, R.id.tv_toaddress, "field 'tv_toaddress'");
        target.tv_toaddress = finder.castView(view, R.id.tv_toaddress, "field 'tv_toaddress'");
        view = finder.findRequiredView(source, R.id.tv_fromaddress, "field 'tv_fromaddress'");
        target.tv_fromaddress = finder.castView(view, R.id.tv_fromaddress, "field 'tv_fromaddress'");
        view = finder.findRequiredView(source, R.id.arriveLayout, "field 'arriveLayout'");
        target.arriveLayout = finder.castView(view, R.id.arriveLayout, "field 'arriveLayout'");
        // Field names need not match ids: the view with id item_time goes to the field time, and
        // item_date below goes to date. The quoted text always names the field.
        view = finder.findRequiredView(source, R.id.item_time, "field 'time'");
        target.time = finder.castView(view, R.id.item_time, "field 'time'");
        view = finder.findRequiredView(source, R.id.mLine, "field 'mLine'");
        // mLine is declared as a plain View, so it takes the found view without castView.
        target.mLine = view;
        view = finder.findRequiredView(source, R.id.orderTypeLayout, "field 'orderTypeLayout'");
        target.orderTypeLayout = finder.castView(view, R.id.orderTypeLayout, "field 'orderTypeLayout'");
        view = finder.findRequiredView(source, R.id.estimate, "field 'estimate'");
        target.estimate = finder.castView(view, R.id.estimate, "field 'estimate'");
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
        target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
        view = finder.findRequiredView(source, R.id.details, "field 'details'");
        target.details = finder.castView(view, R.id.details, "field 'details'");
        view = finder.findRequiredView(source, R.id.arriveTime, "field 'arriveTime'");
        target.arriveTime = finder.castView(view, R.id.arriveTime, "field 'arriveTime'");
        view = finder.findRequiredView(source, R.id.tv_change_order, "field 'tv_change_order'");
        target.tv_change_order = finder.castView(view, R.id.tv_change_order, "field 'tv_change_order'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.tv_passanger_offcar, "field 'tv_passanger_offcar'");
        target.tv_passanger_offcar = finder.castView(view, R.id.tv_passanger_offcar, "field 'tv_passanger_offcar'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.estimateMoney, "field 'estimateMoney'");
        target.estimateMoney = finder.castView(view, R.id.estimateMoney, "field 'estimateMoney'");
        view = finder.findRequiredView(source, R.id.estimateLayout, "field 'estimateLayout'");
        target.estimateLayout = finder.castView(view, R.id.estimateLayout, "field 'estimateLayout'");
        view = finder.findRequiredView(source, R.id.item_date, "field 'date'");
        target.date = finder.castView(view, R.id.item_date, "field 'date'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
        view = finder.findRequiredView(source, R.id.item_topLayout, "field 'item_topLayout'");
        target.item_topLayout = finder.castView(view, R.id.item_topLayout, "field 'item_topLayout'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_passanger_arrive, "field 'tv_passanger_arrive'");
        target.tv_passanger_arrive = finder.castView(view, R.id.tv_passanger_arrive, "field 'tv_passanger_arrive'");
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tv_call'");
        target.tv_call = finder.castView(view, R.id.tv_call, "field 'tv_call'");
        view = finder.findRequiredView(source, R.id.tv_navti, "field 'tv_navti'");
        target.tv_navti = finder.castView(view, R.id.tv_navti, "field 'tv_navti'");
        view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
        target.tv_coupon = finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
        view = finder.findRequiredView(source, R.id.moneyLayout, "field 'moneyLayout'");
        target.moneyLayout = finder.castView(view, R.id.moneyLayout, "field 'moneyLayout'");
    }

    @Override
    public void reset(T target) {
        target.payMoney = null;
        target.arriveCount = null;
        target.tv_passanger_oncar = null;
        target.tv_toaddress = null;
        target.tv_fromaddress = null;
        target.arriveLayout = null;
        target.time = null;
        target.mLine = null;
        target.orderTypeLayout = null;
        target.estimate = null;
        target.tv_pay = null;
        target.details = null;
        target.arriveTime = null;
        target.tv_change_order = null;
        target.tv_count = null;
        target.tv_passanger_offcar = null;
        target.tv_phone = null;
        target.estimateMoney = null;
        target.estimateLayout = null;
        target.date = null;
        target.tv_status = null;
        target.item_topLayout = null;
        target.tv_type = null;
        target.tv_name = null;
        target.tv_passanger_arrive = null;
        target.tv_call = null;
        target.tv_navti = null;
        target.tv_coupon = null;
        target.moneyLayout = null;
    }
}
