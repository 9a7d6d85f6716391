/*
 * Runs the driver's main screen, a ViewPager holding MineFragment, MainFragment and MoreFragment
 * at positions 0, 1 and 2, which opens on the page given by the "currIndex" intent extra (default
 * 1). A receiver built in initData relays many actions by rebroadcasting them under a "_to" or
 * "report" name, switches pages on the action_to_* actions and shows or hides the base-class GPS
 * dialog on action_open_gps. onResume reads the GPS provider, stores the result in two flags on
 * the application object and sends action_open_gps, so the dialog follows the current GPS state
 * each time the screen returns. On teardown it logs out and stops the SDK service and background
 * tasks, unless an app-wide exit has already been flagged.
 */
package com.android.bbx.driver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.BaseFragment;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.fragment.MainFragment;
import com.android.bbx.driver.fragment.MineFragment;
import com.android.bbx.driver.fragment.MoreFragment;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.interfaces.notify.Publisher;
import com.android.bbx.driver.net.task.DriverSdkLoginTask;
import com.android.bbx.driver.net.task.UpDriverGpsTask;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.MileTaskUtil;
import com.android.bbx.driver.util.ReceiverUtils;
import com.android.bbxpc_official_driver.R;
import com.baidu.navisdk.BNaviModuleManager;
import com.dranevo.androidapi.util.IntentUtil;
import com.dranevo.androidapi.util.SystemUtil;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivity extends BaseActivity implements Publisher.MyObserver {

    private ViewPager mPager;
    private ArrayList<BaseFragment> fragmentList;
    // 标记滑动的索引
    private int currIndex;
    @InjectView(R.id.btn_car1)
    LinearLayout btn_car1;
    @InjectView(R.id.btn_takecar)
    Button btn_takecar;// 接单按钮
    @InjectView(R.id.tv_car)
    TextView tv_car;// 上下班
    @InjectView(R.id.btn_havedgotorder)
    Button btn_havedgotorder;// 已接单
    @InjectView(R.id.tv_timer)
    TextView tv_timer;// 计时器
    /**
     * Set in onCreate and used by toActivity as the launching Context; it keeps pointing at the
     * most recently created instance.
     */
    public static MainActivity instance;

    /**
     * 跳转到指定的Activity
     *
     * @param object
     */
    public void toActivity(Class<?> object) {
        // Does nothing while the base-class context field is null, even though the launch itself
        // uses the static instance.
        if (context != null) {
            IntentUtil.toActivity(instance, object);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Skipped when the application singleton has not been set.
        if (BaseApplication.mInstance != null) {
            BaseApplication.mInstance.addAppObserve();
        }
        StatusBar.setTranslucentStatus(this, false, R.color.contentcolor_third_p);
        // isMainActivity, instance and the layout are all set before super.onCreate, so any
        // base-class setup triggered there already sees them.
        isMainActivity = true;
        instance = this;
        setContentView(com.baidu.navisdk.R.layout.nsdk_layout_rg_exitdialog_text);
        super.onCreate(savedInstanceState);
        // Resetting to 0 makes the next onResume run its one-time GPS dialog check.
        timecount = 0;
    }

    @Override
    protected void initView() {
        // Default page 1 is MainFragment, while 0 is MineFragment and 2 is MoreFragment, the same
        // indices that the action_to_* broadcasts use.
        currIndex = getIntent().getIntExtra("currIndex", 1);
        initViewPager();
    }

    /**
     * Tracks whether the screen is in the foreground: false after onPause, true again after
     * onResume.
     */
    private boolean isActivity = true;
    /**
     * Stays 0 until the first onResume after onCreate has done its dialog check, then becomes 1.
     */
    int timecount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        isActivity = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isActivity) {
            isActivity = true;
        }
        // On the first resume the dialog follows the stored isOpenGPS flag, which still holds its
        // value from before this resume; the live provider check below then updates the flags and,
        // through the broadcast, the dialog again.
        if (timecount == 0) {
            if (!BaseApplication.mInstance.isOpenGPS) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            timecount = 1;
        }
        // Runs on every resume. Both branches send the same action_open_gps broadcast and differ
        // only in the two flags, which the receiver reads to show the dialog when GPS is off and
        // dismiss it when GPS is on. If the system service throws, the exception is printed and
        // the flags keep their old values.
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            if (!isEnabled) {
                BaseApplication.mInstance.isOpenGPS = false;
                BaseApplication.mInstance.isOpenGPS1 = false;
                sendBroadcast(new Intent("action_open_gps"));
            } else {
                BaseApplication.mInstance.isOpenGPS = true;
                BaseApplication.mInstance.isOpenGPS1 = true;
                sendBroadcast(new Intent("action_open_gps"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum Count{
        Today,
        Yesterday,
        Week,
        Month,
        LastMonth,
        LastWeek
    }


    /**
     * Only btn_havedgotorder is handled here; clicks on btn_takecar and btn_car1, which the
     * injector also routes here, fall through to BaseActivity.onClick.
     */
    @OnClick({R.id.btn_takecar, R.id.btn_car1, R.id.btn_havedgotorder})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_havedgotorder:
                startActivity(HavedGotOrderActivity.class);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public void initViewPager() {
        // 获取到滑动控件
        mPager = (ViewPager) findViewById(R.id.viewPager);
        // 设置缓存页面的个数
        mPager.setOffscreenPageLimit(3);
        // With an offscreen limit of 3 and only three pages, every fragment stays attached once
        // created, so switching pages never rebuilds one.
        fragmentList = new ArrayList<>();
        MineFragment mineFragment = new MineFragment(BaseApplication.mInstance, this, context);
        fragmentList.add(mineFragment);
        MainFragment mainFragment = new MainFragment(BaseApplication.mInstance, this, context);
        fragmentList.add(mainFragment);
        MoreFragment moreFragment = new MoreFragment(BaseApplication.mInstance, this, context);
        fragmentList.add(moreFragment);

        // 设置Viewpager的适配器
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList));
        // ViewPager clamps an out-of-range currIndex to the nearest valid page.
        mPager.setCurrentItem(currIndex);
    }


    /**
     * Serves the fragment instances built in initViewPager instead of creating new ones on demand.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<BaseFragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public BaseFragment getItem(int position) {
            return list.get(position);
        }

        /**
         * Because super is not called, FragmentPagerAdapter never detaches a fragment when its
         * page leaves the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }
    }


    // 接收广播
    @Override
    protected void initData() {
        // The context parameter of onReceive hides the activity's context field inside this body,
        // so both the login call and the network handler receive the broadcast's context.
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                // 获取评价星级
                if ("action_get_star".equals(action)) {
                    sendBroadcast(new Intent("action_get_star_to"));
                }
                // 获取信息
                else if ("action_get_info".equals(action)) {
                    sendBroadcast(new Intent(
                            "action_get_info_to"));
                }
                // 通知报告适配 刷新
                else if ("action_notify_adapter".equals(action)) {
                    sendBroadcast(new Intent(
                            "action_notify_report"));
                }
                // 通知报告适配 刷新
                else if ("action_notify_adapter1".equals(action)) {
                    sendBroadcast(new Intent(
                            "action_notify_report1"));
                }
                // 上班广播
                else if ("action_on_line".equals(action)) {
                    sendBroadcast(new Intent(
                            "action_on_line_to"));
                }
                // 下班广播
                else if ("action_off_line".equals(action)) {
                    // 有网络时重新走登录流程
                    if(SystemUtil.getNetworkStatus(context)){
                        // When a network connection is present, an off-line broadcast restarts the
                        // SDK login; without one it is relayed as action_off_line_to.
                        ForSDk.login(context);
                    }else {
                        sendBroadcast(new Intent("action_off_line_to"));
                    }
                }
                // 网络变化广播
                else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    ReceiverUtils.onNet(context);
                }
                // 从地图返回，不做处理
                else if ("action_back_from_map".equals(action)) {
                }
                // 开关GPS
                else if ("action_open_gps".equals(action)) {
                    // Uses the same rule as onResume: the dialog is shown only when GPS is off and
                    // it is not already showing, and it is dismissed only when GPS is on and it is
                    // showing.
                    if (!BaseApplication.mInstance.isOpenGPS) {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }else if("action_pay_online".equals(action)){// 在线支付广播
                    sendBroadcast(new Intent("action_pay_online_to"));
                }
                else if("action_to_minefragment".equals(action)){
                    // Page jumps keep currIndex in step with the pager, using the order in which
                    // initViewPager added the fragments.
                    currIndex = 0;
                    mPager.setCurrentItem(currIndex);
                }else if("action_to_mainfragment".equals(action)){
                    currIndex = 1;
                    mPager.setCurrentItem(currIndex);
                }else if("action_to_morefragment".equals(action)){
                    currIndex = 2;
                    mPager.setCurrentItem(currIndex);
                }
            }

        };
        // The receiver only sees actions that are added to this filter, and every action tested in
        // onReceive appears here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_get_star");
        filter.addAction("action_notify_adapter1");
        filter.addAction("action_notify_adapter");
        filter.addAction("action_get_info");
        filter.addAction("action_off_line");
        filter.addAction("action_on_line");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");// 网络变化广播
        filter.addAction("action_back_from_map");// 地图返回广播
        filter.addAction("action_to_mainfragment");
        filter.addAction("action_to_minefragment");
        filter.addAction("action_to_morefragment");
        filter.addAction("action_open_gps");//开关GPS广播
        filter.addAction("action_pay_online");//在线支付广播
        registerReceiver(receiver, filter);
    }

    /**
     * 销毁其它数据
     */
    @Override
    protected void desotryItems() {
        // Observer removal and teardown of the navigation module happen on every destroy; the
        // block below runs only when no app exit has been flagged.
        super.desotryItems();
        Publisher.removeOb(this);
        BNaviModuleManager.destory();
        // onAppExit sets isonAppExit, so an exit through that path skips this logout and shutdown,
        // while a plain destroy of the screen runs it. If any step throws, the steps after it are
        // skipped and the exception is only printed.
        if (!BaseApplication.mInstance.isonAppExit) {
            Log.e("MainActivity", "------desotryItems()--------");
            try {
                ForSDk.unlogin(context);
                MileTaskUtil.order_id = null;
                ForSDk.stopSDKService(context);
                UpDriverGpsTask.stop();
                DriverSdkLoginTask.stop();
                Publisher.removeOb(this);
                Publisher.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAppExit() {
        Log.e("MainActivity", "------onAppExit()--------");
        // The flag is set before the application's onAppExit runs, so a desotryItems call during
        // that exit skips its own logout block.
        BaseApplication.mInstance.isonAppExit = true;
        BaseApplication.mInstance.onAppExit();
    }


    /**
     * Notifications from Publisher are accepted and ignored.
     */
    @Override
    public void onNotify(int type, Object data) {
    }

}
