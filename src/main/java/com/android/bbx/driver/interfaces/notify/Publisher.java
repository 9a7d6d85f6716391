/*
 * Keeps one process-wide observer list in a static field, so every subscriber receives every
 * publish call no matter which object registered it. Observers are notified in subscription order,
 * on the thread that calls publish.
 */
package com.android.bbx.driver.interfaces.notify;

import java.util.LinkedList;
import java.util.List;

/**
 * @see 被观察者
 **/
public class Publisher {
    private static List<MyObserver> mObs = new LinkedList<MyObserver>();

    public static void addOb(MyObserver ob) { // 订阅
        if (mObs != null) {
            // contains compares with equals, so registering the same observer twice keeps one
            // entry and it is notified once per publish.
            if (!mObs.contains(ob))
                mObs.add(ob);
        }
    }

    public static void removeOb(MyObserver ob) {
        if (mObs != null) {
            mObs.remove(ob);
        }
    }

    /**
     * @see 广播
     **/
    public static void publish(int type, Object jb) { // 广播订阅者
        if (mObs != null) {
            for (int i = 0; i < mObs.size(); i++) {
                MyObserver ob = mObs.get(i);
                ob.onNotify(type, jb);
            }
        }
    }

    public static void clear() {
        if (mObs != null)
            mObs.clear();
    }

    /**
     * @see 观察者
     **/
    public interface MyObserver {
        /**
         * 接到广播
         *
         * @param type 类型
         * @param jb   数据
         */
        void onNotify(int type, Object jb);
    }

}
