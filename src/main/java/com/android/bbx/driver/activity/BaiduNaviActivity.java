/*
 * Shows turn-by-turn navigation inside a frame layout next to one action button whose label and
 * behaviour follow the current order's status. The order is first taken from the application-wide
 * store, then re-read from the local order database by id on every refresh and every tap. A
 * broadcast receiver redraws the button when order data changes. initData builds the map view,
 * hands it to the navigator and starts guidance, and resume, pause, rotation and teardown are
 * forwarded to the navigation singletons. Leaving through the back key, the top-left button or a
 * navigator page jump of type 1 or 2 finishes the activity and broadcasts action_back_from_map.
 */
package com.android.bbx.driver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.OrderOperateUtil;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.umeng.analytics.MobclickAgent;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BaiduNaviActivity extends BaseActivity {

    public boolean isSingleNavi = false;
    /**
     * Current order. It is replaced with the stored copy on each refresh, and it is null when the
     * store key is empty or the order has left the database.
     */
    public OfficialOrder order;
    public String line_id;

    /**
     * Callbacks from the navigator; only page jumps and the start notification are acted on.
     */
    private IBNavigatorListener mBNavigatorListener = new IBNavigatorListener() {
        @Override
        public void onYawingRequestStart() {

        }

        @Override
        public void onYawingRequestSuccess() {
        }

        @Override
        public void notifyViewModeChanged(int newMode) {
        }

        @Override
        public void onPageJump(int eventType, Object arg1) {
            // Event types 1 and 2 both close the screen like the back button, but without the exit
            // confirmation; any other type is ignored. A failure while dismissing the wait dialog
            // is caught, so finish and the broadcast still run.
            if (1 == eventType) {
                try {
                    BaiduNaviManager.getInstance().dismissWaitProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
                Log.e("onPageJump", "----------onPageJump----------");

                sendBroadcast(new Intent("action_back_from_map"));
            } else if (2 == eventType) {
                try {
                    BaiduNaviManager.getInstance().dismissWaitProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
                sendBroadcast(new Intent("action_back_from_map"));
            }
        }

        @Override
        public void notifyStartNav() {
            // Guidance has begun, so the wait dialog is removed.
            BaiduNaviManager.getInstance().dismissWaitProgressDialog();
        }

        @Override
        public void notifySensorData(SensorData arg0) {
        }

        @Override
        public void notifyNmeaData(String arg0) {
        }

        @Override
        public void notifyLoacteData(LocData arg0) {
        }

        @Override
        public void notifyGPSStatusData(int arg0) {
        }
    };
    public View navigatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does in onCreate
        // already sees the inflated views.
        StatusBar.setTranslucentStatus(this, true, com.dranevo.api.R.color.white);
        setContentView(R.layout.nsdk_layout_common_progress_dialog_animation);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // A connectivity change shows a network-disconnected toast when no network is reported;
        // both adapter-notify actions redraw the order button from the database.
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    // 监听网络
                    if (!SystemUtil.getNetworkStatus(context)) {
                        ToastUtil.showToast(context, "网络已断开");
                    }
                } else if ("action_notify_adapter".equals(action)) {
                    setDatas();
                } else if ("action_notify_adapter1".equals(action)) {
                    setDatas();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("action_notify_adapter");
        filter.addAction("action_notify_adapter1");
        registerReceiver(receiver, filter);
        // The title bar fields come from the base class; only the back button and a title reading
        // navigation stay visible.
        mRelativeLayout.setBackgroundDrawable(this.getResources().getDrawable(com.dranevo.api.R.color.white));
        tx_mine.setVisibility(View.GONE);
        top_left_back.setVisibility(View.VISIBLE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("导航");
        tx_title.setTextColor(getResources().getColor(com.android.bbxpc_official_driver.R.color.contentcolor));
        tx_title.setVisibility(View.VISIBLE);
        // The order is handed over through the application store; if the key holds nothing,
        // setDatas hides the button.
        order = (OfficialOrder) (BaseApplication.mInstance.get("key_notify_new_order"));
        setDatas();
    }

    /**
     * Re-reads the order by id and picks the button state. A status of at least STATUS_ONCAR and
     * not STATUS_CKECKED is matched exactly: ARRIVE shows the boarding label at size 18, ONCAR
     * shows end of service, and OFFCAR shows offline collection only when own_expense is "1". Any
     * other status in that range hides the button. For example, STATUS_OFFCAR with own_expense "0"
     * ends hidden. If the order has left the database, order becomes null and the button keeps its
     * last state until the next call hides it.
     */
    public void setDatas() {
        if (order != null) {
            order = OrderListManager.getInstance(context).getOrder(order.order_id);
            if (order != null) {
                tv_passanger_oncar.setVisibility(View.VISIBLE);
                // order_status is parsed on each comparison and must be a decimal integer string;
                // otherwise parseInt throws out of this method.
                if (Integer.parseInt(order.order_status) >= OfficialOrder.STATUS_ONCAR && Integer.parseInt(order.order_status) != OfficialOrder.STATUS_CKECKED) {
                    if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE) {
                        tv_passanger_oncar.setText("上车");
                        tv_passanger_oncar.setTextSize(18);
                        tv_passanger_oncar.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR) {
                        tv_passanger_oncar.setTextSize(16);
                        tv_passanger_oncar.setText("服务\n结束");
                        tv_passanger_oncar.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_OFFCAR) {
                        tv_passanger_oncar.setTextSize(16);
                        tv_passanger_oncar.setText("线下\n收款");
                        if (order.own_expense != null && order.own_expense.equals("1")) {
                            tv_passanger_oncar.setVisibility(View.VISIBLE);
                        } else {
                            tv_passanger_oncar.setVisibility(View.GONE);
                        }
                    } else {
                        tv_passanger_oncar.setVisibility(View.GONE);
                    }
                } else {
                    // This covers statuses below STATUS_ONCAR and STATUS_CKECKED itself; tapping
                    // the button in this state opens the arrive dialog.
                    tv_passanger_oncar.setText(context.getResources().getString(R.id.bnav_rg_assist_top1_progressbar));
                    tv_passanger_oncar.setTextSize(16);
                    tv_passanger_oncar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_passanger_oncar.setVisibility(View.GONE);
        }
    }

    @InjectView(R.style.ListView)
    ImageView telImg;
    @InjectView(R.style.NSDK_NaviExpandableListStyle)
    FrameLayout layout;
    @InjectView(R.style.ListView_shortcutListEx)
    TextView tv_passanger_oncar;//上车

    /**
     * Taps on the phone icon, the order button and the top-left layout arrive here; any other id
     * falls through to the base class.
     */
    @OnClick({R.style.ListView_shortcutListEx, R.style.ListView, com.android.bbxpc_official_driver.R.id.top_left_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ACTION_DIAL only opens the dialer prefilled with the number from the order's start
            // detail, and the user still places the call. Nothing happens without an order.
            case R.style.ListView:
                if (order != null) {
                    String cellphone = order.getOrder_detail().start.phone;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cellphone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                break;
            case com.android.bbxpc_official_driver.R.id.top_left_layout:
                onBackPressed();
                break;
            // This mirrors the status checks in setDatas and re-reads the order first, so a tap
            // acts on the stored status rather than the one shown when the label was drawn.
            case R.style.ListView_shortcutListEx:
                if (order != null) {
                    order = OrderListManager.getInstance(context).getOrder(order.order_id);
                    if (order != null) {
                        if (Integer.parseInt(order.order_status) >= OfficialOrder.STATUS_ONCAR && Integer.parseInt(order.order_status) != OfficialOrder.STATUS_CKECKED) {
                            // For an arrived order, the boarding dialog is labelled by order_type.
                            // Types 4 and OFFICIAL are split into self-paid or public-paid by
                            // own_expense, and GOODS is titled as loading. An unmatched type keeps
                            // an empty type name and the default title.
                            if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ARRIVE) {
                                String type_name = "";
                                String title = "上车确认";
                                if (Integer.parseInt(order.order_type) == OfficialOrder.CARPOOL) {
                                    type_name = "拼车";
                                    title = "上车确认";
                                } else if (Integer.parseInt(order.order_type) == 4 || Integer.parseInt(order.order_type) == OfficialOrder.OFFICIAL) {
                                    if (order.own_expense != null && order.own_expense.equals("1")) {
                                        type_name = "自费出行";
                                    } else {
                                        type_name = "公费出行";
                                    }
                                    title = "上车确认";
                                } else if (Integer.parseInt(order.order_type) == OfficialOrder.CHARTERED) {
                                    type_name = "包车";
                                    title = "上车确认";
                                } else if (Integer.parseInt(order.order_type) == OfficialOrder.GOODS) {
                                    type_name = "货物";
                                    title = "上货确认";
                                } else if (Integer.parseInt(order.order_type) == OfficialOrder.TAXI) {
                                    type_name = "市内";
                                    title = "上车确认";
                                }
                                OrderOperateUtil.createOnCarDialog(context, order, title, order.getStartNameSex(), type_name, order.getStartAddress(), order.getEndAddress(), null);
                            } else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_ONCAR) {
                                Bundle bundle = new Bundle();
                                bundle.putString("order_id", order.order_id);
                                bundle.putBoolean("isFromHavedGot", false);
                                ((BaseActivity) context).startActivity(OffCarPayMoneyActivity.class, bundle);
                            } else if (Integer.parseInt(order.order_status) == OfficialOrder.STATUS_OFFCAR) {
                                //线下收款
                                OrderOperateUtil.createPayCashDialog(context, order);
                            } else {
                                tv_passanger_oncar.setVisibility(View.GONE);
                            }
                        } else {
                            // For a status below STATUS_ONCAR, or STATUS_CKECKED, this asks the
                            // driver to confirm arrival.
                            OrderOperateUtil.createArriveDialog(context, order, null);
                        }
                    } else {
                        ToastUtil.showToast(context, "订单不存在");
                    }
                } else {
                    ToastUtil.showToast(context, "订单不存在");
                }


                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public MapGLSurfaceView nMapView;

    /**
     * Below Ice Cream Sandwich, any existing map view is destroyed first. A new one is then
     * created, the navigator is initialised on it with the intent extras, and its view replaces
     * whatever the frame held. Exceptions are only logged, leaving the frame as it was.
     */
    private void initNavi(Bundle b) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                BaiduNaviManager.getInstance().destroyNMapView();
            }
            nMapView = BaiduNaviManager.getInstance().createNMapView(this);

            //初始化导航状态及图像诱导对象
            navigatorView = BNavigator.getInstance().init(this, b, nMapView);

            layout.removeAllViews();
            layout.addView(navigatorView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {
        try {
            // Without extras the navigator view is never built, yet the listener is still set and
            // guidance still started.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                initNavi(b);
            }

            // The listener is attached before startNav so the start notification and page jumps
            // reach this screen.
            BNavigator.getInstance().setListener(mBNavigatorListener);

            // 进入导航
            BNavigator.getInstance().onRouteDescWindowShow();
            BNavigator.getInstance().startNav();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The navigator is told about the configuration change before the base class handles it.
        BNavigator.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public boolean isBack = false;

    /**
     * Clears the route planner's observer, confirms the navigator's exit, then finishes and
     * broadcasts the return; the base back handling is not called. If an SDK call throws, the
     * remaining steps, including finish, are skipped.
     */
    @Override
    public void onBackPressed() {
        try {
            isBack = true;
            BNRoutePlaner.getInstance().setObserver(null);
            BNavigator.getInstance().onExitDialogConfirm();
            BaiduNaviManager.getInstance().dismissWaitProgressDialog();
            finish();
            sendBroadcast(new Intent("action_back_from_map"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only onBackPressed handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Analytics page tracking spans the visible period, and the navigator and map resume after
        // the base class; onPause mirrors this.
        MobclickAgent.onPageStart("BaiduNaviActivity");
        super.onResume();
        BNavigator.getInstance().resume();
        BNMapController.getInstance().onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("BaiduNaviActivity");
        super.onPause();
        BNavigator.getInstance().pause();
        BNMapController.getInstance().onPause();
    }


    @Override
    protected void desotryItems() {
        super.desotryItems();
        try {
            BNavigator.destory();
            BNavigator.getInstance();
            BNavigator.destory();
            BNMapController.getInstance();
            BNMapController.destory();
            BNRoutePlaner.getInstance().setObserver(null);
            layout.removeAllViews();
            BaiduNaviManager.getInstance().destroyNMapView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
