package com.android.bbx.driver;

/**
 * 页面基类（ActivityUtil判断用）
 */
public abstract class BbxBaseActivity extends BaseActivity {
}
