/*
 * Base fragment that keeps the application and a context, gives subclasses findViewById on the
 * cached mView, and unregisters an optional receiver on destroy. FragmentCache detaches a cached
 * view from its old parent so it can be attached again. Adding a view that still has a parent
 * would throw.
 */
package com.android.bbx.driver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：mView只创建一次，重新显示时从旧的父View中移除
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected View mView;
	protected Context mContext;
	protected BaseApplication mApplication;
	/** 在onDestroy时注销 */
	protected BroadcastReceiver receiver;

	public BaseFragment() {
	}

	@SuppressLint("ValidFragment")
	public BaseFragment(BaseApplication mApplication, Activity mActivity, Context mContext) {
		this.mApplication = mApplication;
		this.mContext = mContext;
	}

	protected View findViewById(int id) {
		// The subclass must set mView before calling this.
		return mView.findViewById(id);
	}

	/**
	 * 缓存的View从旧的父View中移除
	 */
	protected void FragmentCache(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void init();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		// Skips unregistering once the fragment is detached, since there is no activity to
		// unregister from.
		if (receiver != null && getActivity() != null) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			receiver = null;
		}
		super.onDestroy();
	}
}
