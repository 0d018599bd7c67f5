/*
 * Shows contact groups in a list: each row carries a group title and a column of text lines, one
 * per contact, rebuilt on every bind.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.R;

import java.util.ArrayList;

/**
 * 通讯录：每组一个标题，下面是该组的联系人(姓名、电话、邮箱)
 */
public class AdListAdapter extends BaseAdapter {

	/**
	 * Callers fill this list and the adapter reads it as is; getCount follows its size.
	 */
	public ArrayList<AdListBean> mDatas = new ArrayList<AdListBean>();
	Context mContext;

	public AdListAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ad_item,
					null);
		}
		AdListBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(bean
				.getTitle());
		LinearLayout lay = (LinearLayout) convertView.findViewById(R.id.ad);
		// A recycled row still holds the previous group's lines, so they are removed before this
		// group's lines are added.
		lay.removeAllViews();
		if (bean.geteBeans() != null) {
			for (emailBean e : bean.geteBeans()) {
				TextView tv = new TextView(mContext);
				tv.setPadding(0, 5, 0, 5);
				// Fields are joined by two spaces, and a null field prints as "null".
				tv.setText(e.getName() + "  " + e.getPhone() + "  " + e.getEmail());
				lay.addView(tv);
			}
		}
		return convertView;
	}
}
