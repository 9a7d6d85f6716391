/*
 * Shows a swipeable set of intro pages with a row of indicator dots and a start button, and stores
 * 1 under first_usring_lbb in shared preferences. The scroll layout reports page changes through
 * OnViewChange, which moves the disabled dot that marks the current page. The dots array,
 * currentItem and count are filled by initView and must exist before any page change arrives. The
 * start button picks the next screen from an intent extra, and the back key is swallowed so this
 * page cannot be left that way.
 */
package com.android.bbx.driver.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.IntentUtil;
import com.android.bbx.driver.util.LoginUtil;
import com.android.bbx.driver.view.widget.MyScrollLayout;
import com.android.bbx.driver.view.widget.OnViewChangeListener;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;

/**
 * 引导页
 */
public class GuidePageActivity extends BaseActivity implements OnViewChangeListener {

    @InjectView(R.id.startBtn)
    Button startBtn;
    @InjectView(R.id.ScrollLayout)
    MyScrollLayout mScrollLayout;
    @InjectView(R.id.llayout)
    LinearLayout pointLLayout;
    @InjectView(R.id.mainRLayout)
    RelativeLayout mainRLayout;

    private ImageView[] imgs;
    // 记录当前的位置
    private int currentItem;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, false, 0);
        setContentView(com.baidu.navisdk.R.layout.nsdk_layout_network_dialog);
        super.onCreate(savedInstanceState);
        // 执行引导页已加载标记
        SharedPreUtil.putIntValue(context, "first_usring_lbb", 1);
    }

    @Override
    protected void initView() {
        startBtn.setOnClickListener(onClick);
        // There is one dot per page, so pointLLayout needs at least as many ImageView children as
        // the scroll layout has pages; otherwise getChildAt returns null or the cast fails. With
        // zero pages, imgs[0] below throws.
        count = mScrollLayout.getChildCount();
        imgs = new ImageView[count];
        for (int i = 0; i < count; i++) {
            imgs[i] = (ImageView) pointLLayout.getChildAt(i);
            imgs[i].setEnabled(true);
            imgs[i].setTag(i);
        }
        // A disabled dot marks the current page, so page 0 starts selected and every other dot
        // stays enabled.
        currentItem = 0;
        imgs[currentItem].setEnabled(false);
        mScrollLayout.SetOnViewChangeListener(this);
    }

    @Override
    protected void initData() {
    }

    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.startBtn:

                    // 执行引导页已加载标记
                    SharedPreUtil.putIntValue(context, "first_usring_lbb", 1);

                    // Defaults to 0 when the extra is missing, and that sends the user to the
                    // login screen.
                    int isLoginSuccess = getIntent().getIntExtra("key_usring_lbb", 0);

                    if (1 == isLoginSuccess) {
                        // 跳转至首页
                        jumpActivity(MainActivity.class, 0, null);
                        if (null != BaseApplication.mInstance) {
                            //开启app ui前台显示监听
                            BaseApplication.mInstance.addAppObserve();
                        }
                        // The stored id and token default to empty strings when absent.
                        LoginUtil.loginSuccess(context, SharedPreUtil.getStringValue(context, "open_uid_lbb", ""), SharedPreUtil.getStringValue(context, "access_token_lbb", ""));
                    } else {
                        jumpActivity(LoginActivity.class, 0, null);
                    }

                    break;

                default:
                    break;
            }

        }
    };


    /**
     * 页面跳转
     */
    private void jumpActivity(final Class<?> act, long time, final Bundle bundle) {
        if (!isFinishing())
            IntentUtil.toActivity(context, act, time, bundle);
    }


    @Override
    public void OnViewChange(int position) {
        setcurrentPoint(position);
    }

    // 设置底部小点选中状态
    private void setcurrentPoint(int position) {
        // Ignores positions outside 0..count-1 and repeats of the current page. Example: moving
        // from page 0 to page 2 re-enables dot 0, disables dot 2 and sets currentItem to 2.
        if (position < 0 || position > count - 1 || currentItem == position) {
            return;
        }

        imgs[currentItem].setEnabled(true);
        imgs[position].setEnabled(false);
        currentItem = position;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down by returning true, so the activity is not closed; all other
        // keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
