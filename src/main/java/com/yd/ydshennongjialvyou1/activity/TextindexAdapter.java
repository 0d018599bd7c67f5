package com.yd.ydshennongjialvyou1.activity;

import android.content.Context;

import com.yd.ydshennongjialvyou1.adapter.ListAdapter;
import com.yd.ydshennongjialvyou1.http.HttpInterface;

/**
 * TextIndexActivity 的模块宫格. Cells and the module dispatch on a tap are ListAdapter's.
 */
public class TextindexAdapter extends ListAdapter {

	TextIndexActivity mActivity;

	public TextindexAdapter(Context context) {
		super(context);
		mActivity = (TextIndexActivity) context;
	}

	@Override
	public void getIndexData() {
		HttpInterface.getIndexList(mActivity, mActivity.mHandler, 1, 5, 10);
	}
}
