/*
 * Base for network tasks. onPreExecute checks connectivity and either schedules a delayed loading
 * dialog or fails at once through the handler. A subclass's doInBackground returns a response
 * object, and onPostExecute turns it into one call to onSuccess or onFailed before dismissing the
 * dialog. The isLoading and isCancel flags are shared between the delayed showDialog runnable and
 * the completion path, so a late runnable never opens the dialog after the task has ended.
 * Subclasses supply doInBackground, onSuccess and onFailed.
 */
package com.android.bbx.driver.net.base;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.bbx.driver.util.LoadingDialog;
import com.android.bbx.driver.util.Logs;
import com.baidu.navisdk.R;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * @see 异步加载
 **/
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
    protected Context context;
    private LoadingDialog dialog;
    public int type;
    /**
     * 超时状态码
     */
    public static int OUTTIME_TOKEN = 200;
    /**
     * 网络链接错误
     */
    public static int NET_ERROR = 1000007;
    /**
     * Delay in milliseconds before the loading dialog appears. A request that finishes within 500
     * ms never shows it, because onPostExecute clears isLoading and disDialog sets isCancel before
     * the posted runnable runs.
     */
    public int DELAY_TIME = 500;
    /**
     * 弹窗信息
     */
    private String msg;
    /**
     * 是否显示提示框
     */
    private boolean isShow = true;
    /**
     * 是否返回字符串
     */
    private boolean isReturnString = false;
    /**
     * 是否可以返回按键点击取消
     */
    public boolean isLoadCancel = true;
    /**
     * 是否正在加载
     */
    public boolean isLoading = false;
    public boolean isCancel = false;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the task. Message what=1 is the offline failure sent by onPreExecute.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    BaseAsyncTask.this.disDialog();
                    BaseAsyncTask.this.onFailed(-10000,
                            BaseAsyncTask.this.context.getResources()
                                    .getString(R.id.bnav_rg_iv_netrefresh_newbie_close),
                            null);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    public Runnable showDialog = new Runnable() {
        @Override
        public void run() {
            BaseAsyncTask.this.showDialog();
        }
    };

    public BaseAsyncTask(Context context, boolean isShow) {
        this.context = context;
        this.isShow = isShow;
        if (isShow)
            initDialog();
    }

    /**
     * Leaves isShow at its default of true, so this constructor always prepares a loading dialog.
     */
    public BaseAsyncTask(Context context) {
        this.context = context;
        if (isShow)
            initDialog();
    }

    public BaseAsyncTask(Context context, String msg, boolean isShow) {
        this.context = context;
        this.msg = msg;
        this.isShow = isShow;
        if (isShow)
            initDialog();
    }

    /**
     * 创建弹窗
     */
    private void initDialog() {
        // The dialog takes isLoadCancel as it is at this moment. Since this runs inside the
        // constructor, a later setLoadCancel call does not change the dialog already built.
        dialog = new LoadingDialog(context, isLoadCancel);
        if (msg == null || TextUtils.isEmpty(msg))//弹窗信息为空的时候
            msg = context.getString(R.id.bubble_view);
    }

    /**
     * 顯示加載框
     */
    private void showDialog() {
        try {
            // Each guard stops a stale show: isCancel is set once the dialog has been dismissed,
            // isLoading is cleared when the result arrives, and the isShowing check avoids showing
            // it twice.
            if (!isCancel) {
                if (isLoading) {
                    if (dialog != null) {
                        if (!dialog.isShowing()) {
                            if (isShow) {
                                isCancel = false;
                                dialog.show();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭弹窗
     */
    private void disDialog() {
        try {
            if (dialog != null) {
                // Setting isCancel here also stops a showDialog runnable still pending on the
                // handler from opening the dialog later.
                isCancel = true;
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有网络时延迟显示加载框,无网络时通过handler回调失败
     */
    @Override
    protected void onPreExecute() {
        // Without network the task is cancelled, so the failure delivered through the handler is
        // the only one and onPostExecute never runs.
        if (SystemUtil.getNetworkStatus(context)) {
            super.onPreExecute();
            isLoading = true;
            if (isShow) {
                handler.postDelayed(showDialog, DELAY_TIME);
            }
        } else {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            cancel(true);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Connectivity is checked again. If the network dropped during the request, any result is
        // discarded and the caller gets NET_ERROR instead.
        if (SystemUtil.getNetworkStatus(context)) {
            isLoading = false;
            if (result instanceof BaseNetwork) {
                BaseNetwork baseNetwork = (BaseNetwork) result;
                if (baseNetwork != null && baseNetwork.getSuccess()) {
                    // isReturnString chooses the raw response string over the parsed data object;
                    // it defaults to false.
                    if (isReturnString) {
                        onSuccess(baseNetwork.getString());
                    } else {
                        onSuccess(baseNetwork.getData());
                    }
                } else {
                    // 请求失败
                    int code = baseNetwork.getCode();
                    // Both -10105 and -10108 are reported as OUTTIME_TOKEN with the server
                    // message, so code -10108 becomes onFailed(200, msg, null).
                    if (code == -10105 || code == -10108) {
                        onFailed(OUTTIME_TOKEN, baseNetwork.getMsg(), null);
                    } else if (code == -10000) {
                        onFailed(code, context.getResources().getString(R.id.bnav_rg_iv_netrefresh_newbie_close), null);
                    } else {
                        onFailed(code, baseNetwork.getMsg(), baseNetwork.getData());
                    }
                }
            } else {
                // Any result that is not a BaseNetwork, including null, is treated as code -10000
                // with the fixed resource message.
                onFailed(-10000,
                        context.getResources().getString(R.id.bnav_rg_iv_netrefresh_newbie_close), null);
            }
            // The dialog is dismissed only after the callback has run, so it stays up while
            // onSuccess or onFailed executes.
            disDialog();
            super.onPostExecute(result);
        } else {
            Logs.e("-------disDialog----");
            disDialog();
            onFailed(NET_ERROR, context.getResources().getString(R.id.bnav_rg_iv_netrefresh_newbie_close), null);
        }

    }

    /**
     * 请求成功
     *
     * @param result
     */
    public abstract void onSuccess(Object result);

    /**
     * 请求失败
     *
     * @param status
     * @param msg
     */
    public abstract void onFailed(int status, String msg, Object result);

    protected int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    /**
     * 是否需要返回字符串
     *
     * @param isReturnString
     */
    public void setIsReturnString(boolean isReturnString) {
        this.isReturnString = isReturnString;
    }

    public void setLoadCancel(boolean b) {
        this.isLoadCancel = b;
    }

    // 关闭页面
    public void finishAct() {
        // Only an Activity context that is not already finishing is finished; any other context is
        // left alone.
        if (isAct()) {
            Activity act = (Activity) context;
            if (!act.isFinishing()) {
                act.finish();
            }
        }
    }

    // 是否是页面跳转
    public boolean isAct() {
        return context instanceof Activity;
    }

}
