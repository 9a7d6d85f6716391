/*
 * Drives the driver's home screen: it shows the driver's name, star rating, today's date and
 * weekday, a count of locally stored orders, and a list of unread online-payment messages read
 * from the local order database. The view is inflated and wired up only on the first onCreateView,
 * and the same view is returned on later calls. Refreshes arrive as broadcasts: the receiver
 * registered in init maps each action to one refresh method. The name and star rating come from
 * values cached in BaseApplication.mInstance; when a value is missing, a network task is started,
 * and the receiver re-runs the setter when the matching action arrives.
 */
package com.android.bbx.driver.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.BaseFragment;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.activity.MainActivity;
import com.android.bbx.driver.activity.OfficialMessageAcitivity;
import com.android.bbx.driver.adapter.NotifyMsgAdapter;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.net.task.DevaluateStarTask;
import com.android.bbx.driver.net.task.DriverInfoTask;
import com.android.bbx.driver.util.OrderUtil;
import com.android.bbx.driver.util.StringUtil;
import com.android.bbx.driver.util.Util;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.driver.CountOrderBuild;
import com.dranevo.api.sdk.model.official.driver.returns.DriverInfo;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialOrder;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ValidFragment", "SimpleDateFormat", "HandlerLeak" }) 
public class MainFragment extends BaseFragment{
	
	private TextView tx_mine,tx_more,tx_title;
	private LinearLayout top_left_layout;
	private	ImageView top_left_me,top_logo,top_left_back;
	private RelativeLayout mRelativeLayout;
    private TextView tv_name,tv_status;
    private TextView tv_Score,tv_RankingList,tv_Highpraiserate;
    private TextView time_date,time_week;;
    private RatingBar rb_rating;
    private TextView todayOrderCount;
    private ListView mListView;
    // The same list object is handed to NotifyMsgAdapter in initViews; getMsgDatas clears and
    // refills it in place, and the click handler replaces entries by position, so the adapter and
    // this field must stay one instance.
    private List<OfficialMessage> mList = new ArrayList<OfficialMessage>();
	private NotifyMsgAdapter mNotifyMsgAdapter;
	private View lineView;
    private LinearLayout mHavedOrdersLinear;
    private TextView count;//带办订单数量
	
    public MainFragment() {
    }
    
    @SuppressLint("ValidFragment")
	public MainFragment(BaseApplication mApplication, Activity activty, Context mContext) {
		super(mApplication, activty, mContext);
	}
    
    @SuppressWarnings("deprecation")
	@Override
    public View onCreateView(LayoutInflater inflater ,ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
    	mContext = getActivity();
    	mApplication = (BaseApplication) getActivity().getApplication();
    	mApplication.context = getActivity();
    	
    	// mView survives between calls, so views, listeners and the broadcast receiver are set up
    	// once per fragment instance; a second onCreateView only reuses the cached view.
    	if(mView == null) {
    		Log.e("MainFragment", "-----onCreateView------");
    		mView = inflater.inflate(R.layout.fragment_main, container, false);
    		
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
		
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_Score = (TextView) findViewById(R.id.tv_Score);
		tv_RankingList = (TextView) findViewById(R.id.tv_RankingList);
		tv_Highpraiserate = (TextView) findViewById(R.id.tv_Highpraiserate);
		time_date = (TextView) findViewById(R.id.time_date);
		time_week = (TextView) findViewById(R.id.time_week);
		rb_rating = (RatingBar) findViewById(R.id.rb_rating);
		
		todayOrderCount = (TextView) findViewById(R.id.todayOrderCount);
		mListView = (ListView) findViewById(R.id.mListView);
		lineView = findViewById(R.id.lineView);
		
		top_left_me.setVisibility(View.VISIBLE);
		time_date.setText(Util.StringData());
		time_week.setText(Util.StringWeek());
		
		mNotifyMsgAdapter = new NotifyMsgAdapter(getActivity(), mList);
		mListView.setAdapter(mNotifyMsgAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OfficialMessage msg = (OfficialMessage) mNotifyMsgAdapter.getItem(position);
				// Assumes msg_type holds a number; only unread online-payment messages (msg_isshow
				// "0") react to a tap, and any other message is ignored.
				int msg_type = Integer.valueOf(msg.msg_type);
				if(msg_type == GMsg.ONLINE_OFFICIAL_PAY){
					if(msg.msg_isshow != null && msg.msg_isshow.equals("0")){
						msg.msg_isshow = "1";
						// jsonData is cleared before the model is serialized, so the previous JSON
						// string is not part of the model that becomes the new jsonData stored in
						// the database.
						msg.jsonData = null;
						msg.jsonData = new JsonBuild().setModel(msg).getJsonString1();
						OrderListManager.getInstance(getActivity()).updapteOfficialMessage(msg);
						mList.set(position, msg);
						((BaseActivity) getActivity()).startActivity(OfficialMessageAcitivity.class);
						// This fragment's own receiver listens for this action and calls
						// getMsgDatas, which drops the message just marked "1" from the list.
						getActivity().sendBroadcast(new Intent("action_pay_online_to1"));
					}
				}
			}
		});
		mHavedOrdersLinear = (LinearLayout) findViewById(R.id.mHavedOrdersLinear);
		count = (TextView) findViewById(R.id.count);
	}
	
    @Override
	protected void initEvents() {
    	tx_more.setOnClickListener(this);
    	top_left_layout.setOnClickListener(this);
    	mHavedOrdersLinear.setOnClickListener(this);
	}
    
    @Override
    protected void init() {
    	// One receiver serves every refresh: info actions re-run setDriverInfo, star actions run
    	// setStar, report actions recount orders, pay actions rebuild the message list, and the
    	// on-line and off-line actions only change the status text.
    	receiver = new BaseBroadcast(getActivity()) {
    		@Override
    		public void onReceive(Context context, Intent intent) {
    			super.onReceive(context, intent);
    			String action = intent.getAction();
    			if("action_get_info".equals(action)||"action_get_info_to".equals(action)) {
    				setDriverInfo();
    			}else if("action_notify_report".equals(action)){
    				getCountOrder();
    			}else if("action_notify_report1".equals(action)){
    				getdataS();
    			}else if("action_pay_online_to".equals(action)||"action_pay_online_to1".equals(action)){
    				getMsgDatas();
    			}else if("action_get_star_to".equals(action) || "action_get_star".equals(action)) {
					setStar();
    			}else if("action_on_line_to".equals(action)) {
    				tv_status.setText("，欢迎您回来！");
    			}else if("action_off_line_to".equals(action)) {
    		        tv_status.setText("，您已离线！");
    			}
    		}
    	};
    	
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("action_get_star_to");
    	filter.addAction("action_get_star");
    	filter.addAction("action_get_info");
    	filter.addAction("action_get_info_to");
    	filter.addAction("action_on_line_to");
    	filter.addAction("action_off_line_to");
    	filter.addAction("action_notify_report");
    	filter.addAction("action_notify_report1");
    	filter.addAction("action_pay_online_to");
    	filter.addAction("action_pay_online_to1");
    	// The filter must list every action tested in onReceive; an action that is handled there
    	// but not added here never reaches the receiver.
    	getActivity().registerReceiver(receiver, filter);

    	// Fills the screen once at start-up from cached and local data; later changes come through
    	// the receiver.
    	setDriverInfo();
    	getCountOrder();
    	setStar();
    	getMsgDatas();
    }
    
    @Override
    public void onClick(View mView) {
    	Intent mIntent = null;
		switch (mView.getId()) {
		// The pending-orders row is registered for clicks but takes no action.
		case R.id.mHavedOrdersLinear:
			break;
		case R.id.top_left_layout:
			// Navigation is requested by broadcast rather than by switching fragments here, so
			// whatever listens for these actions decides what to show.
			mIntent = new Intent("action_to_minefragment");
			getActivity().sendBroadcast(mIntent);
			break;
		case R.id.top_right:
			mIntent = new Intent("action_to_morefragment");
			getActivity().sendBroadcast(mIntent);
			break;
		default:
			super.onClick(mView);
			break;
		}
    }
    // Returns true when TimeUtil.beforeTime1, given the creation time in yyyy-MM-dd HH:mm:ss form
    // and the current time, yields more than 24*60*60 = 86400; a value of exactly 86400 still
    // counts as recent.
    public static boolean getTimed(String taketime) {
		return TimeUtil
				.beforeTime1("yyyy-MM-dd HH:mm:ss", taketime, TimeUtil.getTime())>24*60*60?true:false;
	}
    public void getMsgDatas() {
    	// Clearing first means repeated pay broadcasts rebuild the list rather than append
    	// duplicates.
    	mList.clear();
		List<OfficialMessage> mOfficial = OrderListManager
				.getInstance(getActivity()).getOfficialMessages();
		// A message is kept only if its type is ONLINE_OFFICIAL_PAY, msg_isshow is 0, its creation
		// time is non-empty and getTimed says it is not past the limit; a null or empty field at
		// any step skips that message.
		for (OfficialMessage off : mOfficial) {
			if (off.msg_type != null && !off.msg_type.equals("")) {
				int msg_type = Integer.valueOf(off.msg_type);
				if (msg_type == GMsg.ONLINE_OFFICIAL_PAY) {
					if (off.msg_isshow != null && !off.msg_isshow.equals("")) {
						int msg_isshow = Integer
								.valueOf(off.msg_isshow);
						if (msg_isshow == 0) {
							if (off.msg_createtime != null
									&& !off.msg_createtime.equals("")) {
								if (!getTimed(off.msg_createtime)) {
									mList.add(off);
								}
							}
						}
					}
				}
			}
		}
		// The adapter receives the refilled list.
		mNotifyMsgAdapter.setmDatas(mList);
	}
    public void setStar() {
		double star = 0;
		// The cached star must be stored as a Double for this cast.
		if(BaseApplication.mInstance.get("key_driver_star") != null) {
			star = (Double)BaseApplication.mInstance.get("key_driver_star");
		} else {
			// With no cached star, 0 is shown at once and DevaluateStarTask is started; the star
			// actions in the receiver call setStar again once they arrive.
			new DevaluateStarTask(getActivity()).start();
		}
		setStar(star);
	}
    
	public void setDriverInfo() {
		DriverInfo detail = (DriverInfo)BaseApplication.mInstance.get("key_DriverInfo");
		if(detail != null) {
			if(detail.name == null || detail.name.length() < 1) {
				tv_name.setText(detail.name+"师傅");
			} else {
				// Only the first character of the name is kept before 师傅 is appended, e.g. a name
				// "ABC" shows "A师傅".
				try {
					String name=detail.name.substring(0, 1);
					tv_name.setText(name+"师傅");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// With no cached DriverInfo, the name stays as it was until an info action re-runs
			// this method.
			new DriverInfoTask(getActivity()).start();
		}
	}
	
    public void setStar(double star) {
    	// The text and the rating bar both show the value returned by StringUtil.format, so they
    	// stay in step.
    	tv_Score.setText(String.valueOf(StringUtil.format(star)));
    	
    	rb_rating.setRating(StringUtil.format(star));
    }
    int counts = 0;
    protected void getCountOrder() {
    	// Counts every order returned by getOrders from the local database, whatever its status.
    	List<OfficialOrder> mlist = OrderListManager.getInstance(getActivity()).getOrders();
    	count.setText(mlist.size()+"");
    }
    public void getdataS() {
    	List<OfficialOrder> mlist = OrderListManager.getInstance(getActivity()).getOrders();
    	count.setText(mlist.size()+"");
    	for (OfficialOrder officialOrder : mlist) {
			if(Integer.parseInt(officialOrder.order_status) != OfficialOrder.STATUS_ONCAR){
				Integer.parseInt(officialOrder.order_status);
			}
		}
    	
	}
    // Builds a request for orders of type 3 in the window that OrderUtil.getTimes gives for the
    // chosen day.
    public CountOrderBuild getBuild(MainActivity.Count today) {
    	CountOrderBuild build = new CountOrderBuild(getActivity());
		build.access_token = ForSDk.getToken(getActivity());
		build.uid = ForSDk.getUid(getActivity());
		
		build.order_type = 3;	
		String[] times = OrderUtil.getTimes(getActivity(), today);
		// Start and end times are set only when getTimes returns exactly two strings; otherwise
		// the build keeps its default start and end values.
		if(times != null && times.length == 2) {
			build.start_time = times[0];
			Log.e("", "build.start_time :"+build.start_time);
			build.end_time = times[1];
			Log.e("", "build.end_time :"+build.end_time);
		}
		return build;
	}
    
	@Override
	public void onPause() {
		super.onPause();
		// Page tracking: onPageEnd here pairs with onPageStart in onResume under the same page
		// name.
		MobclickAgent.onPageEnd("MainFragment");
	}
	
	@Override
	public void onResume() {
		// The order count is refreshed on every return to the screen, before super.onResume runs.
		getCountOrder();
		super.onResume();
		MobclickAgent.onPageStart("MainFragment");
	};
}
