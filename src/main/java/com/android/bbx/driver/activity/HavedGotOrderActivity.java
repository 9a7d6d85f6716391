/*
 * Lists the driver's accepted orders from the local order store, pageSize entries at a time,
 * ordered by status with appointment time breaking ties. getCommentsData reads and sorts the
 * stored orders, then either replaces the shown list (type 0) or appends the next slice starting
 * at start_id (type 1). Pull-to-refresh instead clears the store and starts an OrderListTak
 * request. A broadcast receiver reloads the first page on four of its actions, shows or hides the
 * GPS dialog, and toasts when the network drops. start_id, type and mlist are shared state that
 * every load path updates.
 */
package com.android.bbx.driver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.adapter.HavedGotOrderAdapter;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.net.task.OrderListTak;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.driver.OrderListBuild;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 已接订单
 */
public class HavedGotOrderActivity extends BaseActivity implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {
    @InjectView(R.id.MyListView)
    MyListView mMyListView;
    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @InjectView(com.baidu.navisdk.R.style.ListView_defListItemEx)
    LinearLayout nodata;
    private HavedGotOrderAdapter mHavedGotOrderAdapter;
    /**
     * Backing list shared with the adapter; getCommentsData changes it in place and hands it over
     * again through setmDatas.
     */
    private List<OfficialOrder> mlist = new ArrayList<OfficialOrder>();
    /**
     * Number of orders added per load; start_id counts how many are already shown and is where the
     * next page begins.
     */
    private int pageSize = 2;
    private int start_id = 0;
    // 0: 刷新, 1: 加载更多
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, false, R.color.contentcolor_third_p);
        setContentView(com.baidu.navisdk.R.layout.nsdk_layout_newer_guide_dialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initView() {
        // 设置返回
        top_left_back.setVisibility(View.VISIBLE);
        // 隐藏my按钮
        tx_mine.setVisibility(View.GONE);
        // 设置logo
        top_logo.setVisibility(View.GONE);
        // 设置显示标题
        tx_title.setVisibility(View.VISIBLE);
        // 设置地图按钮为显示
        tx_more.setTextColor(getResources().getColor(com.dranevo.api.R.color.white));
        tx_mine.setText("＜返回");
        tx_more.setText("地图");
        tx_title.setText("已派订单");
        pullToRefreshLayout.setOnRefreshListener(this);
        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
        mMyListView.setCacheColorHint(0);
        mMyListView.setTextColorStateTextView(com.dranevo.api.R.color.white);
        mMyListView.setOnLoadListener(this);
        // While a row is being swiped sideways, pulling to refresh is blocked so the two gestures
        // do not compete.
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
    }

    @Override
    protected void initData() {
        mlist.clear();
        mHavedGotOrderAdapter = new HavedGotOrderAdapter(HavedGotOrderActivity.this, mlist);
        mMyListView.setAdapter(mHavedGotOrderAdapter);
        // receiver is not declared in this class; it is registered below with a filter for exactly
        // the actions handled here.
        receiver = new BaseBroadcast(HavedGotOrderActivity.this) {

            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if ("action_back_from_map".equals(action) || "action_notify_adapter".equals(action)) {
                    //返回地图界面刷新数据
                    start_id = 0;
                    type = 0;
                    getCommentsData();

                } else if ("action_notify_adapter1".equals(action) || "action_pay_online".equals(action)) {
                    // The same first-page reload as the map and adapter actions.
                    start_id = 0;
                    type = 0;
                    getCommentsData();
                } else if ("action_open_gps".equals(action)) {
                    //判断是否打开了GPS
                    if (!BaseApplication.mInstance.isOpenGPS) {
                        // The dialog is shown only when GPS is off and it is not already visible,
                        // and dismissed only when GPS is on and it is showing, so repeated
                        // broadcasts neither re-show nor re-dismiss it.
                        if (null != dialog
                                && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        if (null != dialog
                                && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // Only the disconnected case is reported; reconnecting shows nothing.
                    if (!SystemUtil.getNetworkStatus(context))
                        ToastUtil.showToast(context, "网络已断开");
                }

            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_online");
        filter.addAction("action_back_from_map");
        filter.addAction("action_notify_adapter");
        filter.addAction("action_notify_adapter1");
        filter.addAction("action_open_gps");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        // The initial load is a first-page replace, the same kind of load the receiver triggers.
        start_id = 0;
        type = 0;
        getCommentsData();
    }

    // 从本地订单中分页取数据显示
    private void getCommentsData() {
        mMyListView.hideStateTextView(false);
        List<OfficialOrder> orders = OrderListManager.getInstance(context).getOrders();
        if (null != orders && !orders.isEmpty()) {
            // Collections.sort is stable, so sorting by time first and then by status leaves
            // orders grouped by status, with appointment time deciding the order within each
            // group.
            Collections.sort(orders, timeComparator);
            Collections.sort(orders, statusComparator);
            List<OfficialOrder> orderL = new ArrayList<OfficialOrder>();
            orderL.addAll(orders);
            if (type == 0) {
                mlist.clear();
                // Refresh path: 5 stored orders with pageSize 2 show orders 0 and 1 and set
                // start_id to 2, while 1 stored order shows it alone and reports no more data.
                // Exactly pageSize orders still report more data, so the next load finds nothing
                // and shows the end-of-list toast.
                if (orderL.size() >= pageSize) {
                    List<OfficialOrder> orderList = new ArrayList<OfficialOrder>();
                    for (int i = 0; i < pageSize; i++) {
                        orderList.add(orderL.get(i));
                    }
                    mlist.addAll(orderList);
                    mMyListView.setHasMoreData(true);
                } else {
                    mlist.addAll(orderL);
                    mMyListView.setHasMoreData(false);
                    mMyListView.hideStateTextView(true);
                }
                // Every path that runs a type 0 load sets start_id to 0 first, so start_id ends
                // equal to the number of rows shown.
                start_id = start_id + mlist.size();
                mHavedGotOrderAdapter.setmDatas(mlist);
            } else {
                // Load path: continues from start_id, so with 5 orders and start_id 2 it adds
                // orders 2 and 3 and moves start_id to 4.
                List<OfficialOrder> page = getPos(orderL);
                if (page.size() > 0) {
                    mlist.addAll(page);
                    mMyListView.setHasMoreData(true);
                    start_id = start_id + page.size();
                } else {
                    // An empty slice means start_id has reached the stored count, so loading stops
                    // and the user is told the end was reached.
                    mMyListView.setHasMoreData(false);
                    mMyListView.hideStateTextView(true);
                    ToastUtil.showToast(context, "已经到底了");
                }
                mHavedGotOrderAdapter.setmDatas(mlist);
            }
            if (mlist.size() > 0) {
                nodata.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
            // With no stored orders, the list is emptied and the empty view is shown whatever the
            // type, and start_id is left unchanged.
            mlist.clear();
            nodata.setVisibility(View.VISIBLE);
            mHavedGotOrderAdapter.setmDatas(mlist);
        }


    }

    /**
     * 从订单中获取需要的一页数据
     */
    private List<OfficialOrder> getPos(List<OfficialOrder> orderL) {
        List<OfficialOrder> page = new ArrayList<OfficialOrder>();
        // Returns orders from start_id up to min(start_id + pageSize, size). For example, 5 orders with
        // start_id 4 give just index 4. When start_id >= size the result is empty. At size ==
        // start_id + pageSize both branches give the same slice.
        if (orderL.size() > start_id && orderL.size() >= start_id + pageSize) {
            for (int i = start_id; i < start_id + pageSize; i++) {
                page.add(orderL.get(i));
            }
        } else {
            if (orderL.size() > start_id && orderL.size() <= start_id + pageSize) {
                for (int i = start_id; i < orderL.size(); i++) {
                    page.add(orderL.get(i));
                }
            }
        }
        return page;
    }

    //重新请求数据
    private void getRefresh() {
        // Clears the local store and the shown list together, then asks for the first page (pos
        // and index 0) through OrderListTak. The list stays empty until a later getCommentsData
        // call, such as one triggered by the receiver's broadcasts.
        OrderListManager.getInstance(context).delete();
        mlist.clear();
        mHavedGotOrderAdapter.setmDatas(mlist);
        OrderListBuild build = new OrderListBuild(context);
        build.pos = 0;
        build.index = 0;
        new OrderListTak(context, build, true).start();
    }
	@Override
	protected void desotryItems() {
		// Clears the application's isStartQuest flag before the base teardown runs.
		BaseApplication.mInstance.isStartQuest = false;
		super.desotryItems();
	}

    /**
     * 为点击事件设置监听器
     */
    @OnClick({R.id.top_left_layout, R.id.top_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 回到主界面
            case R.id.top_left_layout:
                finish();
                break;
            case R.id.top_right:
                // isFromMap is false when the extra is absent. When this page was opened with it
                // set, finishing is used instead of opening another map page; otherwise the map
                // page is opened with isFromHavedGot set.
                boolean isFrom = getIntent().getBooleanExtra("isFromMap", false);
                if (isFrom) {
                    finish();
                } else {
                    //跳转到地图界面
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromHavedGot", true);
                    startActivity(MapListOrderActivity.class, bundle);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onPause() {
        // onPageEnd here and onPageStart in onResume bracket each visible period of this page
        // under the same name for the analytics agent.
        MobclickAgent.onPageEnd("HavedGotOrderActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("HavedGotOrderActivity");
        super.onResume();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh();

    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        load();

    }

    private void refresh() {
        //重新获取数据
        start_id = 0;
        type = 0;
        getRefresh();
        // The pull indicator is closed as soon as getRefresh returns.
        pullToRefreshLayout.refreshFinish(0);
    }

    private void load() {
        // Leaves start_id as the last load set it, so the next slice follows the rows already
        // shown.
        type = 1;
        getCommentsData();
    }

    /**
     * Raw Comparator with casts: an element that is not an OfficialOrder throws
     * ClassCastException, and a non-numeric or null order_status makes Integer.parseInt throw.
     * Orders with STATUS_ONCAR or STATUS_ARRIVE come first, then any status below STATUS_OFFCAR
     * before STATUS_OFFCAR, and between two STATUS_OFFCAR orders own_expense "1" wins. Every other
     * pair, such as two statuses both below STATUS_OFFCAR, compares as 0, so the stable sort keeps
     * their time order.
     */
    public Comparator statusComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            OfficialOrder pro1 = (OfficialOrder) o1;
            OfficialOrder pro2 = (OfficialOrder) o2;
            int flag = 0;
            //状态为4或5的订单排在前面
            if (((Integer.parseInt(pro1.order_status) == OfficialOrder.STATUS_ONCAR)
                    || (Integer.parseInt(pro1.order_status) == OfficialOrder.STATUS_ARRIVE))
                    && ((Integer.parseInt(pro2.order_status) == OfficialOrder.STATUS_ONCAR)
                    || (Integer.parseInt(pro2.order_status) == OfficialOrder.STATUS_ARRIVE))) {
                flag = 0;
            } else if (((Integer.parseInt(pro1.order_status) == OfficialOrder.STATUS_ONCAR)
                    || (Integer.parseInt(pro1.order_status) == OfficialOrder.STATUS_ARRIVE))
                    && !((Integer.parseInt(pro2.order_status) == OfficialOrder.STATUS_ONCAR)
                    || (Integer.parseInt(pro2.order_status) == OfficialOrder.STATUS_ARRIVE))) {
                flag = -1;
            } else if (!((Integer.parseInt(pro1.order_status) == OfficialOrder.STATUS_ONCAR)
                    || (Integer.parseInt(pro1.order_status) == OfficialOrder.STATUS_ARRIVE))
                    && ((Integer.parseInt(pro2.order_status) == OfficialOrder.STATUS_ONCAR)
                    || (Integer.parseInt(pro2.order_status) == OfficialOrder.STATUS_ARRIVE))) {
                flag = 1;
            } else if (Integer.parseInt(pro1.order_status) < OfficialOrder.STATUS_OFFCAR
                    && Integer.parseInt(pro2.order_status) == OfficialOrder.STATUS_OFFCAR) {
                flag = -1;
            } else if (Integer.parseInt(pro2.order_status) < OfficialOrder.STATUS_OFFCAR
                    && Integer.parseInt(pro1.order_status) == OfficialOrder.STATUS_OFFCAR) {
                flag = 1;
            } else if (Integer.parseInt(pro2.order_status) == OfficialOrder.STATUS_OFFCAR
                    && Integer.parseInt(pro1.order_status) == OfficialOrder.STATUS_OFFCAR) {
                //状态都为10时,自费订单排在前面
                if (pro1.own_expense != null && pro1.own_expense.
                        equals("1") && pro2.own_expense != null &&
                        pro2.own_expense.equals("1")) {
                    flag = 0;
                } else if (pro1.own_expense != null && pro1.own_expense.
                        equals("1")) {
                    flag = -1;
                } else if (pro2.own_expense != null && pro2.own_expense.
                        equals("1")) {
                    flag = 1;
                }
            }
            return flag;
        }

    };
    public Comparator timeComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            OfficialOrder e1 = (OfficialOrder) o1;
            OfficialOrder e2 = (OfficialOrder) o2;
            int result = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss",
                    e1.appoint_time, e2.appoint_time);
            // Compares appointment times in the given pattern through TimeUtil.parserTime. A
            // result of 2 is mapped to 0 (equal), while -1, 1 and any other value are returned
            // unchanged.
            if (result == 2) {
                result = 0;
            } else if (result == -1) {
                result = -1;
            } else if (result == 1) {
                result = 1;
            }
            return result;
        }
    };

}
