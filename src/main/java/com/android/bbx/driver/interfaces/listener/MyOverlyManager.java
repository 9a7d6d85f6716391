/*
 * Supplies a fixed set of overlay options to the Baidu map overlay manager base class, which reads
 * them through getOverlayOptions; marker clicks are never consumed here.
 */
package com.android.bbx.driver.interfaces.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @see 地图订单管理器
 **/
public class MyOverlyManager extends OverlayManager {
    List<OverlayOptions> orders = new ArrayList<OverlayOptions>();

    public MyOverlyManager(BaiduMap baiduMap, List<OverlayOptions> orders) {
        super(baiduMap);
        // The caller's entries are copied into this list, so later changes to the caller's list do
        // not show up here, and a null list fails at this point.
        this.orders.addAll(orders);
    }

    /**
     * 清楚订单
     */
    public void clear() {
        orders.clear();
    }

    /**
     * 覆写此方法以改变默认点击行为
     *
     * @param marker 被点击的 marker 对象
     * @return 是否处理了该点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        return false;
    }

    /**
     * 覆写此方法以设置覆盖物
     *
     * @return 要添加到地图上的覆盖物列表
     */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Returns the live internal list rather than a copy, so clear() empties what the base
        // class reads from here.
        return orders;

    }
}
