/*
 * Shows a route-preview map and then hands off to the turn-by-turn screen. onCreate sets the
 * layout before the base class runs. initView registers a connectivity receiver, styles the title
 * bar and puts a newly created navigation map view into the injected frame. initData reads the
 * saved route mode and the intent extras and calls one of the two launchNavi overloads. Each
 * overload builds a point list that starts at the current location and passes it to
 * BaiduNaviUtil.launchNavigator with this activity as listener. When onJumpToNavigator fires, a
 * nine-second countdown starts; unless the user has backed out (isBreak), startBaiduNavi opens
 * BaiduNaviActivity with the SDK's bundle and finishes this screen.
 */
package com.android.bbx.driver.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.BaiduNaviUtil;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.android.bbx.driver.util.IntentUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BaiduRountActivity extends BaseActivity implements BaiduNaviManager.OnStartNavigationListener {

    @InjectView(R.style.NSDK_Text_downloadManageListHeader)
    FrameLayout layout;
    @InjectView(R.style.NSDK_Text_provinceListName)
    TextView mAddName;
    @InjectView(R.style.NSDK_Text_provinceListStatus)
    TextView mAddress;
    @InjectView(R.style.NSDK_Text_provinceCarStatus)
    TextView mCountDownLabel;

    private MapGLSurfaceView mMapView;
    private Bundle naviParams;
    private List<BNaviPoint> points;
    private String lineId;
    private int currentRountType;
    private boolean isCountDown = false;
    private boolean isBreak = false;
    private boolean isSingeNavi = false;     //是否是单独导航
    private boolean isFrom = true;           // true: 显示起点地址 false: 显示终点地址
    private boolean isOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so anything the base class does in
        // onCreate already finds this layout in place.
        StatusBar.setTranslucentStatus(this, true, com.dranevo.api.R.color.white);
        setContentView(R.layout.nsdk_layout_common_dialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        // 注册网络广播
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {

                super.onReceive(context, intent);
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!SystemUtil.getNetworkStatus(context)) {
                        ToastUtil.showToast(context, "网络已断开");
                    }
                }
            }
        };
        // 实例化IntentFilter对象
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);


        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(com.dranevo.api.R.color.white));
        tx_mine.setVisibility(View.GONE);
        top_left_back.setVisibility(View.VISIBLE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("导航");
        tx_title.setTextColor(getResources().getColor(com.android.bbxpc_official_driver.R.color.contentcolor));
        tx_title.setVisibility(View.VISIBLE);

        // The map view must exist and be attached before moveToLocation centres it on the last
        // known position.
        initBaidu();
        moveToLocation();
    }

    @Override
    protected void initData() {

        initMode();
        // A false or missing isOrder means a single destination taken from the lat/lng extras,
        // with the title shown in the labels.
        isOrder = getIntent().getBooleanExtra("isOrder", false);

        if (isOrder) {
            String keyNavi = getIntent().getStringExtra("intent_navi_key");
            isSingeNavi = getIntent().getBooleanExtra("intnet_is_single_navi", false);
            isFrom = getIntent().getBooleanExtra("isFrom", true);

            // Only the key "intent_navi_data" leads to the order list. Any other key falls back to
            // a single destination from the navi_lat, nvai_lng and nvai_end extras, with the
            // labels left unchanged.
            if (keyNavi.equals("intent_navi_data")) {
                List<OfficialOrder> orders = (List<OfficialOrder>) BaseApplication.mInstance.get(keyNavi);

                if (orders != null && !orders.isEmpty()) {

                    // In single mode the labels show one order's start or end address, depending
                    // on isFrom. An order already cached under key_notify_new_order takes
                    // priority; otherwise the first order is cached there so later entries reuse
                    // the same one.
                    if (isSingeNavi) {
                        if (orders.size() > 0) {

                            OfficialOrder order = (OfficialOrder) BaseApplication.mInstance.get("key_notify_new_order");
                            if (order != null) {

                                if (isFrom) {
                                    mAddName.setText(order.getOrder_detail().start.address);
                                    mAddress.setText(order.getOrder_detail().start.address);
                                } else {
                                    mAddName.setText(order.getOrder_detail().end.address);
                                    mAddress.setText(order.getOrder_detail().end.address);
                                }

                            } else {
                                order = orders.get(0);
                                BaseApplication.mInstance.put("key_notify_new_order", order);

                                if (isFrom) {
                                    mAddName.setText(order.getOrder_detail().start.address);
                                    mAddress.setText(order.getOrder_detail().start.address);
                                } else {
                                    mAddName.setText(order.getOrder_detail().end.address);
                                    mAddress.setText(order.getOrder_detail().end.address);
                                }

                            }

                        } else {
                            mAddName.setText("");
                            mAddress.setText("");
                        }
                    }

                    // Navigation is launched for both single and multi-order modes once the list
                    // is known to be non-empty.
                    launchNavi(orders);
                } else {
                    ToastUtil.showToast(context, R.id.nsdk_rg_space_search_layout_service_area);
                }
            } else {
                isSingeNavi = true;

                // Missing coordinate extras default to 0, which yields a destination at 0,0.
                double lat = getIntent().getDoubleExtra("navi_lat", 0);
                double lng = getIntent().getDoubleExtra("nvai_lng", 0);
                String address = getIntent().getStringExtra("nvai_end");

                launchNavi(lat, lng, address);
            }
        } else {
            isSingeNavi = true;

            double lat = getIntent().getDoubleExtra("navi_lat", 0);
            double lng = getIntent().getDoubleExtra("nvai_lng", 0);
            String address = getIntent().getStringExtra("nvai_end");
            String title = getIntent().getStringExtra("title");

            mAddName.setText(title);
            mAddress.setText(address);

            launchNavi(lat, lng, address);
        }
    }

    @Override
    @OnClick({com.android.bbxpc_official_driver.R.id.top_left_layout, R.style.NSDK_Text_provinceCarStatus})
    public void onClick(View v) {

        // A tap on the countdown label starts navigation at once, unless back has already been
        // pressed.
        switch (v.getId()) {
            case com.android.bbxpc_official_driver.R.id.top_left_layout:
                onBackPressed();
                break;

            case R.style.NSDK_Text_provinceCarStatus:     //开始导航
                if (!isBreak) {
                    startBaiduNavi();
                }

                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * 初始化选择的路线模式
     */
    private void initMode() {

        // The stored index defaults to 0 and is mapped to the SDK route type by
        // BaiduNaviUtil.getRountMod.
        int index = SharedPreUtil.getIntValue(context, "rount_mod", 0);
        context.getResources().getStringArray(R.array.nsdk_string_rg_unknown_road);
        currentRountType = BaiduNaviUtil.getRountMod(index);
    }

    /**
     * 初始化百度地图
     */

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void initBaidu() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                BaiduNaviManager.getInstance().destroyNMapView();
            }
            // Any existing map view is destroyed before a new one is created, so repeated visits
            // do not reuse a view that may still be attached elsewhere.
            BaiduNaviManager.getInstance().destroyNMapView();
            mMapView = BaiduNaviManager.getInstance().createNMapView(this);
            // The preview uses zoom level 14 and layer mode 0; onJumpToNavigator later switches
            // the layer mode to 5.
            BNMapController.getInstance().setLevel(14);
            BNMapController.getInstance().setLayerMode(0);
            updateCompassPosition();

            // The frame is cleared so the new map view is its only child.
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }

            layout.addView(mMapView);

            mCountDownLabel.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Any failure while setting up the map speaks a message and leaves through
            // onBackPressed. If speaking also throws, a toast is shown instead and the screen
            // still backs out.
            try {
                e.printStackTrace();
                BaiduTTSUtil.play(context, "路径规划失败，请重新导航！");
                onBackPressed();
            } catch (Exception e2) {
                e2.printStackTrace();
                ToastUtil.showToast(context, "导航初始化失败！");
                onBackPressed();
            }
        }
    }

    private void updateCompassPosition() {
        // The compass is placed 30 dp in from the right edge and 126 dp down from the top. For
        // example, if dip2px gives 90 px for 30 dp on a 1080 px wide screen, x is 990.
        int x = getResources().getDisplayMetrics().widthPixels - ScreenUtil.dip2px(this, 30);
        int y = ScreenUtil.dip2px(this, 126);
        BNMapController.getInstance().resetCompassPosition(x, y, -1);
    }

    /**
     * 获取当前位置
     */
    private void moveToLocation() {
        LatLng data = BaseApplication.mInstance.getLatLng();

        if (data != null) {
            // Coordinates are scaled by 100000 and truncated to int, longitude first. For example,
            // longitude 113.123456 becomes 11312345.
            BNMapController.getInstance().locate((int) (data.longitude * 100000.0), (int) (data.latitude * 100000.0));
        }
    }

    @Override
    public void onBackPressed() {
        // isBreak is set first so a running countdown stops: onTick switches to the other text and
        // onFinish no longer starts navigation.
        isBreak = true;
        ToastUtil.cancelToast();
        try {

            // Dismissing the wait dialog may throw; catching the exception ensures finish and the
            // broadcast still happen.
            BaiduNaviManager.getInstance().dismissWaitProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.finish();
        sendBroadcast(new Intent("action_back_from_map"));
    }

    /**
     * 从订单进来的导航
     */

    private void launchNavi(List<OfficialOrder> orders) {

        // The point list always begins with the current location, followed by the order waypoints.
        mCountDownLabel.setVisibility(View.VISIBLE);

        points = new ArrayList<BNaviPoint>();
        points.add(BaiduNaviUtil.getLocation());

        String[] passIds = context.getResources().getStringArray(R.array.nsdk_string_rg_guidance_in_process);
        Object[] objs;
        // With fewer than four orders the whole list is passed; with four or more, a limit of 4 is
        // passed as well. objs[0] holds the route points and objs[1] the matching orders, which
        // are cached under key_navi_poi.
        if (orders.size() < 4) {
            objs = BaiduNaviUtil.getOrders(getString(R.id.bnav_rg_btn_its_switch), orders, passIds);
        } else {
            objs = BaiduNaviUtil.getOrders(getString(R.id.bnav_rg_btn_its_switch), orders, 4, passIds);
        }
        points.addAll((List<BNaviPoint>) objs[0]);
        List<OfficialOrder> orderspt = (List<OfficialOrder>) objs[1];
        BaseApplication.mInstance.put("key_navi_poi", orderspt);

        BaiduNaviUtil.launchNavigator(this, points, this, currentRountType);
    }

    /**
     * 单独的导航
     *
     * @param lat
     * @param lng
     * @param address
     */

    private void launchNavi(double lat, double lng, String address) {
        mCountDownLabel.setVisibility(View.VISIBLE);
        points = new ArrayList<BNaviPoint>();
        points.add(BaiduNaviUtil.getLocation());
        // BNaviPoint takes longitude before latitude, the reverse of this method's parameters.
        points.add(new BNaviPoint(lng, lat, address));

        BaiduNaviUtil.launchNavigator(this, points, this, currentRountType);
    }

    @Override
    public void onJumpToDownloader() {
        // Planning failure is reported only when the network is down; otherwise this callback does
        // nothing.
        if (!SystemUtil.getNetworkStatus(context)) {

            BaiduNaviManager.getInstance().dismissWaitProgressDialog();
            mCountDownLabel.setVisibility(View.GONE);
            BaiduTTSUtil.play(context, "路径规划失败，请重新导航！");
        }
    }

    @Override
    public void onJumpToNavigator(Bundle configParams) {
        // The SDK's bundle is kept so startBaiduNavi can pass it to BaiduNaviActivity.
        this.naviParams = configParams;

        BaiduNaviManager.getInstance().dismissWaitProgressDialog();
        BNMapController.getInstance().setLayerMode(5);

        // isCountDown becomes true when the timer is constructed, so callbacks arriving after that
        // do not start another timer.
        if (!isCountDown) {
            mCountDownLabel.setVisibility(View.VISIBLE);

            // A zero delay still defers creating the timer to a later turn of the handler's
            // message loop.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    CountDownTask mCountDownTask = new CountDownTask();
                    mCountDownTask.start();
                }
            }, 0);
        }
    }

    /**
     * 倒计时
     */
    private class CountDownTask extends CountDownTimer {

        /**
         * The timer runs for 9000 ms and ticks every 1000 ms.
         */
        public CountDownTask() {
            super(9000, 1000);
            isCountDown = true;
        }

        @Override
        public void onFinish() {
            // Navigation starts automatically when the countdown ends, unless the user pressed
            // back in the meantime.
            if (!isBreak) {
                startBaiduNavi();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            String tips;

            if (!isBreak) {
                // Remaining milliseconds are divided by 1000 with integer division, so 8999 shows
                // as 8.
                tips = String.format(getString(R.id.bnav_rg_map_scale_layout),
                        millisUntilFinished / 1000);
            } else {
                tips = getString(R.id.bnav_rg_scale_title);
            }
            mCountDownLabel.setText(tips);
        }
    }

    /**
     * 开始导航
     */

    public void startBaiduNavi() {

        // If the label is tapped before onJumpToNavigator has delivered parameters, an empty
        // bundle is used.
        if (naviParams == null) {
            naviParams = new Bundle();
        }

        if (naviParams != null) {
            // After a tap has started navigation and finished the activity, the timer's later call
            // finds isFinishing true, so BaiduNaviActivity is not opened twice.
            if (!this.isFinishing()) {

                // The map view is detached from this frame before the next activity starts.
                layout.removeAllViews();

                // The single-navigation flag travels to BaiduNaviActivity under the key
                // intnet_is_single_navi.
                naviParams.putBoolean("intnet_is_single_navi", isSingeNavi);
                IntentUtil.toActivity(context, BaiduNaviActivity.class, naviParams);
                ToastUtil.cancelToast();
                try {
                    BaiduNaviManager.getInstance().dismissWaitProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.finish();
            }
        } else {
            BaiduTTSUtil.play(context, context.getResources().getString(R.id.bnav_rg_iv_netrefresh_newbie_close));
        }
    }

    @Override
    public void onPause() {
        // Analytics page tracking is paired with pausing and resuming the map controller.
        MobclickAgent.onPageEnd("BaiduRountActivity");
        super.onPause();
        BNMapController.getInstance().onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("BaiduRountActivity");
        super.onResume();
        BNMapController.getInstance().onResume();
    }

    @Override
    protected void desotryItems() {
        super.desotryItems();

        // Detaching the map view here is best effort; any exception is only printed.
        try {
            layout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;
        // A back key-down is routed through onBackPressed and consumed by returning true; all
        // other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            onBackPressed();

            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Forwards TTS state queries and speech requests to BNTTSPlayer; the phone call callbacks do
     * nothing.
     */
    private IBNTTSPlayerListener mIbnttsPlayerListener = new IBNTTSPlayerListener() {

        @Override
        public void phoneHangUp() {

        }

        @Override
        public void phoneCalling() {

        }

        @Override
        public int getTTSState() {
            return BNTTSPlayer.getTTSState();
        }

        @Override
        public int playTTSText(String speech, int bPreempt) {
            return BNTTSPlayer.playTTSText(speech, bPreempt);
        }

    };
}
