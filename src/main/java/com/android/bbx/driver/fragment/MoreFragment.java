/*
 * Builds the driver app's "More" screen: a grid of six tiles for offline maps, message notices,
 * settings, customer service and two blank slots. The view is inflated once and reused. init()
 * fills the tile list, binds it to MoreGridViewAdapter and registers a broadcast receiver. The
 * message tile's number comes from getMsgDatas(). It is taken when the tiles are built and counted
 * again whenever either online-pay broadcast arrives. Clicks are dispatched by grid position, so
 * the tile order in init() and the position checks must stay aligned.
 */
package com.android.bbx.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.BaseApplication;
import com.android.bbx.driver.BaseFragment;
import com.android.bbx.driver.activity.DownloadOffBdMapActivity;
import com.android.bbx.driver.activity.OfficialMessageAcitivity;
import com.android.bbx.driver.activity.SetingActivity;
import com.android.bbx.driver.adapter.MoreGridViewAdapter;
import com.android.bbx.driver.db.manager.OrderListManager;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.interfaces.comm.CommValues;
import com.android.bbx.driver.model.MoreModel;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.TcInfoTask;
import com.android.bbx.driver.util.BaiduTTSUtil;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.official.driver.returns.OfficialMessage;
import com.dranevo.api.sdk.model.official.driver.returns.TcInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment {

	private TextView tx_mine;
	private TextView tx_more, tx_title;
	private LinearLayout top_left_layout;
	private ImageView top_left_me, top_logo, top_left_back;
	
	private RelativeLayout mRelativeLayout;
	private MoreGridViewAdapter mMoreGridViewAdapter;
	/**
	 * Tiles in display order. The receiver writes element 1 and the click handler maps positions 0
	 * to 3, so inserting or reordering tiles means adjusting both.
	 */
	private ArrayList<MoreModel> mList = new ArrayList<MoreModel>();
	private GridView mGridView;
	/**
	 * Latest count from getMsgDatas(). It is set when init() builds the tiles and again by the
	 * receiver on each matching broadcast.
	 */
	private int msgUnreadCount=0;

	/**
	 * The system can recreate the fragment through this no-argument constructor, so the values the
	 * other constructor takes are not always set; that is why onCreateView() reads the context and
	 * application from the attached activity.
	 */
	public MoreFragment() {

	}

	public MoreFragment(BaseApplication mApplication, Activity mActivity,
			Context mContext) {
		super(mApplication, mActivity, mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		mApplication.context = getActivity();
		// mView outlives repeated onCreateView() calls, so inflation, view lookup and the receiver
		// registration in init() run only the first time for this instance.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_more, container, false);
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
		top_left_back=(ImageView)findViewById(R.id.top_left_back);
		
		mRelativeLayout=(RelativeLayout)findViewById(R.id.mRelativeLayout);
		mGridView=(GridView)findViewById(R.id.mGridView);

		// The shared title bar is adapted for this screen: the back icon shows, the logo and
		// right-hand action are hidden, and the title reads "More".
		top_left_back.setVisibility(View.VISIBLE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);

		tx_title.setText("更多");
		tx_mine.setText("");
		tx_title.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initEvents() {
		top_left_layout.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// onReceive runs on the main thread, the same thread that runs init(), so no broadcast is
		// handled before init() has created mMoreGridViewAdapter below.
		receiver=new BaseBroadcast(getActivity()) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if (CommValues.ACTION_PAY_ONLINE_TO.equals(action)
						|| CommValues.ACTION_PAY_ONLINE_TO1.equals(action)) {
					// Element 1 is the message tile: its number is replaced with a fresh count and
					// the grid is redrawn.
					msgUnreadCount=getMsgDatas();
					((MoreModel) mMoreGridViewAdapter.getmDatas().get(1)).setIsread(msgUnreadCount);
					mMoreGridViewAdapter.notifyDataSetChanged();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(CommValues.ACTION_PAY_ONLINE_TO);
		filter.addAction(CommValues.ACTION_PAY_ONLINE_TO1);
		getActivity().registerReceiver(receiver, filter);
		
		msgUnreadCount=getMsgDatas();
		
		//离线地图
		MoreModel offlineMapTile=new MoreModel();
		// Click handling goes by grid position, not by the index value set on each tile.
		offlineMapTile.setIds(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_blue_pressed);
		offlineMapTile.setText("离线地图");
		offlineMapTile.setIndex(1);
		offlineMapTile.setIsread(0);
		mList.add(offlineMapTile);
		
		//消息通知
		MoreModel messageTile=new MoreModel();
		messageTile.setIds(com.baidu.navisdk.R.drawable.nsdk_drawable_common_ic_map_back_night);
		messageTile.setText("消息通知");
		messageTile.setIndex(2);
		messageTile.setIsread(msgUnreadCount);
		mList.add(messageTile);
		
		//设置
		MoreModel settingsTile=new MoreModel();
		settingsTile.setIds(com.baidu.navisdk.R.drawable.nsdk_drawable_common_loading);
		settingsTile.setText("设置");
		settingsTile.setIndex(3);
		settingsTile.setIsread(0);
		mList.add(settingsTile);
		
		//联系客服
		MoreModel serviceTile=new MoreModel();
		serviceTile.setIds(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_back_black);
		serviceTile.setText("联系客服");
		serviceTile.setIndex(3);
		serviceTile.setIsread(0);
		mList.add(serviceTile);
		
		//预留
		MoreModel reservedTile1=new MoreModel();
		// Blank slots have no icon id (-1) and no text, and taps at positions 4 and 5 match no
		// branch, so they do nothing.
		reservedTile1.setIds(-1);
		reservedTile1.setText(null);
		reservedTile1.setIndex(3);
		reservedTile1.setIsread(0);
		mList.add(reservedTile1);
		
		//预留
		MoreModel reservedTile2=new MoreModel();
		reservedTile2.setIds(-1);
		reservedTile2.setText(null);
		reservedTile2.setIndex(3);
		reservedTile2.setIsread(0);
		mList.add(reservedTile2);
		
		
		mMoreGridViewAdapter =new MoreGridViewAdapter(getActivity(), mList);
		mGridView.setAdapter(mMoreGridViewAdapter);
		mGridView.setCacheColorHint(0);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					((BaseActivity) getActivity())
							.startActivity(DownloadOffBdMapActivity.class);
				} else if (position == 1) {
					((BaseActivity) getActivity())
							.startActivity(OfficialMessageAcitivity.class);
				}else if(position == 2){
					((BaseActivity) getActivity())
						.startActivity(SetingActivity.class);
				}else if(position == 3){
					
					// Customer service: a number saved under SHA_TC_SERVICE_TEL is dialed at once.
					// An empty value, including the "" default when nothing was saved, falls
					// through to a TcInfoTask request.
					String service_tel = SharedPreUtil.getStringValue(getActivity(), CommValues.SHA_TC_SERVICE_TEL, "");
					if (!TextUtils.isEmpty(service_tel)) {
						// ACTION_DIAL opens the dialer with the number filled in, and the user
						// still places the call.
						Intent dialIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+ service_tel));
						dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(dialIntent);
					}else {
						new TcInfoTask(getActivity(), new BaseBBXTask.Back() {
							@Override
							public void success(Object object) {
								if (object != null && object instanceof TcInfo) {
									TcInfo mTcInfo = (TcInfo) object;
									if (mTcInfo != null && mTcInfo.info != null) {
										// The reply's number is saved even when empty; in that
										// case nothing is dialed and the next tap asks the server
										// again.
										SharedPreUtil.putStringValue(getActivity(), CommValues.SHA_TC_SERVICE_TEL,mTcInfo.info.service_tel);
										String service_tel = mTcInfo.info.service_tel;
										if (!TextUtils.isEmpty(service_tel)) {
											Intent dialIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+ service_tel));
											dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(dialIntent);
										}
									}
								}
							}
							@Override
							public void fail(int errorcode, String message,Object object) {
								// On failure the server's message is spoken aloud through
								// text-to-speech.
								BaiduTTSUtil.play(getActivity(), message);
							}
						}).start();
					}
					
					
					
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_layout:
			// The back control does not pop this fragment. It broadcasts ACTION_TO_MAIN and leaves
			// the screen switch to whichever receiver handles it.
			getActivity().sendBroadcast(
					new Intent(CommValues.ACTION_TO_MAIN));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one given to onPageStart in onResume() so the analytics
		// start and end pair up.
		MobclickAgent.onPageEnd("MoreFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreFragment");
	}

	/**
	 * Counts stored official messages that pass every check: msg_type parses to
	 * GMsg.ONLINE_OFFICIAL_PAY, msg_isshow parses to 0, msg_createtime is non-empty, and
	 * MainFragment.getTimed() returns false for that time. A null or empty field means the message
	 * is not counted. Example: three pay messages, one with msg_isshow 1 and one with an empty
	 * create time, give 1.
	 */
	public int getMsgDatas(){
		// This local list hides the tile field of the same name, and only its size is used.
		List<OfficialMessage> mList = new ArrayList<OfficialMessage>();
		List<OfficialMessage> mOfficial = OrderListManager.getInstance(getActivity()).getOfficialMessages();
		for (OfficialMessage off : mOfficial) {
			if(off.msg_type!=null&&!off.msg_type.equals("")&&(Integer.valueOf(off.msg_type)==GMsg.ONLINE_OFFICIAL_PAY)){
				if(off.msg_isshow!=null&&!off.msg_isshow.equals("")&&(Integer.valueOf(off.msg_isshow)==0)){
					if(off.msg_createtime!=null&&!off.msg_createtime.equals("")){
						if(MainFragment.getTimed(off.msg_createtime)==false){
							mList.add(off);
						}
					}
				}
			}
		}
		return mList.size();
	}
}
