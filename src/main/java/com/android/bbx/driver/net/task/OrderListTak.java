/*
 * Downloads the driver's order list page by page and stores it locally. Each task sends the shared
 * OrderListBuild as an OrderListNet request. On success the page is inserted through
 * OrderListManager; a full page starts a new task for the next page with the same build, and a
 * short page ends the chain with the action_notify_adapter1 broadcast. On failure, isShow decides
 * whether a message is played or that broadcast is sent.
 */
package com.android.bbx.driver.net.task;

import android.content.Context;
import android.content.Intent;

import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.android.bbx.driver.util.Logs;
import com.dranevo.api.sdk.model.official.driver.OrderListBuild;
import com.dranevo.api.sdk.model.official.driver.returns.OrderList;
import com.dranevo.api.sdk.net.official.driver.OrderListNet;

public class OrderListTak extends BaseBBXTask {

    boolean isShow;

    /**
     * Every task in the chain, including the follow-up ones, rewrites the caller's build with the
     * driver's uid, a page size of 20 and flag 1, so any limit set by the caller is replaced.
     */
    public OrderListTak(Context context, OrderListBuild build, boolean isShow) {
        super(context, isShow);
        this.isShow = isShow;
        this.build = build;
        this.build.driver_id = ForSDk.getUid(context);
        this.build.limit = 20;

        this.build.flag = 1;
    }

    OrderListBuild build;

    int loadedCount = 0;

    /**
     * Stores nothing when the page has no list; the lock is this task instance.
     */
    public synchronized void get(OrderList object) {
        if (object.list != null) {
            OrderListManager.getInstance(context).insert(object.list);
        }

    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof OrderList) {
            OrderList orderList = (OrderList) object;

            Logs.e("----------OrderListTak-----");
            get(orderList);
            int size = orderList.list == null ? 0 : orderList.list.size();

            // The build is shared by the whole chain, so its pos carries the running count.
            loadedCount = build.pos + size;

            // a full page means there may be more orders; fetch the next page
            if (size >= build.limit) {
                // Reuses the same build for the next page, e.g. after pages of 20 and 20, pos
                // becomes 40.
                build.index = 0;
                build.pos = loadedCount;
                new OrderListTak(context, build, isShow).start();
            } else {
                // For example, with pos 20 and a page of 7 orders, loadedCount is 27, and because
                // 7 is below the limit of 20 the chain stops here.
                Logs.e("-------OrderListTak---OrderListTak----OrderListTak-");
                context.sendBroadcast(new Intent("action_notify_adapter1"));
            }
        }
    }


    @Override
    public void onFailed(int state, String error, Object object) {
        super.onFailed(state, error, object);
        if (isShow) {
            BaiduTTSUtil.play(context, "订单列表刷新失败！");
        } else {
            context.sendBroadcast(new Intent("action_notify_adapter1"));
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return new OrderListNet(context, build.toJson());
    }
}
