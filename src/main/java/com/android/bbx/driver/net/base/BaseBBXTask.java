/*
 * Adds a start method and a Back callback interface on top of the async task base. start calls
 * execute. By default onFailed writes the concrete class name, status and message to the log.
 */
package com.android.bbx.driver.net.base;

import android.content.Context;

import com.android.bbx.driver.util.Logs;

/**
 * @see 项目的异步请求基类，start()执行，结果通过back回调
 **/
public abstract class BaseBBXTask extends BaseAsyncTask {
    protected Back back;

    public BaseBBXTask(Context context) {
        super(context);
    }

    public BaseBBXTask(Context context, boolean isShow) {
        super(context, isShow);
    }

    /**
     * 执行请求
     */
    public void start() {
        execute();
    }

    /**
     * Failures are only logged here; each task shows or speaks its own message.
     */
    @Override
    public void onFailed(int status, String msg, Object result) {
        // getSimpleName names the concrete task, for example VehicleInfoTask.
        Logs.e("-------" + getClass().getSimpleName() + "----onFailed---status:" + status + "---msg:" + msg);
    }

    public interface Back {
        void success(Object object);

        void fail(int status, String msg, Object object);
    }
}
