/*
 * A dialog built from one layout, holding a title, three optional text lines and either a
 * left/right button pair or a single button. Each button click goes to the listener set for that
 * button, if any. setSingle swaps the pair for the single button.
 */
package com.android.bbx.driver.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.bbxpc_official_driver.R;

/**
 * 提示框：标题、内容，左右两个按钮或一个按钮。点击后由调用者自己关闭。
 */
public class MyAlertDailog extends Dialog implements View.OnClickListener {

	private TextView tv_title, tv_content, tv_contentT, tv_content1;
	private TextView btn_left, btn_right, btn_single;
	private View layout_buttons;

	private onClickLeftListener mOnClickLeftListener;
	private onClickRightListener mOnClickRightListener;
	private onClickSingleListener mOnClickSingleListener;

	public MyAlertDailog(Context context) {
		// Views are looked up right after setContentView, so every setter works before show().
		super(context, R.style.alert_dialog);
		setContentView(R.layout.my_alert_dailog);
		tv_title = (TextView) findViewById(R.id.alert_title);
		tv_content = (TextView) findViewById(R.id.alert_content);
		tv_contentT = (TextView) findViewById(R.id.alert_contentT);
		tv_content1 = (TextView) findViewById(R.id.alert_content1);
		layout_buttons = findViewById(R.id.alert_buttons);
		btn_left = (TextView) findViewById(R.id.alert_left);
		btn_right = (TextView) findViewById(R.id.alert_right);
		btn_single = (TextView) findViewById(R.id.alert_single);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		btn_single.setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Overrides Dialog.setTitle so the text goes to the layout's own title view instead of the
		// window title.
		tv_title.setText(title);
	}

	public void setContent(String content) {
		setText(tv_content, content);
	}

	public void setContentT(String content) {
		setText(tv_contentT, content);
	}

	public void setContent1(String content) {
		setText(tv_content1, content);
	}

	/**
	 * Null or empty text hides the line with GONE, so unused content lines take no space.
	 */
	private void setText(TextView tv, String text) {
		tv.setText(text);
		tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setLeftButtonText(String text) {
		btn_left.setText(text);
	}

	public void setRightButtonText(String text) {
		btn_right.setText(text);
	}

	/**
	 * 只显示一个按钮
	 */
	public void setSingle(String text) {
		// Hides the container of the button pair, so the left and right listeners get no clicks
		// after this.
		btn_single.setText(text);
		btn_single.setVisibility(View.VISIBLE);
		layout_buttons.setVisibility(View.GONE);
	}

	public void setOnClickLeftListener(onClickLeftListener l) {
		mOnClickLeftListener = l;
	}

	public void setOnClickRightListener(onClickRightListener l) {
		mOnClickRightListener = l;
	}

	public void setOnClickSingleListener(onClickSingleListener l) {
		mOnClickSingleListener = l;
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view by identity against the three button fields. A click with no
		// listener set is ignored.
		if (v == btn_left) {
			if (mOnClickLeftListener != null)
				mOnClickLeftListener.onClickLeft();
		} else if (v == btn_right) {
			if (mOnClickRightListener != null)
				mOnClickRightListener.onClickRight();
		} else if (v == btn_single) {
			if (mOnClickSingleListener != null)
				mOnClickSingleListener.onClickSingle();
		}
	}

	public interface onClickLeftListener {
		void onClickLeft();
	}

	public interface onClickRightListener {
		void onClickRight();
	}

	public interface onClickSingleListener {
		void onClickSingle();
	}
}
