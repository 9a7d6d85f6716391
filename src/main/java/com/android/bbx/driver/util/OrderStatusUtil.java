/*
 * Changes the status of an official order after a driver action and shows the confirm dialog for
 * that action. A show* call builds the dialog through create with a click listener for the action.
 * The listener starts a network task. On success the order's order_status field is set, the
 * matching OrderListManager method runs, and two intents are broadcast. The static dialog field is
 * shared by every listener and callback: whichever dialog it holds is dismissed on success or
 * failure. The off-car success path also starts the finish task.
 */
package com.android.bbx.driver.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.FinishCarTask;
import com.android.bbx.driver.net.task.OffCarTask;
import com.android.bbx.driver.net.task.OnCarTask;
import com.android.bbxpc_official_driver.R;
import com.dranevo.api.sdk.model.driver.OffCarBuild;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;

public class OrderStatusUtil implements CommValues {

	/**
	 * Sets the in-memory status string first, then updates the stored record by order_id, so the
	 * object and the local list agree before receivers are told to refresh.
	 */
	public static void onCar(Context context, OfficialOrder order){
		order.order_status = "4";
		OrderListManager.getInstance(context).onCar(order.order_id);
		notifyAction(context);
	}

	public static void offCar(Context context, OfficialOrder order){
		order.order_status = "10";
		OrderListManager.getInstance(context).offCar(order.order_id);
		notifyAction(context);
	}
	
	public static void finish(Context context, OfficialOrder order){
		order.order_status = "100";
		OrderListManager.getInstance(context).finishCar(order.order_id);
		notifyAction(context);
	}
	
	/**
	 * Every status change sends both broadcasts, in this order: first the adapter-refresh action,
	 * then the close-popup action. Only receivers registered for these exact action strings react.
	 */
	public static void notifyAction(Context context){
		// 通知更新订单列表
		context.sendBroadcast(new Intent("action_notify_adapter"));
		context.sendBroadcast(new Intent("action_close_pop"));
	}
	
	public static class Dialog{
		
		/**
		 * Holds only the dialog most recently made by create. Cancel buttons and task callbacks
		 * read this field when they run, not the dialog they were attached to. If a second dialog
		 * opens before a task returns, that task dismisses the second dialog.
		 */
		public static AlertDialog dialog;
		
		public static void showOnCarDialog(Context context, OfficialOrder order){
			Dialog.create(context, order, OfficialOrder.STATUS_ONCAR, new OnCarClick(context, order));
		}
		
		public static void showOffCarDialog(Context context, OfficialOrder order){
			Dialog.create(context, order, OfficialOrder.STATUS_OFFCAR, new OffCarClick(context, order));
		}
		
		public static void showFinishCarDialog(Context context, OfficialOrder order){
			Dialog.create(context, order, OfficialOrder.STATUS_FINISH, new FinishCarClick(context, order));
		}
		
		/**
		 * Inflates dialog_car and fills each view only when findViewById finds it, so a layout
		 * without a view is skipped rather than failing. The title depends on type and on
		 * order.isGoods(). The default branch covers STATUS_FINISH and any other type value.
		 */
		public static AlertDialog create(Context context, OfficialOrder order, int type, View.OnClickListener click) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_car, null);
			TextView tv_title = (TextView)view.findViewById(com.dranevo.api.R.id.tv_title);
			if (tv_title != null) {
				switch (type) {
				case OfficialOrder.STATUS_ONCAR:// 上车
					tv_title.setText(order.isGoods() ? com.baidu.navisdk.R.id.bnav_rg_btn_more : com.baidu.navisdk.R.id.bnav_rg_btn_full_view);
					break;
				case OfficialOrder.STATUS_OFFCAR: // 下车
					tv_title.setText(order.isGoods() ? com.baidu.navisdk.R.id.bnav_rg_btn_speed_set : com.baidu.navisdk.R.id.bnav_rg_zoom_line_right);
					break;
				default:
					tv_title.setText(com.baidu.navisdk.R.id.bnav_rg_btn_net_refresh);
					break;
				}
			}
			TextView tv_start = (TextView)view.findViewById(R.id.tv_start);
			if(tv_start != null){
				tv_start.setText(order.getStartAddress());
			}
			TextView tv_end = (TextView)view.findViewById(R.id.tv_end);
			if(tv_end != null){
				tv_end.setText(order.getEndAddress());
			}
			TextView tv_info = (TextView)view.findViewById(R.id.tv_info);
			if(tv_info != null){
				// Joins the start name/sex, the hour time and the count type with single spaces,
				// for example "X 10:00 Y".
				tv_info.setText(new StringBuilder()
						.append(order.getStartNameSex()).append(" ")
						.append(order.getHourTime()).append(" ")
						.append(OrderUtil.getCountType(context, order)).toString());
			}
			Button btn_ok = (Button)view.findViewById(R.id.btn_ok);
			if (btn_ok != null) {
				btn_ok.setOnClickListener(click);
			}
			Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
			if (btn_cancel != null) {
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) dialog.dismiss();
					}
				});
			}
			dialog = builder.create();
			// show() comes before setContentView because AlertDialog installs its own content when
			// first shown, which would replace a view set earlier.
			dialog.show();
			dialog.setContentView(view);
			return dialog;
		}

		/**
		 * Runs FinishCarTask with driver_id and order_id. On success it updates local state
		 * through finish and then dismisses the dialog. On failure it only dismisses, so the local
		 * status is left as it was. It is called from FinishCarClick and from the off-car success
		 * path.
		 */
		static void onOrderFinish(final Context context, final OfficialOrder order){
	        BaseBBXTask task = new FinishCarTask(context, new BaseBBXTask.Back() {
				
				@Override
				public void success(Object data) {
					finish(context, order);
					if (dialog != null)  dialog.dismiss();
				}
				
				@Override
				public void fail(int status, String msg, Object result) {
					if (dialog != null)  dialog.dismiss();
				}
			}, order.driver_id, order.order_id);
			task.start();
		}
		
		/**
		 * Each click listener keeps the context and order given at construction, in public fields
		 * read only at click time.
		 */
		public static class FinishCarClick implements android.view.View.OnClickListener{

			public OfficialOrder order;
			public Context context;
			
			public FinishCarClick(Context context, OfficialOrder order){
				this.order = order;
				this.context = context;
			}
			
			@Override
			public void onClick(View view) {
				onOrderFinish(context, order);
			}
			
		}
		
		public static class OffCarClick implements android.view.View.OnClickListener{

			public OfficialOrder order;
			public Context context;
			
			public OffCarClick(Context context, OfficialOrder order){
				this.order = order;
				this.context = context;
			}
			
			@Override
			public void onClick(View view) {
		        // An OffCarBuild made from the context is passed with line_id, order_id and
		        // driver_id to the off-car request.
		        OffCarBuild build = new OffCarBuild(context);
		        BaseBBXTask task = new OffCarTask(context, new BaseBBXTask.Back() {
					
					@Override
					public void success(Object data) {
						offCar(context, order);
						if (dialog != null) dialog.dismiss();
						// One off-car confirm leads to two requests. The finish task starts only
						// after the local status is already "10". If the finish request fails, the
						// order stays at that status.
						onOrderFinish(context, order);
					}
					
					@Override
					public void fail(int status, String msg, Object result) {
						if (dialog != null) dialog.dismiss();
					}
				}, order.line_id, order.order_id, order.driver_id, build);
				task.start();
			}
			
		}
		
		public static class OnCarClick implements android.view.View.OnClickListener{

			public OfficialOrder order;
			public Context context;
			
			public OnCarClick(Context context, OfficialOrder order){
				this.order = order;
				this.context = context;
			}
			
			@Override
			public void onClick(View view) {
		        // Arguments go in the order line_id, order_id, driver_id. Local state changes only
		        // in success.
		        BaseBBXTask task = new OnCarTask(context, new BaseBBXTask.Back() {
					
					@Override
					public void success(Object data) {
						onCar(context, order);
						if (dialog != null)  dialog.dismiss();
					}
					
					@Override
					public void fail(int status, String msg, Object result) {
						if (dialog != null) dialog.dismiss();
					}
				}, order.line_id, order.order_id, order.driver_id);
				task.start();
			}
		}
		
		
	}
	
}
