package com.android.bbx.driver.db;

/**
 * 数据库
 */
public interface DBComm {
}
