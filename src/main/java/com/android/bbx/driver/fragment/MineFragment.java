/*
 * Shows the driver's "Me" page: the name, the star rating, today's served-order count and the
 * total comment count, with rows that open the orders and comments screens, a balance row that
 * only shows a toast, and a logout confirmation. The view is inflated once and reused, like the
 * home screen. Each onResume empties two accumulator lists and starts two paging chains, one over
 * history orders and one over comments. Each chain asks for 20 items, and its success callback
 * asks for the next page until a page comes back short, then writes the total count. The receiver
 * only refreshes the name and the stars.
 */
package com.android.bbx.driver.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.BaseFragment;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.activity.MineCommentsActivity;
import com.android.bbx.driver.activity.MineOrdersActivity;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.DevaluateListTask;
import com.android.bbx.driver.net.task.DevaluateStarTask;
import com.android.bbx.driver.net.task.DriverInfoTask;
import com.android.bbx.driver.net.task.HistoryOrderTask;
import com.android.bbx.driver.util.LoginUtil;
import com.android.bbx.driver.util.OrderUtil;
import com.android.bbx.driver.util.StringUtil;
import com.android.bbx.driver.view.widget.MyAlertDailog;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.driver.DevaluateListBuild;
import com.dranevo.api.sdk.model.official.driver.OrderListBuild;
import com.dranevo.api.sdk.model.official.driver.returns.Comment;
import com.dranevo.api.sdk.model.official.driver.returns.DevaluateList;
import com.dranevo.api.sdk.model.official.driver.returns.DriverInfo;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.model.official.driver.returns.OrderList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MineFragment extends BaseFragment {
	
	private TextView tx_mine,tx_more,tx_title;
	private LinearLayout top_left_layout;
	private	ImageView top_left_me,top_logo,top_left_back;
	private RelativeLayout mRelativeLayout,orderRelative,balance_Relative,comments_mRelative;
    private TextView tv_name,tv_Score,mine_test_version;
    private RatingBar rb_rating;
    private TextView ordersCount,commentsCount; 
    /**
     * This is the window set by onResume; pages after the first read these fields, not the
     * parameters, so they must hold the same window as the first request.
     */
    public String time_start;
	public String time_end;
    
    
	public MineFragment() {
	}
	
	@SuppressLint("ValidFragment")
	public MineFragment(BaseApplication mApplication, Activity activty, Context mContext) {
		super(mApplication, activty, mContext);
	}
	 
	
    @SuppressWarnings("deprecation")
	@Override
    public View onCreateView(LayoutInflater inflater ,ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
    	mContext = getActivity();
    	mApplication = (BaseApplication) getActivity().getApplication();
    	mApplication.context = getActivity();
    	
    	// Setup runs only when no view is cached, so the receiver below is registered once per
    	// fragment instance.
    	if(mView == null) {
    		mView = inflater.inflate(R.layout.fragment_mine, container, false);
    		
    		initViews();
    		initEvents();
    		init();
    	}
        FragmentCache(mView);
        return mView;
    }
    
    @Override
	protected void initViews() {
		tx_mine = (TextView) findViewById(R.id.top_left);
		tx_more = (TextView) findViewById(R.id.top_right);
		tx_title = (TextView) findViewById(R.id.top_title);
		top_left_layout = (LinearLayout) findViewById(R.id.top_left_layout);
		top_left_me = (ImageView) findViewById(R.id.top_left_me);
		top_logo = (ImageView) findViewById(R.id.top_logo);
		top_left_back = (ImageView) findViewById(R.id.top_left_back);

		mRelativeLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
		orderRelative = (RelativeLayout) findViewById(R.id.orderRelative);
		balance_Relative=  (RelativeLayout) findViewById(R.id.balance_Relative);
		comments_mRelative=  (RelativeLayout) findViewById(R.id.comments_mRelative);
		
		rb_rating = (RatingBar) findViewById(R.id.rb_rating);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_Score = (TextView) findViewById(R.id.tv_Score);
		
		mine_test_version = (TextView) findViewById(R.id.mine_test_version);
		
		ordersCount = (TextView) findViewById(R.id.ordersCount);
		commentsCount = (TextView) findViewById(R.id.commentsCount);

		// The left header area is hidden here and the right header text is used as a back button.
		top_left_layout.setVisibility(View.GONE);
		 tx_title.setText("我");
		tx_more.setText("返回");
	}
    
    @Override
	protected void initEvents() {
    	tx_more.setOnClickListener(this);
    	balance_Relative.setOnClickListener(this);
    	orderRelative.setOnClickListener(this);
    	comments_mRelative.setOnClickListener(this);
    	mine_test_version.setOnClickListener(this);
    	mine_test_version.setOnClickListener(this);
	}
    @Override
	protected void init() {
    	// Handles only the info and star actions; order and comment counts are refreshed in
    	// onResume instead.
    	receiver = new BaseBroadcast(getActivity()) {
    		@Override
    		public void onReceive(Context context, Intent intent) {
    			super.onReceive(context, intent);
    			String action = intent.getAction();
    			if("action_get_info".equals(action)||"action_get_info_to".equals(action)) {
    				setDriverInfo();
    			}else if("action_get_star_to".equals(action) || "action_get_star".equals(action)) {
					setStar();
    			}
    		}
    	};
    	
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("action_get_star_to");
    	filter.addAction("action_get_star");
    	filter.addAction("action_get_info");
    	filter.addAction("action_get_info_to");
    	getActivity().registerReceiver(receiver, filter);
    	
    	setDriverInfo();
    	setStar();
    }
	
    @SuppressLint("NewApi")
	@Override
    public void onClick(View mView) {
    	Intent intent = null;
		switch (mView.getId()) {
		case R.id.top_right:
			// Returning to the home screen is requested by broadcast, as on the home screen
			// itself.
			intent = new Intent("action_to_mainfragment");
			getActivity().sendBroadcast(intent);
			break;
			
		case R.id.balance_Relative:
			ToastUtil.showToast(getActivity(), "敬请期待！");
			break;
		case R.id.orderRelative:
			//服务订单
			((BaseActivity) getActivity()).startActivity(MineOrdersActivity.class);
			break;
		case R.id.comments_mRelative:
			//我的评价
			((BaseActivity) getActivity()).startActivity(MineCommentsActivity.class);
			break;
		case R.id.mine_test_version:
			final MyAlertDailog  dialog = new MyAlertDailog(getActivity());
			dialog.setTitle("提醒");
			dialog.setContent("是否退出当前账号？");
			dialog.setLeftButtonText("取消");
			dialog.setRightButtonText("确定");
			// The dialog was just created and is never null here; it is shown before its listeners
			// are attached, which still works because a click has to come after this method
			// returns.
			if(dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
				
				@Override
				public void onClickLeft() {
					dialog.dismiss();
				}
			});
			
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
				@Override
				public void onClickRight() {
					dialog.dismiss();
					
					// The exit flag is set before LoginUtil.exit runs, so it is already true while
					// the exit is carried out.
					BaseApplication.mInstance.isonAppExit=true;
					LoginUtil.exit(getActivity());
					
				}
			});
			
			break;
		default:
			super.onClick(mView);
			break;
		}
    }
    
    /**
     * Pages through the orders in a time window, 20 at a time, collecting them in mOrders. A full
     * page asks for the next one with pos equal to the number collected so far and the idx the
     * server returned. A short, empty or null page ends the paging and shows the total. Example:
     * 45 orders arrive as 20, 20, 5 at pos 0, 20, 40, and 45 is shown. Exactly 40 orders need a
     * third, empty page.
     */
    public void getHistoryList(String start_time , String end_time ,  int pos , int index){
    	OrderListBuild build = new OrderListBuild(getActivity());
		build.order_time_start = start_time;
		build.order_time_end = end_time;
		build.pos = pos;
		build.index = index;
		build.driver_id = ForSDk.getUid(getActivity());
		// Page size 20 must match the size<20 test in the callback; if the two differ, paging
		// either stops early or never ends on a full final page.
		build.limit = 20;	
		build.flag = 2;

		new HistoryOrderTask(false, getActivity(), build, new BaseBBXTask.Back() {

			@Override
			public void success(Object object) {
				if(object != null && object instanceof OrderList) {
					OrderList orderList = (OrderList) object;
					if(orderList.list != null && orderList.list.size() != 0){
						mOrders.addAll(orderList.list);
					}
					if(orderList.list == null || orderList.list.size()<20){
						ordersCount.setText(mOrders.size()+"");
					}else{
						getHistoryList(time_start, time_end, mOrders.size(),orderList.idx);
					}
				}
			}

			@Override
			public void fail(int status, String msg, Object object) {
				// On a failure the count shows 0 even if earlier pages had already added orders.
				ordersCount.setText("0");
			}

			
		}).start();
    }
    
    
    /**
     * Accumulates orders across pages of one chain; only its size is shown, and onResume must
     * clear it before a new chain starts.
     */
    private List<OfficialOrder> mOrders = new ArrayList<OfficialOrder>();
    
    public void setStar() {
		double star = 0;
		if(BaseApplication.mInstance.get("key_driver_star") != null) {
			star = (Double)BaseApplication.mInstance.get("key_driver_star");
		} else {
			// With no cached star, 0 is shown until a star action calls setStar again.
			new DevaluateStarTask(getActivity()).start();
		}
		setStar(star);
	}
    
	public void setDriverInfo() {
		DriverInfo detail = (DriverInfo)BaseApplication.mInstance.get("key_DriverInfo");
		if(detail != null) {
			if(detail.name ==null || detail.name.length() < 1) {
				tv_name.setText(detail.name+"师傅");
			} else {
				try {
					// Only the first character of the name is shown before 师傅.
					String name=detail.name.substring(0, 1);
					tv_name.setText(name+"师傅");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// With no cached DriverInfo, the name waits for an info action.
			new DriverInfoTask(getActivity()).start();
		}
	}
	
    public void setStar(double star) {
    	tv_Score.setText(String.valueOf(StringUtil.format(star)));
		rb_rating.setRating(StringUtil.format(star));
    }
    
    
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineFragment");
		// Today's window comes from OrderUtil.getTimes; if it does not return two strings, no
		// order request is made and the order count keeps its last text.
		String[] times = OrderUtil.getTimes(getActivity(), MainActivity.Count.Today);
		// Clearing before each chain keeps counts from adding up over resumes; the order and
		// comment chains each fill only their own list.
		mOrders.clear();
		if(times != null && times.length == 2) {
			time_start=times[0];
			time_end=times[1];

			getHistoryList(times[0], times[1],0, 0);
		}
		
		// Comments are counted over all time, with no window, starting at position 0.
		mComments.clear();
		getCommentsData(0);
	};
	
	
	public void getCommentsData(int pos) {
		DevaluateListBuild build = new DevaluateListBuild(getActivity());
		build.driver_id = ForSDk.getUid(getActivity());
		build.limit = 20;
		// pos is the number of comments collected so far, so each page starts where the last one
		// ended.
		build.pos = pos;
		new DevaluateListTask(getActivity(), false, build, new BaseBBXTask.Back() {

			@Override
			public void fail(int status, String msg, Object object) {
					// A failure on any page shows 0, discarding pages already counted.
					commentsCount.setText("0");
			}

			@Override
			public void success(Object object) {
				if(object != null && object instanceof DevaluateList) {
					DevaluateList mDevaluateList = (DevaluateList) object;
					if(mDevaluateList.list != null && mDevaluateList.list.size() != 0){
						mComments.addAll(mDevaluateList.list);
					}
					// A page shorter than 20, empty or null, ends the chain: 25 comments arrive as
					// 20 at pos 0 and 5 at pos 20, and 25 is shown; exactly 20 needs a second,
					// empty page before 20 is shown.
					if(mDevaluateList.list == null || mDevaluateList.list.size()<20){
						commentsCount.setText(mComments.size()+"");
					}else{
						getCommentsData(mComments.size());
					}
					
				}
				
			}
			
		}).start();
	}
	/**
	 * Holds the comments gathered by one getCommentsData chain; only its size is used.
	 */
	private List<Comment> mComments = new ArrayList<Comment>();
	
	
	
}
