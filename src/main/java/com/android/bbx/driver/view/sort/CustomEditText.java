/*
 * An EditText subclass with no added behaviour. Its constructors forward to the platform ones, so
 * it can be created in code or inflated from XML.
 */
package com.android.bbx.driver.view.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 城市搜索输入框
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
