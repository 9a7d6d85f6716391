/*
 * Shows the driver's past orders for a chosen time range in a pull-to-refresh list, with order
 * count and money totals above it. initData builds the adapter, takes today's range and sends the
 * first request through getHistoryList. A pull-down calls refresh, which resets the paging fields
 * and sets type 0 so the response replaces the rows; reaching the list end calls load, which sets
 * type 1 so the response is appended. The range dialog stores a new Count in stauts_current,
 * clears the rows and requests page one of that range. After each response the labels are
 * recomputed from the loaded rows by GetMoney and GetUnPayMoney.
 */
package com.android.bbx.driver.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.adapter.MineOrderHistoriesAdapter;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.HistoryOrderTask;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.OrderUtil;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.driver.OrderListBuild;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.OrderList;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MineOrdersActivity extends BaseActivity implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {

    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @InjectView(R.id.MyListView)
    MyListView mMyListView;
    /**
     * Rows shared with the adapter and with the item click handler, which indexes into it; every
     * change is followed by setmDatas and notifyDataSetChanged so the list view matches it.
     */
    private List<OfficialOrder> mList = new ArrayList<OfficialOrder>();

    private MineOrderHistoriesAdapter mOrderHistoriesAdapter;

    @InjectView(com.baidu.navisdk.R.style.ListView_defListItemEx)
    View nodata;

    /**
     * Set in initData to a comparator on appoint_time; nothing shown here sorts with it.
     */
    private Comparator comp;

    /**
     * Bounds of the current range, sent with every request; refresh and load reuse them, so they
     * stay at the last range whose getTimes call returned two strings.
     */
    public String time_start;
    public String time_end;

    /**
     * The selected range; it picks which dialog option is marked selected and which empty-list
     * toast is shown. It starts at Today to match the range initData requests.
     */
    private MainActivity.Count stauts_current = MainActivity.Count.Today;

    @InjectView(R.id.orderhistories_mTextView)
    TextView orderhistories_mTextView;
    @InjectView(R.id.orderNum)
    TextView orderNum;
    @InjectView(R.id.orderMoney)
    TextView orderMoney;
    @InjectView(R.id.unPayMoney)
    TextView unPayMoney;
    @InjectView(R.id.top_title)
    TextView tx_title;
    @InjectView(R.id.top_left)
    TextView tx_mine;
    @InjectView(R.id.top_right)
    TextView tx_more;

    /**
     * Paging state: num is the page size sent as limit, start_id the offset sent as pos, type
     * chooses replace (0) or append (1), and index carries the server's idx into the next request.
     * Example: after a first page of 10 rows start_id is 10, so the next load asks from pos 10.
     */
    private int num = 10;
    private int start_id = 0;
    private int type = 0;
    private int index = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before super.onCreate here, so the layout is already in place for
        // whatever setup the base class performs.
        StatusBar.setTranslucentStatus(this, false, R.color.contentcolor_third_p);
        setContentView(com.baidu.navisdk.R.layout.nsdk_layout_rg_route_desc_window);
        super.onCreate(savedInstanceState);

    }

    /**
     * The back area finishes the activity and the range label opens the range dialog; any other id
     * falls through to BaseActivity.onClick.
     */
    @Override
    @OnClick({R.id.top_left_layout, R.id.orderhistories_mTextView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_layout:
                finish();
                break;
            case R.id.orderhistories_mTextView:
                createSelectDialog(context);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void initView() {
        // top_left_back and top_logo come from BaseActivity; the title bar shows only the back
        // arrow and the history title.
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("历史订单");
        tx_title.setVisibility(View.VISIBLE);

        pullToRefreshLayout.setOnRefreshListener(this);
        mMyListView.setDividerHeight(0);
        mMyListView.setOnLoadListener(this);
        mMyListView.hideStateTextView(true); //无数据时隐藏
        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
        // While a row is being swiped sideways, pulling to refresh is blocked so the two gestures
        // don't both act; it is allowed again when the swipe ends.
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                pullToRefreshLayout.setIsProhibitPull(true);
            }

            @Override
            public void onSwipeEnd(int position) {
                pullToRefreshLayout.setIsProhibitPull(false);
            }
        });
        mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击ListView Item事件处理
                int headercount = mMyListView.getHeaderViewsCount();
                // position counts the header added in initData, so subtracting the header count
                // maps it to mList; with one header, position 1 is mList index 0. This local index
                // shadows the paging field of the same name and leaves it unchanged. The order
                // reaches OrderDeailsActivity through BaseApplication's shared store under
                // "key_order_deails", not through the intent.
                int index = position - headercount;
                BaseApplication.mInstance.put("key_order_deails", mList.get(index));
                startActivity(OrderDeailsActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // Compares two orders by appoint_time through TimeUtil.parserTime, passing its result
        // through except that a result of 2 is returned as 0, meaning equal.
        comp = new Comparator() {
            public int compare(Object lhs, Object rhs) {

                OfficialOrder order1 = (OfficialOrder) lhs;
                OfficialOrder order2 = (OfficialOrder) rhs;
                int result = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", order1.appoint_time, order2.appoint_time);
                if (result == 2) {
                    result = 0;
                }

                return result;
            }
        };

        // When getTimes doesn't return exactly two strings, time_start and time_end stay null and
        // the first request is sent with null bounds.
        String[] times = OrderUtil.getTimes(context, MainActivity.Count.Today);
        if (times != null && times.length == 2) {
            time_start = times[0];
            time_end = times[1];
        }

        mOrderHistoriesAdapter = new MineOrderHistoriesAdapter(MineOrdersActivity.this, mList);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and added as non-selectable before setAdapter,
        // which older Android versions require; it is the header the item click handler subtracts.
        View headerview = inflater.inflate(R.layout.headerview, null);
        mMyListView.addHeaderView(headerview, null, false);
        mMyListView.setAdapter(mOrderHistoriesAdapter);
        getHistoryList(time_start, time_end);
    }

    /**
     * Sends one page request for the given range, using start_id as pos, index, num as limit and
     * flag 2, and applies the answer in success or fail. type, start_id and index are read again
     * when the callback runs, so they must not be changed by another request while this one is
     * pending.
     */
    public void getHistoryList(final String start_time, final String end_time) {
        OrderListBuild build = new OrderListBuild(context);
        build.order_time_start = start_time;
        build.order_time_end = end_time;
        build.pos = start_id;
        build.index = index;
        build.driver_id = ForSDk.getUid(context);
        build.limit = num;
        build.flag = 2;

        new HistoryOrderTask(true, MineOrdersActivity.this, build, new BaseBBXTask.Back() {
            @Override
            public void success(final Object object) {
                // A response that is null or not an OrderList is ignored entirely: no labels
                // change and an ongoing refresh is not finished.
                if (object != null && object instanceof OrderList) {
                    OrderList orderList = ((OrderList) object);
                    // Replace branch. A null or empty page leaves mList as it was; a range change
                    // has already cleared it, but a pull-down refresh hasn't, so the previous rows
                    // stay. A page of num or more rows allows further loading; with num 10, a page
                    // of 7 rows ends it.
                    if (type == 0) {
                        if (orderList.list != null && orderList.list.size() != 0) {
                            mList.clear();
                            mList.addAll(orderList.list);

                            if (orderList.list.size() >= num) {
                                mMyListView.setHasMoreData(true);
                            } else {
                                mMyListView.setHasMoreData(false);
                            }
                        }

                        // Every caller that sets type 0 also resets start_id to 0, so this makes
                        // start_id equal the number of rows now shown.
                        start_id = start_id + mList.size();

                        // count is the server's total for the range, while both money labels sum
                        // only the rows loaded so far.
                        orderNum.setText("订单： " + orderList.count);
                        orderMoney.setText("总金额： " + GetMoney(mList));
                        unPayMoney.setText(GetUnPayMoney(mList) + "");
                        mOrderHistoriesAdapter.setmDatas(mList);
                        mOrderHistoriesAdapter.notifyDataSetChanged();
                        // Only the replace branch ends the pull-down animation; status 0 here and
                        // 1 in fail.
                        pullToRefreshLayout.refreshFinish(0);
                    } else {
                        // Append branch. Any non-empty page allows further loading, even one
                        // shorter than num, so loading stops only after a request returns no rows,
                        // which also shows the reached-the-bottom toast. Example with num 10:
                        // pages of 10, 3 and 0 rows take three loads.
                        if (orderList.list != null && orderList.list.size() != 0) {
                            mList.addAll(orderList.list);
                            mMyListView.setHasMoreData(true);
                            start_id = start_id + orderList.list.size();
                        } else {
                            mMyListView.setHasMoreData(false);
                            ToastUtil.showToast(context, "已经到底了");
                        }

                        orderNum.setText("订单： " + orderList.count);
                        orderMoney.setText("总金额： " + GetMoney(mList));
                        unPayMoney.setText(GetUnPayMoney(mList) + "");
                        mOrderHistoriesAdapter.setmDatas(mList);
                        mOrderHistoriesAdapter.notifyDataSetChanged();
                    }

                    // The server's idx is sent back as index on the next request; refresh and
                    // range changes reset it to 0.
                    index = orderList.idx;
                    // With no rows, a toast names the selected range and the list's state text is
                    // hidden; otherwise the state text is shown.
                    if (mList.size() == 0) {
                        if (stauts_current == MainActivity.Count.Today) {
                            ToastUtil.showToast(context, "今日暂无订单~");
                        } else if (stauts_current == MainActivity.Count.Yesterday) {
                            ToastUtil.showToast(context, "昨日暂无订单~");
                        } else if (stauts_current == MainActivity.Count.Week) {
                            ToastUtil.showToast(context, "本周暂无订单~");
                        } else if (stauts_current == MainActivity.Count.Month) {
                            ToastUtil.showToast(context, "本月暂无订单~");
                        } else if (stauts_current == MainActivity.Count.LastMonth) {
                            ToastUtil.showToast(context, "上月暂无订单~");
                        } else if (stauts_current == MainActivity.Count.LastWeek) {
                            ToastUtil.showToast(context, "上周暂无订单~");
                        }
                        mMyListView.hideStateTextView(true); //无数据时隐藏
                        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
                    } else {
                        mMyListView.hideStateTextView(false);
                        mMyListView.setBackgroundLoadingRelative(com.baidu.navisdk.R.dimen.nsdk_header_footer_top_bottom_padding);
                    }
                }
            }

            @Override
            public void fail(int status, String msg, Object object) {
                // In both cases start_id and index are left unchanged, so the next load asks for
                // the same page again.
                if (type == 0) {
                    pullToRefreshLayout.refreshFinish(1);
                    ToastUtil.showToast(context, com.baidu.navisdk.R.id.bnav_rg_iv_netrefresh_newbie_close);
                } else if (type == 1) {
                    ToastUtil.showToast(context, "获取历史订单失败~");
                }
            }
        }).start();
    }

    /**
     * Builds a full-width dialog anchored to the bottom with six range options and a cancel
     * button, marking the option that matches stauts_current. Each option's listener stores its
     * Count, moves the selection mark, dismisses the dialog, relabels the range text, empties the
     * list and asks for page one of the new range.
     */
    public void createSelectDialog(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select, null);
        final TextView tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
        final TextView tv_time2 = (TextView) view.findViewById(R.id.tv_time2);
        final TextView tv_time3 = (TextView) view.findViewById(R.id.tv_time3);
        final TextView tv_time4 = (TextView) view.findViewById(R.id.tv_time4);
        final TextView tv_time5 = (TextView) view.findViewById(R.id.tv_time5);
        final TextView tv_time6 = (TextView) view.findViewById(R.id.tv_time6);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_cancle);

        // Option mapping: tv_time1 Today, tv_time2 Yesterday, tv_time3 Week, tv_time4 LastWeek,
        // tv_time5 Month, tv_time6 LastMonth; the branches below follow this mapping, not the view
        // order.
        if (stauts_current == MainActivity.Count.Today) {
            tv_time1.setSelected(true);
            tv_time2.setSelected(false);
            tv_time3.setSelected(false);
            tv_time4.setSelected(false);
            tv_time5.setSelected(false);
            tv_time6.setSelected(false);
        } else if (stauts_current == MainActivity.Count.Yesterday) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(true);
            tv_time3.setSelected(false);
            tv_time4.setSelected(false);
            tv_time5.setSelected(false);
            tv_time6.setSelected(false);
        } else if (stauts_current == MainActivity.Count.Week) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(false);
            tv_time3.setSelected(true);
            tv_time4.setSelected(false);
            tv_time5.setSelected(false);
            tv_time6.setSelected(false);
        } else if (stauts_current == MainActivity.Count.Month) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(false);
            tv_time3.setSelected(false);
            tv_time4.setSelected(false);
            tv_time5.setSelected(true);
            tv_time6.setSelected(false);
        } else if (stauts_current == MainActivity.Count.LastMonth) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(false);
            tv_time3.setSelected(false);
            tv_time4.setSelected(false);
            tv_time5.setSelected(false);
            tv_time6.setSelected(true);
        } else if (stauts_current == MainActivity.Count.LastWeek) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(false);
            tv_time3.setSelected(false);
            tv_time4.setSelected(true);
            tv_time5.setSelected(false);
            tv_time6.setSelected(false);
        }


        final Dialog dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);// False点击外部不能使dialog消失
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // context is cast to Activity to reach its window manager, so callers must pass an
        // Activity; the window width is then set to the display width.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);

        // The list is emptied and the adapter notified before the request, so old rows vanish at
        // once. If getTimes doesn't return two strings, the label and selection still change, but
        // no request is sent and the previous range and paging fields are kept.
        tv_time1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.Today;
                tv_time1.setSelected(true);
                tv_time2.setSelected(false);
                tv_time3.setSelected(false);
                tv_time4.setSelected(false);
                tv_time5.setSelected(false);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("今天");
                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String[] times = OrderUtil.getTimes(context, MainActivity.Count.Today);
                if (times != null && times.length == 2) {
                    MineOrdersActivity.this.time_start = times[0];
                    MineOrdersActivity.this.time_end = times[1];
                    type = 0;
                    start_id = 0;
                    index = 0;
                    getHistoryList(time_start, time_end);
                }
            }
        });

        tv_time2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.Yesterday;
                tv_time1.setSelected(false);
                tv_time2.setSelected(true);
                tv_time3.setSelected(false);
                tv_time4.setSelected(false);
                tv_time5.setSelected(false);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("昨天");
                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String[] times = OrderUtil.getTimes(context, MainActivity.Count.Yesterday);
                if (times != null && times.length == 2) {
                    MineOrdersActivity.this.time_start = times[0];
                    MineOrdersActivity.this.time_end = times[1];
                    type = 0;
                    start_id = 0;
                    index = 0;
                    getHistoryList(time_start, time_end);
                }
            }
        });

        tv_time3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.Week;
                tv_time1.setSelected(false);
                tv_time2.setSelected(false);
                tv_time3.setSelected(true);
                tv_time4.setSelected(false);
                tv_time5.setSelected(false);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("本周");
                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String[] times = OrderUtil.getTimes(context, MainActivity.Count.Week);
                if (times != null && times.length == 2) {
                    MineOrdersActivity.this.time_start = times[0];
                    MineOrdersActivity.this.time_end = times[1];
                    type = 0;
                    start_id = 0;
                    index = 0;
                    getHistoryList(time_start, time_end);
                }
            }
        });

        tv_time4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_time4 is the second-to-last view in the layout order but stands for last
                // week, the range the label below names.
                stauts_current = MainActivity.Count.LastWeek;
                tv_time1.setSelected(false);
                tv_time2.setSelected(false);
                tv_time3.setSelected(false);
                tv_time4.setSelected(true);
                tv_time5.setSelected(false);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("上周");
                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String[] times = OrderUtil.getTimes(context, MainActivity.Count.LastWeek);
                if (times != null && times.length == 2) {
                    MineOrdersActivity.this.time_start = times[0];
                    MineOrdersActivity.this.time_end = times[1];
                    type = 0;
                    start_id = 0;
                    index = 0;
                    getHistoryList(time_start, time_end);
                }
            }
        });
        tv_time5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.Month;
                tv_time1.setSelected(false);
                tv_time2.setSelected(false);
                tv_time3.setSelected(false);
                tv_time4.setSelected(false);
                tv_time5.setSelected(true);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("本月");
                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String[] times = OrderUtil.getTimes(context, MainActivity.Count.Month);
                if (times != null && times.length == 2) {
                    MineOrdersActivity.this.time_start = times[0];
                    MineOrdersActivity.this.time_end = times[1];
                    type = 0;
                    start_id = 0;
                    index = 0;
                    getHistoryList(time_start, time_end);
                }
            }
        });

        tv_time6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.LastMonth;
                tv_time1.setSelected(false);
                tv_time2.setSelected(false);
                tv_time3.setSelected(false);
                tv_time4.setSelected(false);
                tv_time5.setSelected(false);
                tv_time6.setSelected(true);
                dialog.dismiss();
                orderhistories_mTextView.setText("上月");
                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String[] times = OrderUtil.getTimes(context, MainActivity.Count.LastMonth);
                if (times != null && times.length == 2) {
                    MineOrdersActivity.this.time_start = times[0];
                    MineOrdersActivity.this.time_end = times[1];
                    type = 0;
                    start_id = 0;
                    index = 0;
                    getHistoryList(time_start, time_end);
                }
            }
        });

        // Cancelling leaves stauts_current, the range and the loaded rows untouched.
        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show(); // must,否则不显示
    }

    /**
     * Adds price_detail.actual_price over all loaded orders, skipping orders without price_detail,
     * and returns total / 100 by integer division as a string, so a total of 12345 gives "123".
     */
    public String GetMoney(List<OfficialOrder> mList) {
        long total = 0;
        for (OfficialOrder m : mList) {
            if (m.getPrice_detail() != null) {
                total += m.getPrice_detail().actual_price;
            }

        }
        BigDecimal bd = new BigDecimal(total / 100.);
        bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return total / 100 + "";
    }

    /**
     * For each order, the amount already covered (paid) is subtracted from price_detail.actual_price,
     * and the difference is floored at 0 and summed. paid is the actual_price string when own_expense
     * is "1" or the gateway is "monthly", and otherwise the sum of the AA shares.
     */
    public String GetUnPayMoney(List<OfficialOrder> mList) {
        long total = 0;
        for (OfficialOrder m : mList) {
            long paid = 0;
            // paid comes from the order's actual_price string only when it is neither null nor
            // empty; a non-numeric value makes Integer.parseInt throw NumberFormatException.
            if (m.own_expense != null && m.own_expense.equals("1")) {
                if (m.actual_price != null && !m.actual_price.equals("")) {
                    paid = Integer.parseInt(m.actual_price);
                }
            } else if (m.getPay_detail() != null) {
                if (m.getPay_detail().gateway.equals("monthly")) {
                    if (m.actual_price != null && !m.actual_price.equals("")) {
                        paid = Integer.parseInt(m.actual_price);
                    }
                } else {
                    if (m.getPay_detail().aa_info != null) {
                        if (m.getPay_detail().aa_info.info != null) {
                            for (int i = 0; i < m.getPay_detail().aa_info.info.size(); i++){
                                // The (long) cast is applied after each addition, truncating the
                                // running sum toward zero.
                                paid = (long) (paid + m.getPay_detail().aa_info.info.get(i).price);
                            }
                        }
                    }
                }
            }

            if (m.getPrice_detail() != null) {
                Log.e("lbb", "-----------actual_price-------:  " + m.getPrice_detail().actual_price);
                // Example: a price of 5000 with AA shares of 2000 and 1500 gives paid = 3500, adding
                // 1500. With paid = 6000 the difference is negative and adds 0.
                long unpaid = m.getPrice_detail().actual_price - paid;
                if (unpaid < 0) unpaid = 0;
                total += unpaid;
            }
        }
        // The returned value truncates like GetMoney: total / 100 with integer division.
        BigDecimal bd = new BigDecimal(total / 100.);
        bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return total / 100 + "";
    }


    /**
     * Called by PullToRefreshLayout on a pull-down.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh();
    }

    /**
     * Called by the list when it reaches its end.
     */
    @Override
    public void onLoad(PullableListView pullableListView) {
        load();
    }


    /**
     * Reloads the first page of the current range; the response replaces the rows.
     */
    private void refresh() {
        type = 0;
        start_id = 0;
        index = 0;
        getHistoryList(time_start, time_end);
    }

    /**
     * start_id and index are kept, so the request continues from where the last page ended.
     */
    private void load() {
        type = 1;
        getHistoryList(time_start, time_end);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("MineOrdersActivity");// （仅有Activity的应用中SDK自动调用，不需要单独写）保证 onPageEnd 在onPause 之前调用,因为 onPause
        // 中会保存信息
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("MineOrdersActivity"); // 保证 onPageStart
        super.onResume();
    }

}
