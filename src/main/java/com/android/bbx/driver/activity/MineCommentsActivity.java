/*
 * Shows the driver's received ratings in a swipeable list with pull-to-refresh and load-more
 * paging. refresh and load both call getCommentsData, which asks DevaluateListTask for up to num
 * items starting at offset start_id. The callback reads the shared type field to replace mList
 * (type 0, refresh) or append to it (type 1, load), advances start_id and tells the list whether
 * more data may follow. The adapter is built once around mList in initData, and Umeng page
 * tracking brackets each visible period in onResume and onPause.
 */
package com.android.bbx.driver.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.bbx.driver.BaseActivity;
import com.android.bbx.driver.ForSDk;
import com.android.bbx.driver.adapter.MineCommentsAdapter;
import com.android.bbx.driver.net.base.BaseBBXTask;
import com.android.bbx.driver.net.task.DevaluateListTask;
import com.android.bbx.driver.statusbar.StatusBar;
import com.android.bbx.driver.util.Logs;
import com.android.bbxpc_official_driver.R;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.driver.DevaluateListBuild;
import com.dranevo.api.sdk.model.official.driver.returns.Comment;
import com.dranevo.api.sdk.model.official.driver.returns.DevaluateList;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MineCommentsActivity extends BaseActivity implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {

    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @InjectView(com.baidu.navisdk.R.style.ListView_defListItemEx)
    View nodata;
    @InjectView(R.id.MyListView)
    MyListView mMyListView;

    private MineCommentsAdapter mCommentsAdapter;
    private List<Comment> mList = new ArrayList<Comment>();
    /**
     * Page size sent as limit; a refresh that returns at least this many items marks the list as
     * having more.
     */
    private int num = 10;
    /**
     * Offset sent as pos, equal to the number of comments already fetched; refresh resets it to 0.
     */
    private int start_id = 0;
    /**
     * 0 marks the pending request as a refresh and 1 as a load-more, and the callback branches on
     * it.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this,false,R.color.shenlan);
        setContentView(com.baidu.navisdk.R.layout.nsdk_layout_dialog);
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.top_left_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_layout:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void initView() {
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.shenlan));
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("我的评价");
        tx_title.setVisibility(View.VISIBLE);
        pullToRefreshLayout.setOnRefreshListener(this);
        mMyListView.setOnLoadListener(this);
        mMyListView.setDividerHeight(0);
        mMyListView.hideStateTextView(true);
        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
        // Pull-to-refresh is blocked while a row is being swiped, so a horizontal swipe is not
        // taken as a pull.
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // 侧滑时禁止下拉刷新
                pullToRefreshLayout.setIsProhibitPull(true);
            }

            @Override
            public void onSwipeEnd(int position) {
                // 侧滑结束后恢复下拉刷新
                pullToRefreshLayout.setIsProhibitPull(false);
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter receives the same mList instance that the callback later mutates, and the
        // first refresh fills it.
        mCommentsAdapter = new MineCommentsAdapter(context, mList);
        mMyListView.setAdapter(mCommentsAdapter);
        refresh();
    }

    public void getCommentsData() {
        DevaluateListBuild build = new DevaluateListBuild(context);
        build.driver_id = ForSDk.getUid(context);
        build.limit = num;
        build.pos = start_id;
        // start() launches the request, and the callback reads type and start_id only when the
        // response arrives, not when this method was called.
        new DevaluateListTask(context,true, build, new BaseBBXTask.Back() {
            private DevaluateList mDevaluateList;

            @Override
            public void success(Object object) {
                Logs.e("-------DevaluateListTask---1:"+object);
                // A result that is not a DevaluateList is dropped without touching the list or the
                // refresh header.
                if (object != null && object instanceof DevaluateList) {
                    mDevaluateList = (DevaluateList) object;
                    Logs.e("-------DevaluateListTask---2");
                    if (type == 0) {
                        if (mDevaluateList.list != null) {
                            if (mDevaluateList.list.size() != 0) {
                                mList.clear();
                                mList.addAll(mDevaluateList.list);
                                // Example: with num 10, a refresh returning 10 items sets hasMore
                                // to true and start_id becomes 0 + 10 = 10; a refresh returning 7
                                // items sets hasMore to false and start_id becomes 7.
                                if (mDevaluateList.list.size() >= num) {
                                    mMyListView.setHasMoreData(true);
                                } else {
                                    mMyListView.setHasMoreData(false);
                                }
                            }
                        }
                        // Because refresh set start_id to 0, this leaves it equal to the number of
                        // items now shown.
                        start_id = start_id + mList.size();
                        mCommentsAdapter.setmDatas(mList);
                        pullToRefreshLayout.refreshFinish(0);
                    } else {
                        if (mDevaluateList.list != null) {
                            if (mDevaluateList.list.size() != 0) {
                                // Example: from start_id 10, a load returning 4 items appends
                                // them, makes start_id 14 and keeps hasMore true. Any non-empty
                                // page keeps it true; only an empty or null page turns it off and
                                // shows the end-of-list toast.
                                mList.addAll(mDevaluateList.list);
                                mMyListView.setHasMoreData(true);
                                start_id = start_id + mDevaluateList.list.size();
                            } else {
                                mMyListView.setHasMoreData(false);
                                ToastUtil.showToast(context, "已经到底了");
                            }
                        } else {
                            mMyListView.setHasMoreData(false);
                            ToastUtil.showToast(context, "已经到底了");
                        }
                        mCommentsAdapter.setmDatas(mList);
                    }
                    // Runs after both branches: with no comments the state text and loading
                    // background are hidden, otherwise they are shown.
                    if(mList.size()==0){
                        ToastUtil.showToast(context,"暂无评价数据~");
                        mMyListView.hideStateTextView(true);
                        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
                    }else{
                        mMyListView.hideStateTextView(false);
                        mMyListView.setBackgroundLoadingRelative(com.baidu.navisdk.R.dimen.nsdk_header_footer_top_bottom_padding);
                    }
                }
            }

            @Override
            public void fail(int status, String msg, Object object) {
                // A failed refresh ends the pull with status 1 and shows a toast; a failed load
                // only shows a toast and leaves start_id unchanged.
                if (type == 0) {
                    pullToRefreshLayout.refreshFinish(1);
                    ToastUtil.showToast(context, com.baidu.navisdk.R.id.bnav_rg_iv_netrefresh_newbie_close);
                } else if (type == 1) {
                    ToastUtil.showToast(context, "获取评价列表失败~");
                }
            }
        }).start();
    }

    @Override
    protected void desotryItems() {
        super.desotryItems();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh();
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        load();
    }

    /**
     * The offset is reset and type is set before the request, so the callback replaces the list
     * from the start.
     */
    private void refresh() {
        start_id = 0;
        type = 0;
        getCommentsData();
    }

    /**
     * start_id keeps its current value, so the next page begins after the items already loaded.
     */
    private void load() {
        type = 1;
        getCommentsData();
    }
    @Override
    protected void onPause() {
        // onPageEnd runs before super.onPause and onPageStart before super.onResume, both under
        // the same page name.
        MobclickAgent.onPageEnd("MineCommentsActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("MineCommentsActivity");
        super.onResume();
    }
}
