package com.yd.ydshennongjialvyou1.activity;

import android.content.Context;

import com.yd.ydshennongjialvyou1.adapter.ListAdapter;
import com.yd.ydshennongjialvyou1.http.HttpInterface;

/**
 * SindexActivity 的模块宫格. Cells and the module dispatch on a tap are ListAdapter's.
 */
public class SindexAdapter extends ListAdapter {

	SindexActivity mActivity;

	public SindexAdapter(Context context) {
		super(context);
		// The context must be a SindexActivity. Any other context fails this cast.
		mActivity = (SindexActivity) context;
	}

	@Override
	public void getIndexData() {
		// The reply goes to the activity's mHandler, not to this adapter.
		HttpInterface.getIndexList(mActivity, mActivity.mHandler, 1, 5, 10);
	}
}
