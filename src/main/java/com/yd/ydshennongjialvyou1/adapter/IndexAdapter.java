package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

/**
 * 首页模块数据源 (LoadingActivity, BindexActivity, IndexActivity, ImgindexActivity).
 * Cells and the module dispatch on a tap are ListAdapter's.
 */
public class IndexAdapter extends ListAdapter {

	public IndexAdapter(Context context) {
		super(context);
	}

	/**
	 * 请求模块列表, 结果以 what 5 回到宿主的 mHandler
	 */
	@Override
	public void getIndexData() {
		// mContext must be a BaseActivity, or the cast throws before the request goes out.
		HttpInterface.getIndexList(mContext, ((BaseActivity) mContext).mHandler, 1, 5, 10);
	}

	/**
	 * 导航条单元 (NavigationGridAdapter)
	 */
	public static class MyHolder {
		TextView nameTxt;
		TextView underline;
	}
}
