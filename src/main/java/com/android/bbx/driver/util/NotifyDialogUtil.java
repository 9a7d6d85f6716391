/*
 * Builds a notice dialog from the dialog_notify layout that cannot be cancelled, fills in its
 * title, message and up to two buttons, and speaks the title and message through BaiduTTSUtil. The
 * resource-id overloads turn ids into strings and pass them to the string overload, which shows
 * the dialog and then calls init. Each button closes the dialog through OnBaseClick before calling
 * OnAction.
 */
package com.android.bbx.driver.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.DebugUtil;

public class NotifyDialogUtil {

	/**
	 * -1 for either button id means no text, which init turns into a missing button; here tag is
	 * already text.
	 */
	public static void create(Context context, String tag, String msg, int okResID,
			int cancelResID, OnAction action) {
		String ok = "" , cancel = "";
		if(okResID != -1 ){
			ok = context.getString(okResID);
		}
		if(cancelResID != -1){
			cancel = context.getString(cancelResID);
		}
		create(context, tag, msg,ok,cancel,action);
	}
	
	/**
	 * Same as above, except tag is also a string resource id; it has no -1 check, so it must name
	 * an existing string.
	 */
	public static void create(Context context,int tag, String msg, int okResID,
			int cancelResID, OnAction action) {
		String ok = "" , cancel = "";
		if(okResID != -1 ){
			ok = context.getString(okResID);
		}
		if(cancelResID != -1){
			cancel = context.getString(cancelResID);
		}
		DebugUtil.printDebugInfo("--------6----------");
		create(context,  context.getString(tag),msg,ok,cancel,action);
	}
	

	public static void create(Context context, String tag, String msg, String okRes, String cancelRes, OnAction action) {
		Dialog dialog = new Dialog(context ,R.style.alert_dialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_notify, null);
		// Back presses and outside taps do not close the dialog, so it closes only through
		// dismiss, for example on a button tap.
		dialog.setCancelable(false);
		dialog.show();
		dialog.setContentView(layout);
		init(layout, dialog, tag, msg, okRes, cancelRes, action);	
		// The spoken text joins title and message with a comma: the title "Notice" and message
		// "Order cancelled" are read as "Notice,Order cancelled".
		BaiduTTSUtil.play(context, tag +"," +msg);
		
	}

	public static void init(View layout, final Dialog dialog, final String tag, String msg, String okRes, String cancelRes,
			final OnAction action) {
		if (!TextUtils.isEmpty(tag)) {
			TextView tv_tag = (TextView) layout.findViewById(R.id.tv_tag);
			tv_tag.setText(tag);
		}
		if (!TextUtils.isEmpty(msg)) {
			TextView tv_note = (TextView) layout.findViewById(R.id.tv_notify);
			tv_note.setText(msg);
		}
		// The OK button is changed only when it has text, so otherwise it keeps the layout's own
		// visibility; the cancel button is hidden explicitly instead.
		if (!TextUtils.isEmpty(okRes )) {
			Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(okRes);
			btn_ok.setOnClickListener(new OnBaseClick(dialog) {
				
				@Override
				public void onClick(View view) {
					// super.onClick dismisses the dialog first, so onOk runs after it has closed.
					super.onClick(view);
					if(action != null){
						action.onOk();
					}
				}
			});
		} 
		Button btn_cancel = (Button)layout.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(cancelRes)) {			
			btn_cancel.setText(cancelRes);
			btn_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setOnClickListener(new OnBaseClick(dialog) {
				@Override
				public void onClick(View view) {
					super.onClick(view);
					if(action != null){
						action.onCancel();
					}
				}
				
			});
		}else if(btn_cancel != null){
			btn_cancel.setVisibility(View.GONE);
		}
	}

	/**
	 * Click listener base that dismisses its dialog; subclasses call super.onClick to close it,
	 * and dismiss does nothing when the dialog is null.
	 */
	public static abstract class OnBaseClick implements android.view.View.OnClickListener {

		public Dialog dialog;

		public OnBaseClick(Dialog dialog) {
			this.dialog = dialog;
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		@Override
		public void onClick(View view) {
			dismiss();
		}

	}

	public  interface OnAction {

		void onOk();

		void onCancel();

	}

}
