/*
 * Shows locally stored official messages in a swipeable list with pull-to-refresh, paging through
 * them ten at a time. getDatas either rebuilds the first page or appends the next one, depending
 * on the shared type and start_id fields; refresh, load and the broadcast receiver all set those
 * fields before calling it. initData also queues a pass that marks unshown online-pay messages as
 * shown. Closing the screen with the back key or the top-left button then broadcasts
 * action_pay_online_to once that pass has run.
 */
package com.android.bbx.driver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.adapter.OfficialMessageAdpater;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OfficialMessageAcitivity extends BaseActivity implements PullableListView.OnLoadListener,
        PullToRefreshLayout.OnRefreshListener {

    /**
     * 适配器
     */
    private OfficialMessageAdpater mOfficialMessageAdpater;

    /**
     * 当前显示的消息
     */
    protected List<OfficialMessage> mDatas = new ArrayList<OfficialMessage>();

    /**
     * 具体的下拉刷新ListView
     */
    @InjectView(R.id.MyListView)
    MyListView mMyListView;
    /**
     * 下拉刷新布局
     */
    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * 无数据的时候
     */
    @InjectView(com.baidu.navisdk.R.style.ListView_defListItemEx)
    View nodata;

    /**
     * Page size: the number of messages the first page and each later load take from msgs.
     */
    private int num = 10;
    /**
     * Index in msgs of the next message to load. It equals the number of messages already shown,
     * and it must be reset to 0 before a first-page load.
     */
    private int start_id = 0;
    /**
     * 0 rebuilds the list from the first page; any other value appends the next page at start_id.
     */
    private int type = 0;

    /**
     * Snapshot of all stored messages, re-read on every getDatas call; getPos pages through it.
     */
    List<OfficialMessage> msgs;

    /**
     * Set to true once the queued pass in initData has started. It decides whether closing the
     * screen sends action_pay_online_to.
     */
    private boolean ischange = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so whatever the base class does in
        // onCreate already sees this layout.
        StatusBar.setTranslucentStatus(this, true, com.dranevo.api.R.color.white);
        setContentView(com.baidu.navisdk.R.layout.nsdk_layout_rg_main_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    boolean isConnected = SystemUtil.getNetworkStatus(context);
                    if (!isConnected) {
                        ToastUtil.showToast(context, "网络已断开");
                    }
                } else if ("action_notify_adapter".equals(action) || "action_back_from_map".equals(action)) {
                    // These two actions reload from the first page, so the paging state is reset
                    // just as refresh does it.
                    start_id = 0;
                    type = 0;
                    getDatas();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("action_notify_adapter");
        filter.addAction("action_back_from_map");
        registerReceiver(receiver, filter);

        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(com.dranevo.api.R.color.white));
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_title.setVisibility(View.VISIBLE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("消息通知");
        tx_title.setTextColor(getResources().getColor(R.color.contentcolor));

        pullToRefreshLayout.setOnRefreshListener(this);

        mMyListView.setBackgroundColor(getResources().getColor(R.color.bgcolor));
        mMyListView.setOnLoadListener(this);
        //隐藏分割线
        mMyListView.setDividerHeight(0);
        mMyListView.hideStateTextView(true);
        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {


            @Override
            public void onSwipeStart(int position) {
                // Pulling to refresh is disabled from the start of a row swipe until it ends, so
                // the two gestures do not run together.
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
                int headviewcount = mMyListView.getHeaderViewsCount();
                position = position - headviewcount;
            }
        });


    }

    @Override
    protected void initData() {
        mOfficialMessageAdpater = new OfficialMessageAdpater(context, mDatas);
        mMyListView.setAdapter(mOfficialMessageAdpater);

        getDatas();


        // The posted runnable runs after the current message has been handled, so the first page
        // is already shown before stored messages are updated.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ischange = true;
                List<OfficialMessage> storedMessages = OrderListManager.getInstance(context).getOfficialMessages();
                for (int i = 0; i < storedMessages.size(); i++) {
                    OfficialMessage message = storedMessages.get(i);
                    // Messages with a null or empty type are skipped. Only online-pay messages
                    // whose msg_isshow is 0 are changed.
                    if (message.msg_type == null || message.msg_type.equals("")) {
                    } else {
                        if (Integer.valueOf(message.msg_type).intValue() == GMsg.ONLINE_OFFICIAL_PAY) {
                            if (message.msg_isshow == null || message.msg_isshow.equals("")) {
                            } else {
                                if (Integer.valueOf(message.msg_isshow).intValue() == 0) {
                                    message.msg_isshow = "1";
                                    message.jsonData = null;
                                    // jsonData is rebuilt from the updated model so the stored
                                    // JSON carries msg_isshow "1" before the record is written
                                    // back.
                                    message.jsonData = new JsonBuild().setModel(message).getJsonString1();
                                    OrderListManager.getInstance(context).updapteOfficialMessage(message);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    private void getDatas() {

        msgs = OrderListManager.getInstance(context).getOfficialMessages();


        if (type == 0) {
            mDatas.clear();
            // With 25 stored messages, the first 10 are copied and more is signalled. With 7, all
            // 7 are copied and no more is signalled.
            if (msgs.size() >= num) {
                List<OfficialMessage> page = new ArrayList<OfficialMessage>();
                for (int i = 0; i < num; i++) {
                    page.add(msgs.get(i));
                }
                mDatas.addAll(page);
                mMyListView.setHasMoreData(true);
            } else {
                mDatas.addAll(msgs);
                mMyListView.setHasMoreData(false);
            }
            // start_id is added to rather than set, which is why every caller resets it to 0
            // first. In the 25-message example it becomes 10.
            start_id = start_id + mDatas.size();
            mOfficialMessageAdpater.setmDatas(mDatas);
        } else {

            List<OfficialMessage> nextPage = getPos();
            // Continuing the 25-message example: loads take indices 10 to 19, then 20 to 24
            // (start_id 25), and the next load finds nothing, shows the end toast and turns off
            // more data. A partial last page still sets more data to true, so the end toast only
            // appears on the load after it.
            if (nextPage.size() > 0) {
                mDatas.addAll(nextPage);
                mMyListView.setHasMoreData(true);
                start_id = start_id + nextPage.size();
            } else {
                // 提示已经全部加载完毕
                mMyListView.setHasMoreData(false);
                ToastUtil.showToast(context, "已经到底了");
            }

            mOfficialMessageAdpater.setmDatas(mDatas);

        }


        // The list's state text is shown only when at least one message is listed.
        if (mDatas.size() > 0) {
            mMyListView.hideStateTextView(false);
            mMyListView.setBackgroundLoadingRelative(com.baidu.navisdk.R.dimen.nsdk_header_footer_top_bottom_padding);
        } else {
            mMyListView.hideStateTextView(true);
            mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
        }

    }


    /**
     * Slices msgs from start_id. It returns a full page when at least num messages remain, the
     * remaining tail when fewer remain, and an empty list when start_id has reached the end of
     * msgs. When exactly num messages remain, the first branch takes them.
     */
    private List<OfficialMessage> getPos() {
        List<OfficialMessage> page = new ArrayList<OfficialMessage>();
        if (msgs.size() > start_id && msgs.size() >= start_id + num) {
            for (int i = start_id; i < start_id + num; i++) {
                page.add(msgs.get(i));
            }
        } else if (msgs.size() > start_id && msgs.size() <= start_id + num) {
            for (int i = start_id; i < msgs.size(); i++) {
                page.add(msgs.get(i));
            }
        }
        return page;
    }


    @Override
    @OnClick({R.id.top_left_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_layout:
                // The screen finishes first; the broadcast is sent only if the marking pass in
                // initData has run.
                finish();
                if (ischange) {
                    sendBroadcast(new Intent("action_pay_online_to"));
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Analytics page tracking uses the same page name in onResume and onPause so that each
        // start has a matching end.
        MobclickAgent.onPageEnd("OfficialMessageAcitivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("OfficialMessageAcitivity");
        super.onResume();
    }

    @Override
    protected void desotryItems() {

        super.desotryItems();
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
        start_id = 0;
        type = 0;
        getDatas();

        // The pull indicator is ended only after the reload, which reads storage on the main
        // thread, has finished.
        pullToRefreshLayout.refreshFinish(0);
    }

    private void load() {
        // start_id keeps its value from the previous load, so this appends the next slice.
        type = 1;
        getDatas();
    }

    /**
     * 返回键：关闭界面，消息有改动时发送广播
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Only the ACTION_DOWN of the back key is handled. It returns true so the default back
        // handling does not also run; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            if (ischange) {
                sendBroadcast(new Intent("action_pay_online_to"));
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
