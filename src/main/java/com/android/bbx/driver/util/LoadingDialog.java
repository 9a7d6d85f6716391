/*
 * Shows the loading_dialog layout as a modal dialog. Every constructor calls init after the
 * superclass constructor, and init sets the content view, the back-key cancel behaviour and a
 * window animation.
 */
package com.android.bbx.driver.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.android.bbxpc_official_driver.R;

/**
 * 加载弹出框
 *
 */
public class LoadingDialog extends Dialog{

	/**
	 * Mirrors the last value given to setCancelable, including the one init sets.
	 */
	private boolean cancelable = true;
	
	public LoadingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		// init calls setCancelable(true), which replaces the cancelable value passed to super.
		init(context,true);
	}
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		init(context,true);
	}
	
	public LoadingDialog(Context context, boolean isLoadCancel) {
		super(context, R.style.Dialog_bocop);
		// Only this constructor lets the caller turn off back-key cancelling.
		init(context,isLoadCancel);
	}
	
	public LoadingDialog(Context context) {
		super(context, R.style.Dialog_bocop);
		init(context,true);
	}

	private void init(Context context, boolean isLoadCancel) {
		View view = View.inflate(context, R.layout.loading_dialog, null);
		setContentView(view);

		setCancelable(isLoadCancel);
		// Touching outside never dismisses the dialog, even when it is cancelable.
		setCanceledOnTouchOutside(false);
		
		// The window animation comes from the Baidu navigation SDK's resources.
		this.getWindow().setWindowAnimations(com.baidu.navisdk.R.anim.nsdk_anim_cycle_interpolator);	
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}
	
	@Override
	public void setTitle(int titleId) {
		// Resolves the string and calls the CharSequence overload.
		setTitle(getContext().getString(titleId));
	}
}
