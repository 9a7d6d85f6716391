/*
 * Settings screen that shows the app version, lets the driver pick a route preference stored as an
 * integer, and starts an update check. Radio buttons are matched by their tag. initData checks the
 * button whose tag equals the saved value, then saves the tag of each newly checked button.
 */
package com.android.bbx.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.services.qihoo.MyQihooUpdate;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.LoadingDialog;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;

/**
 * 设置：导航路线偏好（rount_mod，见BaiduNaviUtil.getRountMod）、检查更新
 */
public class SetingActivity extends BaseActivity {

    @InjectView(R.id.seting_rount_group)
    RadioGroup mRountGroup;
    @InjectView(R.id.seting_version)
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status-bar styling and setContentView must come before super.onCreate, because the base
        // class binds views and calls initView there.
        StatusBar.setTranslucentStatus(this, false, R.color.contentcolor_third_p);
        setContentView(R.layout.activity_seting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("设置");
        tx_title.setVisibility(View.VISIBLE);
        tv_version.setText(SystemUtil.getAppVersionName(context));
    }

    @Override
    protected void initData() {
        // 每个选项的tag是保存的路线模式
        String mod = String.valueOf(SharedPreUtil.getIntValue(context, "rount_mod", 0));
        // Example: a saved 2 becomes "2" and checks the child whose tag is the string "2". If no
        // tag matches, no button is checked.
        for (int i = 0; i < mRountGroup.getChildCount(); i++) {
            View child = mRountGroup.getChildAt(i);
            if (mod.equals(child.getTag())) {
                mRountGroup.check(child.getId());
            }
        }
        // The listener is attached after the initial check, so restoring the saved choice does not
        // write it back.
        mRountGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View child = group.findViewById(checkedId);
                if (child != null) {
                    // Each child's tag must be a numeric string. Any other tag fails the cast or
                    // parseInt.
                    SharedPreUtil.putIntValue(context, "rount_mod", Integer.parseInt((String) child.getTag()));
                }
            }
        });
    }

    @OnClick({R.id.top_left_layout, R.id.seting_update})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_layout:
                finish();
                break;
            case R.id.seting_update:// 检查更新
                new MyQihooUpdate(this, new LoadingDialog(context), MyQihooUpdate.TYPE_SET).onStart();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
