/*
 * A text view that redraws itself once a second with an order-related line chosen by type. Each
 * constructor starts a timer whose task posts message 1 to the handler, and the handler builds the
 * text from the fields that setTime fills. For types 0 and 1, time is a start timestamp; for types
 * 2 to 5 it is the key passed to OrderListManager.getOrder. Until setTime is called, type stays
 * -1, so ticks leave the text as it is.
 */
package com.android.bbx.driver.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class TimeView extends TextView implements CommValues{

	/** 类型 */
	private int type = -1;
	
	/** 时间 */
	private String time;
	
	   /** Timer定时器对象，实现时间走动 */
    private final Timer timer = new Timer();
	
    Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				if (type == 0) {
					// Shows the time elapsed from time to now. Both values use the "yyyy-MM-dd
					// HH:mm:ss" pattern.
					TimeView.this.setText(TimeUtil.getBeforeTime("yyyy-MM-dd HH:mm:ss", time, TimeUtil.getTime()));
				} else if (type == 1) {
					TimeView.this.setText("时长费（" + TimeUtil.beforeTime("yyyy-MM-dd HH:mm:ss", time, TimeUtil.getTime()) + "分钟）："  + "+");
				} else if (type == 2) {
					double mile = 0;
					OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(time);
					if (mOrder != null) {
						// The raw value is divided by 1000 and rounded half-up to two places. For
						// example, 12345 gives 12.345, which shows as "12.35". The BigDecimal is
						// built from the string so that it holds the printed decimal rather than
						// the binary double.
						mile = mOrder.miles / 1000.0;
						BigDecimal bd = new BigDecimal(mile+"");
						bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
						TimeView.this.setText("里程费（" + bd.toString() + "公里）："  + "+");
					} else {
						// With no matching order, mile is still 0, so the label reads 0.0.
						TimeView.this.setText("里程费（" + mile+ "公里）："  + "+");
					}
					
				} else if (type == 3) {
					OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(time);
					if (mOrder != null) {
						// Cent-style amounts are divided by 100.0, so 1250 shows "12.5". The int 0
						// is promoted to double and shows "0.0". A missing order leaves the text
						// unchanged.
						TimeView.this.setText(((mOrder.getPrice_detail() != null) ? mOrder.getPrice_detail().off_distance_price / 100.0 : 0) + "");
					}
				} else if (type == 4) {
					OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(time);
					if (mOrder != null) {
						TimeView.this.setText(((mOrder.getPrice_detail() != null) ? mOrder.getPrice_detail().off_time_price / 100.0 : 0) + "");
					}
				} else if (type == 5) {
					OfficialOrder mOrder = OrderListManager.getInstance(context).getOrder(time);
					if (mOrder != null) {
						TimeView.this.setText(((mOrder.getPrice_detail() != null) ? mOrder.getPrice_detail().total / 100.0 : 0) + "");
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
    
    /** 定时器对象，定时更新数据后在Handler中刷新UI界面，显示时间 */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    
    private Context context;
	
	public TimeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.context = context;
		// Ticks every 1000 ms starting at once, until the view leaves its window; each tick only
		// posts message 1, so setText runs on the thread whose looper the handler was created on.
		timer.schedule(task, 0, 1000); 
	}

	public TimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		timer.schedule(task, 0, 1000); 
	}

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		timer.schedule(task, 0, 1000); 
	}

	public TimeView(Context context) {
		super(context);
		this.context = context;
		timer.schedule(task, 0, 1000); 
	}

	/**
	 * The change is seen at the next tick, up to one second later.
	 */
	public void setTime(int type, String time) {
		this.type = type;
		this.time = time;
	}

	/**
	 * The view is removed or its screen destroyed: the timer's thread ends.
	 */
	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}
}
