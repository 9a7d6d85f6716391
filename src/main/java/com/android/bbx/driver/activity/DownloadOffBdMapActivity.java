/*
 * Lists the offline-map cities from the Baidu map SDK, grouped by the first pinyin letter, with a
 * letter side bar, a search field and swipe-to-delete. initData creates the MKOfflineMap, builds
 * sortDataList from its city list and stored update info, and hands it to the adapter. Taps start,
 * pause or resume a city through the SDK, and the SDK calls onGetOfflineMapState to write progress
 * back into the same SortModel objects. Text changes and the search icon filter sortDataList into
 * the adapter without replacing sortDataList itself.
 */
package com.android.bbx.driver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.adapter.MoreDownloadOffBdMapListAdapter;
import com.android.bbx.driver.interfaces.broadcast.BaseBroadcast;
import com.android.bbx.driver.model.SortModel;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.view.sort.CharacterParser;
import com.android.bbx.driver.view.sort.CustomEditText;
import com.android.bbx.driver.view.sort.PinyinComparator;
import com.android.bbx.driver.view.sort.SideBar;
import com.android.bbx.driver.view.widget.MyAlertDailog;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.baidu.navisdk.R;
import com.dranevo.androidapi.util.DensityUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DownloadOffBdMapActivity extends BaseActivity implements
		SideBar.OnTouchingLetterChangedListener, TextWatcher, MKOfflineMapListener {

	protected static final String TAG = "DownloadOfflinemapsActivity";
	@InjectView(com.android.bbxpc_official_driver.R.id.lv_search)
	ListView lv_search;
	/**
	 * Created on the thread that builds the activity; it closes the swipe menu 200 ms after a
	 * dialog button is pressed.
	 */
	private Handler handler = new Handler();
	@InjectView(com.android.bbxpc_official_driver.R.id.school_friend_member)
	MyListView mListView;
	@InjectView(com.android.bbxpc_official_driver.R.id.school_friend_dialog)
	TextView mSearchInput;
	@InjectView(R.style.ListView_defListItem)
	CustomEditText mEditText;
	@InjectView(com.android.bbxpc_official_driver.R.id.school_friend_sidrbar)
	SideBar mSideBar;

	/** 排序后的集合 */
	private List<SortModel> sortDataList = new ArrayList<SortModel>();

	/**
	 * Converts city names to pinyin for the sort letters in fillData and for prefix matching in
	 * filterData.
	 */
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private MoreDownloadOffBdMapListAdapter mAdapter;

	@InjectView(R.style.AppBaseTheme)
	ImageView imgSearch;


	/**
	 * Set in initData and released in desotryItems; it stays null until initData runs.
	 */
	private MKOfflineMap mOffline = null;
	/**
	 * Cities whose download was started by a tap in this activity. A tap on a listed city pauses
	 * or resumes it; otherwise the tap starts a download. initCityList does not rebuild this list,
	 * so cities downloaded in an earlier session are absent from it.
	 */
	private List<Integer> mCityCodes = new ArrayList<Integer>();

	@InjectView(com.android.bbxpc_official_driver.R.id.top_left)
	TextView tx_mine;

	@InjectView(com.android.bbxpc_official_driver.R.id.top_title)
	TextView tx_title;

	@InjectView(com.android.bbxpc_official_driver.R.id.top_right)
	TextView tx_more;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true,
				com.dranevo.api.R.color.white);
		// The layout is set before super.onCreate, so it is already in place when the base class's
		// onCreate runs.
		super.setContentView(R.layout.nsdk_layout_message_dialog);
		super.onCreate(savedInstanceState);
	}

	@Override
	@OnClick(com.android.bbxpc_official_driver.R.id.top_left_layout)
	public void onClick(View v) {
		// Only the top-left layout is handled here; every other id goes to the base class.
		switch (v.getId()) {
		case com.android.bbxpc_official_driver.R.id.top_left_layout:
			this.finish();

			break;

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void initView() {
		// Shows a toast when a connectivity broadcast arrives and the network check reports no
		// connection.
		receiver = new BaseBroadcast(this) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					if (!SystemUtil.getNetworkStatus(context)) {
						ToastUtil.showToast(context, "网络已断开");
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);

		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(
				com.dranevo.api.R.color.white));
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_title.setVisibility(View.VISIBLE);
		tx_more.setVisibility(View.GONE);
		tx_title.setText("离线地图");
		tx_title.setTextColor(getResources().getColor(
				com.android.bbxpc_official_driver.R.color.contentcolor));

		// While a letter is being touched, the side bar shows it in mSearchInput.
		mSideBar.setTextView(mSearchInput);
		mSideBar.setOnTouchingLetterChangedListener(this);
		// 设置输入框变化
		mEditText.addTextChangedListener(this);
		// The search icon applies the same filter as typing, using the current text of mEditText.
		imgSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				filterData(mEditText.getText().toString(), sortDataList);
			}
		});
		mListView.setDividerHeight(0);
		initswipe();
	}

	/**
	 * Rebuilds sortDataList from the SDK. A record that has child cities adds only its children,
	 * not itself; otherwise the record itself is added. A matching update element sets progress
	 * and flag: a ratio of 100 gives FINISH, 0 gives NO_STATUS, and anything else gives PAUSE, so
	 * a ratio of 45 shows as paused at 45. The element loop does not break, so the last match
	 * wins. Cities without update info keep SortModel's defaults.
	 */
	private void initCityList() {
		sortDataList.clear();
		ArrayList<MKOLSearchRecord> records = mOffline.getOfflineCityList();
		ArrayList<MKOLUpdateElement> allUpdateInfo = mOffline
				.getAllUpdateInfo();
		if (records != null) {
			for (MKOLSearchRecord r : records) {
				if (r.childCities != null) {
					for (int i = 0; i < r.childCities.size(); i++) {
						SortModel mSortModel = new SortModel();
						mSortModel.cityType = r.childCities.get(i).cityType;
						mSortModel.cityName = r.childCities.get(i).cityName;
						mSortModel.cityID = r.childCities.get(i).cityID;
						mSortModel.size = r.childCities.get(i).size;
						mSortModel.childCities = r.childCities.get(i).childCities;
						if (allUpdateInfo != null) {
							for (MKOLUpdateElement ele : allUpdateInfo) {
								if (ele.cityID == r.childCities.get(i).cityID) {
									mSortModel.setProgress(ele.ratio);
									if (ele.ratio == 100) {
										mSortModel
												.setFlag(SortModel.Flag.FINISH);
									} else if (ele.ratio == 0) {
										mSortModel
												.setFlag(SortModel.Flag.NO_STATUS);
									} else {
										mSortModel.setFlag(SortModel.Flag.PAUSE);
									}
								}
							}
						}
						sortDataList.add(mSortModel);
					}
				} else {
					SortModel mSortModel = new SortModel();
					mSortModel.cityType = r.cityType;
					mSortModel.cityName = r.cityName;
					mSortModel.cityID = r.cityID;
					mSortModel.size = r.size;
					mSortModel.childCities = r.childCities;
					if (allUpdateInfo != null) {
						for (MKOLUpdateElement ele : allUpdateInfo) {
							if (ele.cityID == r.cityID) {
								mSortModel.setProgress(ele.ratio);
								if (ele.ratio == 100) {
									mSortModel.setFlag(SortModel.Flag.FINISH);
								} else if (ele.ratio == 0) {
									mSortModel
											.setFlag(SortModel.Flag.NO_STATUS);
								} else {
									mSortModel.setFlag(SortModel.Flag.PAUSE);
								}
							}
						}
					}

					sortDataList.add(mSortModel);
				}
			}
		}
		// Sort letters must be set before the in-place sort that follows.
		fillData(sortDataList);
		// 根据a-z进行排序源数据
		Collections.sort(sortDataList, pinyinComparator);
	}

	@Override
	protected void initData() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mOffline = new MKOfflineMap();
		mOffline.init(this);
		initCityList();

		mAdapter = new MoreDownloadOffBdMapListAdapter(this, sortDataList);
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View headerview = layoutInflater.inflate(
				com.android.bbxpc_official_driver.R.layout.headerview, null);
		// The header is added as not selectable, which shifts item positions by the header count;
		// onItemClick subtracts that count.
		mListView.addHeaderView(headerview, null, false);
		mListView.setHasMoreData(false);
		mListView.setAdapter(mAdapter);
		// The side bar writes letters into mSearchInput, so this watcher also runs on those
		// writes. onTextChanged then filters by mEditText's text, not by the letter.
		mSearchInput.addTextChangedListener(this);
		mListView.setOnSwipeListener(new MyListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int headerViewsCount = mListView.getHeaderViewsCount();
				int newPosition = position - headerViewsCount;
				// The index points into the adapter's current list, which a search may have
				// filtered. With one header, position 3 maps to index 2.
				int cityId = mAdapter.getList().get(newPosition).cityID;

				// The int cityId is boxed, and contains compares it with equals.
				if (mCityCodes.contains(cityId)) {
					removeTaskFromQueue(newPosition, cityId,
							mAdapter.getList().get(newPosition).getFlag());
				} else {
					addToDownloadQueue(newPosition, cityId);
				}
				Log.e("xxsdaasd", "dsasadds");
			}
		});
	}

	public void initswipe() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackgroundColor(getResources().getColor(
						com.android.bbxpc_official_driver.R.color.red));
				// The 65 dp width is converted to pixels for the current screen density.
				openItem.setWidth(DensityUtil.dip2px(context, 65));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		mListView.setMenuCreator(creator);
		mListView.setOnSwipeListener(new MyListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});
		// listen for menu item clicks
		mListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
										int index) {
				// The menu has only one item, "delete", at index 0.
				switch (index) {
				case 0:
					final MyAlertDailog dialog = new MyAlertDailog(context);
					dialog.setTitle(context.getResources().getString(
							R.id.bnav_rg_btn_location));
					dialog.setContent("是否确认删除此条记录？");
					dialog.setLeftButtonText("取消");
					dialog.setRightButtonText("确定");
					if (dialog != null && !dialog.isShowing())
						dialog.show();
					dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
						@Override
						public void onClickLeft() {
							dialog.dismiss();
							// The menu is closed 200 ms after the dialog is dismissed, not at the
							// same time.
							handler.postDelayed(new Runnable() {
								public void run() {
									mListView.closeMenu();
								}
							}, 200);
						}
					});
					dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
						@Override
						public void onClickRight() {
							dialog.dismiss();
							int cityId = mAdapter.getList().get(position).cityID;
							// removeQueue rebuilds the full list. filterData then applies the
							// search text again, so the view stays filtered.
							removeQueue(cityId);
							filterData(mEditText.getText().toString(), sortDataList);
							handler.postDelayed(new Runnable() {
								public void run() {
									mListView.closeMenu();
								}
							}, 200);
						}
					});
					break;
				}
			}

		});
	}

	/**
	 * This is a toggle, not a removal. DOWNLOADING pauses and becomes PAUSE, and PAUSE restarts
	 * and becomes DOWNLOADING. FINISH calls pause but keeps FINISH. NO_STATUS makes no SDK call
	 * and only redraws the list.
	 */
	public void removeTaskFromQueue(int pos, int cityId, SortModel.Flag flag) {
		if (flag == SortModel.Flag.DOWNLOADING) {
			mOffline.pause(cityId);
			mAdapter.getList().get(pos).setFlag(SortModel.Flag.PAUSE);
		} else if (flag == SortModel.Flag.PAUSE) {
			mOffline.start(cityId);
			mAdapter.getList().get(pos).setFlag(SortModel.Flag.DOWNLOADING);
		} else if (flag == SortModel.Flag.FINISH) {
			mOffline.pause(cityId);
			mAdapter.getList().get(pos).setFlag(SortModel.Flag.FINISH);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void removeQueue(int cityId) {
		for (int i = 0; i < mCityCodes.size(); i++) {
			// get(i) unboxes to an int, so the codes are compared by value. Only the first match
			// is removed.
			if (mCityCodes.get(i) == cityId) {
				mCityCodes.remove(i);
				break;
			}
		}
		// The SDK deletes the city's data. The list is then rebuilt, so that city's flag and
		// progress come from the remaining update info.
		mOffline.remove(cityId);
		initCityList();
		mAdapter.updateListView(sortDataList);

	}


	public void addToDownloadQueue(int pos, int cityId) {
		// This is reached only when the code is not already listed, so onItemClick adds no
		// duplicates.
		mCityCodes.add(cityId);
		mOffline.start(cityId);
		mAdapter.getList().get(pos).setFlag(SortModel.Flag.DOWNLOADING);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void desotryItems() {
		super.desotryItems();
		// The SDK instance is released after the base class's cleanup.
		mOffline.destroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text filters with the empty string and shows the whole list. Otherwise mEditText's
		// text is used, whichever field fired the callback.
		if (TextUtils.isEmpty(s.toString()))
			filterData(s.toString(), sortDataList);
		else
			filterData(mEditText.getText().toString(), sortDataList);

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = 0;
		// The section is looked up by the letter's first character. If the adapter is null,
		// position stays 0 and the first row after the headers is selected.
		if (mAdapter != null)
			position = mAdapter.getPositionForSection(s.charAt(0));
		// A result of -1 means no city has that letter, and the selection is left unchanged.
		if (position != -1) {
			mListView.setSelection(position + mListView.getHeaderViewsCount());
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 * @param list
	 */

	private void filterData(String filterStr, List<SortModel> list) {
		// With an empty filter, the caller's list itself is sorted and handed to the adapter.
		// Otherwise, a city matches when its name contains the text or its pinyin starts with it.
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr))
			filterDateList = list;
		else {
			filterDateList.clear();
			for (SortModel sortModel : list) {
				String name = sortModel.cityName;
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString()))
					filterDateList.add(sortModel);
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		mAdapter.updateListView(filterDateList);
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param list
	 * @return
	 */

	private List<SortModel> fillData(List<SortModel> list) {
		// Entries that are null or have no name are skipped. For the others, the first pinyin
		// letter is uppercased: pinyin starting with "b" gives "B", and a non-letter gives "#".
		for (SortModel sortModel : list) {
			if (sortModel != null && sortModel.cityName != null) {
				// 汉字转换成拼音
				String pinyin = characterParser
						.getSelling(sortModel.cityName);
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString);
				} else {
					sortModel.setSortLetters("#");
				}
			}
		}
		return list;
	}

	/**
	 * 百度地图CallBack
	 */
	@Override
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
			// For download updates, state carries the city ID, and the SDK looks up that city's
			// update element by it.
			MKOLUpdateElement update = mOffline.getUpdateInfo(state);
			Log.e(TAG, update.cityName + " ," + update.ratio);

			// Only the first bean with that ID is updated. Only a ratio of 100 changes the flag;
			// lower ratios update progress alone. sortDataList is searched, not the adapter list,
			// which a search may have filtered; both hold the same SortModel objects.
			for (SortModel bean : sortDataList) {
				if (bean.cityID == state) {
					bean.setProgress(update.ratio);
					if (update.ratio == 100) {
						bean.setFlag(SortModel.Flag.FINISH);
					}
					break;
				}
			}
			// The adapter is redrawn whether or not a matching bean was found.
			mAdapter.notifyDataSetChanged();
			Log.e(TAG, "TYPE_DOWNLOAD_UPDATE");
		}
			break;
		// For these two types, state is only logged as a count.
		case MKOfflineMap.TYPE_NEW_OFFLINE:
			// 有新离线地图安装
			Log.e(TAG, String.format("add offlinemap num:%d", state));
			break;
		case MKOfflineMap.TYPE_VER_UPDATE:
			Log.e(TAG, String.format(" TYPE_VER_UPDATE add offlinemap num:%d",
					state));
			break;
		}
	}

	@Override
	protected void onPause() {
		// Each page-end call is paired with the page-start call in onResume.
		MobclickAgent.onPageEnd("DownloadOffBdMapActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("DownloadOffBdMapActivity");
		super.onResume();
	}

}
