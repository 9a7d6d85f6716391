/*
 * A modal loading dialog: back can close it only when built cancelable, and an outside touch never
 * can; its content view animates only between show and dismiss.
 */
package com.dranevo.api.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dranevo.api.R;

/**
 * 加载框: layout loading_dialog in the loadingDialog style; its content runs anim loading while
 * shown.
 */
public class LoadingDialog extends Dialog {

	private View view;

	public LoadingDialog(Context context, boolean cancelable) {
		super(context, R.style.loadingDialog);
		view = View.inflate(context, R.layout.loading_dialog, null);
		setContentView(view);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();
		view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading));
	}

	@Override
	public void dismiss() {
		// Stops the animation that show started, before the window goes away.
		view.clearAnimation();
		super.dismiss();
	}
}
