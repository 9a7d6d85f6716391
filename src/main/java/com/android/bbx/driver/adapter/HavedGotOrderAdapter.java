/*
 * Turns a list of OfficialOrder records into rows of a driver's order list, one row per order.
 * getView inflates or recycles a row, takes its ViewHolder from the row's tag and resets the
 * recycled texts. It then fills a date header, trip and order-type labels, passenger and address
 * text, and a status-dependent mix of buttons and price panels. Row buttons open dialogs from
 * OrderOperateUtil, start OffCarPayMoneyActivity, open the phone dialer, or begin navigation
 * through onStartNavi, which re-enables the navigation button when it finishes. order_type and
 * order_status are parsed with Integer.parseInt on each bind of a non-null order, so both must
 * hold decimal integer strings.
 */
package com.android.bbx.driver.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.activity.OffCarPayMoneyActivity;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.util.BaiduNaviUtil;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.android.bbx.driver.util.OrderOperateUtil;
import com.android.bbx.driver.util.OrderUtil;
import com.android.bbx.driver.util.Util;
import com.android.bbx.driver.view.widget.MyLinearLayout;
import com.android.bbx.driver.view.widget.TimeView;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.official.driver.returns.Address;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.net.base.JsonBuild;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the list view through getCount, getItem, getItemId and getView over mDatas. The list view
 * re-reads the data only after notifyDataSetChanged, which setmDatas calls.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HavedGotOrderAdapter extends BaseAdapter implements CommValues {

    /**
     * Starts as an empty list, so getCount returns 0 when the constructor gets null. setmDatas
     * does not check for null, and a null list fails there at size().
     */
    protected List<OfficialOrder> mDatas = new ArrayList<OfficialOrder>();
    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * A non-null list is stored as given rather than copied, so the caller and the adapter share
     * it. mContext is later used for preferences, toasts, dialogs and starting activities.
     */
    public HavedGotOrderAdapter(Context context, List<OfficialOrder> datas) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        if (datas != null) {
            this.mDatas = datas;
        }
    }

    public List<OfficialOrder> getmDatas() {
        return mDatas;
    }

    /**
     * Replaces the backing list and asks the list view to rebind. The first order's order_status
     * goes through Integer.parseInt and the result is dropped. A non-numeric status there throws
     * NumberFormatException before notifyDataSetChanged runs.
     */
    public void setmDatas(List<OfficialOrder> mDatas) {
        this.mDatas = mDatas;
        if (this.mDatas.size() > 0 && this.mDatas.get(0) != null) {
            Integer.parseInt(this.mDatas.get(0).order_status);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it names a place in the list and not a particular order.
        // After setmDatas, the same id may refer to a different order.
        return position;
    }

    /**
     * Shared across calls and overwritten at the start of each getView. The click listeners below
     * capture order and position, not this field.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available. In that case a new row is
        // inflated without being attached to parent, and a fresh holder goes into its tag;
        // otherwise the row's existing holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_haved_got_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still shows the previous order's values, so these counters and
        // visibilities are reset before any branch below sets them.
        holder.estimateMoney.setText("0");
        holder.arriveTime.setText("0");
        holder.arriveCount.setText("0");
        holder.tv_status.setVisibility(View.GONE);
        holder.orderTypeLayout.setVisibility(View.VISIBLE);
        final OfficialOrder order = (OfficialOrder) getItem(position);

        // The first row always starts a group: its separator line is hidden and its date header is
        // shown.
        if (position==0) {
            holder.mLine.setVisibility(View.GONE);
            holder.item_topLayout.setVisibility(View.VISIBLE);
            String orderTime = TimeUtil.changeTimeFormat(order.appoint_time, "yyyy-MM-dd HH:mm:ss");
            String nowTime = TimeUtil.getTodayTime();
            // The header label is chosen from the signs of the two TimeUtil comparisons.
            // todayVsOrder >= 0 picks the 今天 prefix; otherwise yestVsOrder >= 0 picks 昨天; anything
            // else uses the weekday name from Util.getWeek. Each label is followed by the HH:mm
            // time.
            int todayVsOrder = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", orderTime, nowTime);
            String yesTime = TimeUtil.getYestTime();
            int yestVsOrder = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", orderTime, yesTime);
            if (todayVsOrder >= 0) {
                holder.date.setText("今天" + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
            } else if (todayVsOrder < 0 && yestVsOrder >= 0) {// 昨天
                holder.date.setText("昨天" + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
            } else {
                holder.date.setText(Util.getWeek("yyyy-MM-dd HH:mm:ss", orderTime)
                        + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
            }
            holder.date.setText(TimeUtil.changeTimeFormat(order.appoint_time, "yyyy-MM-dd HH:mm"));
        }else {
            
        

                // Later rows compare their appointment time with the previous row's; position - 1
                // is always valid here because position is at least 1. When vsLast is 0, the row
                // joins the previous group and shows only the separator line, with no header.
                String orderTime = TimeUtil.changeTimeFormat(order.appoint_time, "yyyy-MM-dd HH:mm:ss");
                String lastTime = TimeUtil.changeTimeFormat(mDatas.get(position - 1).appoint_time,"yyyy-MM-dd HH:mm:ss");
                int vsLast = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", orderTime, lastTime);

                String nowTime = TimeUtil.getTodayTime();
                int todayVsOrder = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", orderTime, nowTime);
                String yesTime = TimeUtil.getYestTime();
                int yestVsOrder = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", orderTime, yesTime);
                if (vsLast == 0) {
                    holder.mLine.setVisibility(View.VISIBLE);
                    holder.item_topLayout.setVisibility(View.GONE);
                } else if (vsLast < 0 && todayVsOrder >= 0) {// 今天
                    holder.mLine.setVisibility(View.GONE);
                    holder.item_topLayout.setVisibility(View.VISIBLE);
                    holder.date.setText("今天" + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
                } else if (todayVsOrder < 0 && yestVsOrder >= 0) {// 昨天
                    holder.mLine.setVisibility(View.GONE);
                    holder.item_topLayout.setVisibility(View.VISIBLE);
                    holder.date.setText("昨天" + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
                } else {
                    holder.mLine.setVisibility(View.GONE);
                    holder.item_topLayout.setVisibility(View.VISIBLE);
                    holder.date.setText(Util.getWeek("yyyy-MM-dd HH:mm:ss", orderTime)
                            + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
                }
                holder.date.setText(TimeUtil.changeTimeFormat(order.appoint_time, "yyyy-MM-dd HH:mm"));
            } 

        if (order != null) {
            // round_trip decides the trip label. null, an empty string or "0" give 单程, and any
            // other integer, such as "1", gives 往返. A non-numeric value throws
            // NumberFormatException.
            if (order.round_trip != null && !order.round_trip.equals("")) {
                if (Integer.parseInt(order.round_trip) == 0) {
                    holder.tv_count.setText("单程");
                } else {
                    holder.tv_count.setText("往返");
                }
            } else {
                holder.tv_count.setText("单程");
            }

            // time is cleared first so that only the city text of a TAXI order or the area text
            // below fills it.
            holder.time.setText("");
            // order_type 4 is grouped with OFFICIAL. For both, own_expense equal to "1" labels the
            // trip 自, and any other value, including null, labels it 公. Types matching no constant
            // show 未知.
            if (Integer.parseInt(order.order_type) == OfficialOrder.CARPOOL) { // 拼
                holder.tv_type.setText("拼");
            } else if (Integer.parseInt(order.order_type) == 4 || Integer.parseInt(order.order_type) == OfficialOrder.OFFICIAL) {
                if (order.own_expense != null && order.own_expense.equals("1")) {
                    holder.tv_type.setText("自");
                } else {
                    holder.tv_type.setText("公");
                }
            } else if (Integer.parseInt(order.order_type) == OfficialOrder.CHARTERED) { // 包
                holder.tv_type.setText("包");
            } else if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) { // 货
                holder.tv_type.setText("货");
            } else if (Integer.parseInt(order.order_type) == OfficialOrder.TAXI) { // 市
                holder.tv_type.setText("市");
                // The last city comes from shared preferences under last_city_lbb, with 厦门市 as the
                // default when nothing is stored, and is shown followed by 内.
                String city = SharedPreUtil.getStringValue(mContext, "last_city_lbb", "厦门市");
                if (city != null) {
                    holder.time.setText(city + "内");
                } else {
                    holder.time.setText("市内");
                }
            } else {
                holder.tv_type.setText("未知");
            }
            // areaText joins the start address area and then the end address area, each from
            // OrderUtil.getAddressArea. A side is skipped when its endpoint or address is null.
            // For every type except TAXI, areaText replaces the text of time, so TAXI rows keep
            // their city label.
            if (order.getOrder_detail() != null) {
                String areaText = "";
                if (order.getOrder_detail().start != null) {
                    holder.tv_name.setText(order.getStartNameSex());
                    holder.tv_phone.setText(order.getStartPhone(true));
                    holder.tv_fromaddress.setText(order.getOrder_detail().start.address);

                    if (order.getOrder_detail().start.address != null) {
                        areaText += OrderUtil.getAddressArea(order.getOrder_detail().start.address, true);
                    }
                }

                if (order.getOrder_detail().end != null) {
                    holder.tv_toaddress.setText(order.getOrder_detail().end.address);
                    if (order.getOrder_detail().end.address != null) {
                        areaText += OrderUtil.getAddressArea(order.getOrder_detail().end.address, false);
                    }
                }

                if (Integer.parseInt(order.order_type) != OfficialOrder.TAXI) {
                    holder.time.setText(areaText + "");
                }
            }
            if (order.coupon_id == null) {
                holder.tv_coupon.setVisibility(View.GONE);
            }
            // Statuses 0, 1, STATUS_ASSIGN and STATUS_CKECKED share one layout that shows the
            // navigation and change-order buttons and the estimate. A status matching none of the
            // four branches leaves these views as the recycled row last had them.
            if (Integer.parseInt(order.order_status) == 0
                    || Integer.parseInt(order.order_status) == 1
                    || Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ASSIGN
                    || Integer.parseInt(order.order_status) == OfficialOrder.STATUS_CKECKED) {
                holder.tv_status.setText("已派车");
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_navti.setVisibility(View.VISIBLE);
                // Only the first row offers the arrival button. Other rows use INVISIBLE rather
                // than GONE, so they keep the button's space and their layout stays aligned.
                if (position == 0) {
                    holder.tv_passanger_arrive.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_passanger_arrive.setVisibility(View.INVISIBLE);
                }
                holder.tv_passanger_oncar.setVisibility(View.GONE);
                holder.tv_passanger_offcar.setVisibility(View.GONE);
                holder.tv_change_order.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.estimate.setVisibility(View.VISIBLE);
                holder.estimateLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(order.price)) {
                    holder.estimateMoney.setText("0.0");
                } else {
                    // price holds cents and is divided by 100.0. For example, "2350" shows as
                    // "23.5" and "2300" shows as "23.0".
                    holder.estimateMoney.setText(Integer.parseInt(order.price) / 100.0 + "");
                }
                holder.arriveLayout.setVisibility(View.GONE);
                holder.details.setVisibility(View.GONE);
                holder.moneyLayout.setVisibility(View.GONE);
            } else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE) {
                holder.tv_status.setText("到达乘车地");
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_navti.setVisibility(View.VISIBLE);
                holder.tv_passanger_arrive.setVisibility(View.GONE);
                holder.tv_passanger_oncar.setVisibility(View.VISIBLE);
                holder.tv_passanger_offcar.setVisibility(View.GONE);
                holder.tv_change_order.setVisibility(View.INVISIBLE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.estimate.setVisibility(View.VISIBLE);
                holder.estimateLayout.setVisibility(View.GONE);
                holder.arriveLayout.setVisibility(View.VISIBLE);
                // An arrival without a time is stamped with the current time, both on this
                // in-memory order and on the copy that OrderListManager stores. That copy's
                // jsonData is rebuilt from the updated model before it is saved. The next bind
                // then finds arrive_time set and does not stamp it again.
                if (order.arrive_time == null || order.arrive_time.equals("")) {
                    order.arrive_time = TimeUtil.getTime();

                    OfficialOrder od = OrderListManager.getInstance(mContext).getOrder(order.order_id);
                    od.arrive_time = TimeUtil.getTime();
                    od.jsonData = null;
                    JsonBuild jb = new JsonBuild();
                    jb.setModel(od);
                    od.jsonData = jb.getJson2();

                    OrderListManager.getInstance(mContext).updapteOrder(od);
                }
                holder.arriveCount.setTime(0, order.arrive_time);
                // The arrival time label follows the same today, yesterday or weekday rule as the
                // date header, but uses arrive_time.
                String orderTime = TimeUtil.changeTimeFormat(order.arrive_time, "yyyy-MM-dd HH:mm:ss");
                String nowTime = TimeUtil.getTodayTime();
                int todayVsOrder = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", orderTime, nowTime);
                String yesTime = TimeUtil.getYestTime();
                int yestVsOrder = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", orderTime, yesTime);
                if (todayVsOrder >= 0) {
                    holder.arriveTime.setText("今天" + TimeUtil.changeTimeFormat(order.arrive_time, "HH:mm"));
                } else if (todayVsOrder < 0 && yestVsOrder >= 0) {// 昨天
                    holder.arriveTime.setText("昨天" + TimeUtil.changeTimeFormat(order.arrive_time, "HH:mm"));
                } else {
                    holder.arriveTime.setText(Util.getWeek("yyyy-MM-dd HH:mm:ss", orderTime)
                            + TimeUtil.changeTimeFormat(order.arrive_time, "HH:mm"));
                }

                // The wait counter's text becomes the value TimeUtil.getBeforeTime derives from
                // arrive_time and the current time. It replaces the "0" set at the start of the
                // bind.
                holder.arriveCount.setText(TimeUtil.getBeforeTime("yyyy-MM-dd HH:mm:ss", order.arrive_time,
                        TimeUtil.getTime())
                        + "");
                holder.details.setVisibility(View.GONE);
                holder.moneyLayout.setVisibility(View.GONE);
            } else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR) {
                // Binding an on-car row sets the application-wide isStartQuest flag to true;
                // nothing in this adapter sets it back.
                BaseApplication.mInstance.isStartQuest = true;
                holder.tv_status.setText("已上车");
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_navti.setVisibility(View.VISIBLE);
                holder.tv_passanger_arrive.setVisibility(View.GONE);
                holder.tv_passanger_oncar.setVisibility(View.GONE);
                holder.tv_passanger_offcar.setVisibility(View.VISIBLE);
                holder.tv_change_order.setVisibility(View.INVISIBLE);
                holder.tv_pay.setVisibility(View.GONE);
                holder.estimate.setVisibility(View.GONE);
                holder.estimateLayout.setVisibility(View.GONE);
                holder.arriveLayout.setVisibility(View.GONE);
                // The trip details panel is shown unless the stored vehicle type VehicleInfo_vtype
                // is 5. A missing value reads as 0, so the panel is shown.
                int vToolsType = SharedPreUtil.getIntValue(mContext, "VehicleInfo_vtype", 0);
                if (vToolsType != 5) {
                    holder.details.setVisibility(View.VISIBLE);
                    holder.details.setDatas(order.start_time, order.order_id, order.order_id, order.order_id);
                } else {
                    holder.details.setVisibility(View.GONE);
                }
                holder.moneyLayout.setVisibility(View.GONE);
            } else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_OFFCAR) {
                // Stays zero when the order has no price details, so the row then shows "0".
                BigDecimal total_price = BigDecimal.ZERO;
                if (order.getPrice_detail() != null) {
                    // actual_price is an integer in cents and shows in yuan to the cent: 1299 shows
                    // as "12.99" and 4600 as "46".
                    total_price = BigDecimal.valueOf(order.getPrice_detail().actual_price, 2);
                }
                // stripTrailingZeros can leave a negative scale, and toPlainString writes it
                // without an exponent. For example, 10000 cents becomes 100.00, is stripped to
                // 1E+2, and shows as "100".
                holder.payMoney.setText(total_price.stripTrailingZeros().toPlainString());
                holder.tv_status.setText("待付款");
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_navti.setVisibility(View.VISIBLE);
                holder.tv_change_order.setVisibility(View.INVISIBLE);
                holder.tv_passanger_arrive.setVisibility(View.GONE);
                holder.tv_passanger_oncar.setVisibility(View.GONE);
                holder.tv_passanger_offcar.setVisibility(View.GONE);
                // Only self-paid orders, with own_expense equal to "1", show the cash payment
                // button.
                if (order.own_expense != null && order.own_expense.equals("1")) {
                    holder.tv_pay.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_pay.setVisibility(View.GONE);
                }
                holder.estimate.setVisibility(View.VISIBLE);
                holder.estimateLayout.setVisibility(View.GONE);
                holder.arriveLayout.setVisibility(View.GONE);
                holder.details.setVisibility(View.GONE);
                holder.moneyLayout.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set again on every bind, replacing those of a recycled row, so each button
        // acts on the order and position of the row now shown.
        holder.tv_change_order.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderOperateUtil.createChangeOrderDialog(mContext, order, position, HavedGotOrderAdapter.this);
            }
        });

        holder.tv_passanger_arrive.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderOperateUtil.createArriveDialog(mContext, order, HavedGotOrderAdapter.this);
            }
        });

        holder.tv_passanger_oncar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title is 上车确认 for every type except GOODS, which uses 上货确认. A type matching
                // no branch keeps an empty content text.
                String mContent = "", title = "上车确认";
                if (Integer.parseInt(order.order_type) == OfficialOrder.CARPOOL) { // 拼
                    mContent = "拼车";
                    title = "上车确认";
                } else if (Integer.parseInt(order.order_type) == 4 || Integer.parseInt(order.order_type) == OfficialOrder.OFFICIAL) {
                    if (order.own_expense != null && order.own_expense.equals("1")) {
                        mContent = "自费出行";
                    } else {
                        mContent = "公费出行";
                    }
                    title = "上车确认";
                } else if (Integer.parseInt(order.order_type) == OfficialOrder.CHARTERED) { // 包
                    mContent = "包车";
                    title = "上车确认";
                } else if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) { // 货
                    mContent = "货物";
                    title = "上货确认";
                } else if (Integer.parseInt(order.order_type) == OfficialOrder.TAXI) { // 市
                    mContent = "市内";
                    title = "上车确认";
                }

                OrderOperateUtil.createOnCarDialog(mContext, order, title, order.getStartNameSex(), mContent,
                        order.getStartAddress(), order.getEndAddress(), HavedGotOrderAdapter.this);
            }
        });

        holder.tv_passanger_offcar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The pay screen receives the order id and isFromHavedGot set to false. mContext
                // must be a BaseActivity, because the cast throws ClassCastException for any other
                // context.
                Bundle bundle = new Bundle();
                bundle.putString("order_id", order.order_id);
                bundle.putBoolean("isFromHavedGot", false);
                ((BaseActivity) mContext).startActivity(OffCarPayMoneyActivity.class, bundle);
            }
        });

        holder.tv_pay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderOperateUtil.createPayCashDialog(mContext, order);
            }
        });

        holder.tv_navti.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is disabled to block repeated taps. onStartNavi re-enables it, whether
                // navigation starts or the prompt is played instead.
                TextView navti = (TextView) v;
                navti.setEnabled(false);
                // The tapped order is stored in the application under key_notify_new_order before
                // navigation starts.
                BaseApplication.mInstance.put("key_notify_new_order", order);
                // Arrived, on-car and off-car orders navigate to the destination with isFrom
                // false; every other status navigates to the pickup point.
                if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE) {
                    onStartNavi(mContext, order, false, navti);
                } else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR) {
                    onStartNavi(mContext, order, false, navti);
                } else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_OFFCAR) {
                    onStartNavi(mContext, order, false, navti);
                } else {
                    onStartNavi(mContext, order, true, navti);
                }
            }
        });
        holder.tv_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both order_detail and its start must exist; otherwise the number is reported
                // missing.
                if (order.getOrder_detail() != null && order.getOrder_detail().start != null) {
                    String tel = order.getOrder_detail().start.phone;
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call. FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is
                    // not an activity.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(phoneIntent);
                } else {
                    ToastUtil.showToast(mContext, "电话号码不存在！");
                }
            }
        });
        return convertView;
    }

    /**
     * Picks the pickup address when isFrom is true and the destination otherwise. It navigates
     * only when that address has a location and Clone returns an object. isFrom is set on that
     * returned object, not on the order passed in, before it goes to BaiduNaviUtil.startPointNavi.
     * Both the navigation path and the fallback re-enable tv_navti.
     */
    public void onStartNavi(Context mContext, OfficialOrder order, boolean isFrom, TextView tv_navti) {
        Address add = null;
        if (isFrom) {
            add = order.getStart();
        } else {
            add = order.getEnd();
        }
        if (add != null && add.location != null) {
            GpsInfo gps = add.location;
            OfficialOrder od = order.Clone();
            if (od != null) {
                od.isFrom = isFrom;
                BaiduNaviUtil.startPointNavi(mContext, od);
                tv_navti.setEnabled(true);
                return;
            }
        }

        // When no target location is available, a voice prompt is played instead, and the button
        // is enabled again so the driver can retry.
        BaiduTTSUtil.play(mContext, com.baidu.navisdk.R.id.bnav_rg_scale_indicator);
        tv_navti.setEnabled(true);
    }

    class ViewHolder {
        @InjectView(R.id.payMoney)
        TextView payMoney; // 付款
        @InjectView(R.id.arriveCount)
        TimeView arriveCount; // 到达后等待时间
        @InjectView(com.baidu.navisdk.R.style.ListView_shortcutListEx)
        TextView tv_passanger_oncar; // 上车
        @InjectView(R.id.tv_toaddress)
        TextView tv_toaddress;
        @InjectView(R.id.tv_fromaddress)
        TextView tv_fromaddress;
        @InjectView(R.id.arriveLayout)
        LinearLayout arriveLayout;
        @InjectView(R.id.item_time)
        TextView time;
        @InjectView(R.id.mLine)
        View mLine;
        @InjectView(R.id.orderTypeLayout)
        LinearLayout orderTypeLayout;
        @InjectView(R.id.estimate)
        LinearLayout estimate;
        @InjectView(R.id.tv_pay)
        TextView tv_pay;
        @InjectView(R.id.details)
        MyLinearLayout details;
        @InjectView(R.id.arriveTime)
        TextView arriveTime;
        @InjectView(R.id.tv_change_order)
        TextView tv_change_order;
        @InjectView(R.id.tv_count)
        TextView tv_count;
        @InjectView(R.id.tv_passanger_offcar)
        TextView tv_passanger_offcar; // 到达目的地
        @InjectView(R.id.tv_phone)
        TextView tv_phone;
        @InjectView(R.id.estimateMoney)
        TextView estimateMoney;
        @InjectView(R.id.estimateLayout)
        LinearLayout estimateLayout;
        @InjectView(R.id.item_date)
        TextView date;
        @InjectView(R.id.tv_status)
        TextView tv_status;
        @InjectView(R.id.item_topLayout)
        LinearLayout item_topLayout;
        @InjectView(R.id.tv_type)
        TextView tv_type;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_passanger_arrive)
        TextView tv_passanger_arrive;
        @InjectView(R.id.tv_call)
        TextView tv_call;
        @InjectView(R.id.tv_navti)
        TextView tv_navti;
        @InjectView(R.id.tv_coupon)
        TextView tv_coupon;
        @InjectView(R.id.moneyLayout)
        LinearLayout moneyLayout;

        /**
         * ButterKnife.inject runs the generated injector against view, so the row must contain
         * every annotated id or construction fails.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
