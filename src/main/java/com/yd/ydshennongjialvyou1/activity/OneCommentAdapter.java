/*
 * Adapts a list of CommentBean objects into rows of a ListView-style widget, each showing a user
 * name, content and creation date. Callers fill mDatas directly, and getCount, getItem and getView
 * all read from it. getCommentList only forwards a paging request to HttpInterface; its reply goes
 * to the caller's Handler, not into this adapter.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.CommentBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;

import java.util.ArrayList;

public class OneCommentAdapter extends BaseAdapter {
	/**
	 * Public and filled by the caller; getView indexes it by position, so it must be updated
	 * before the list is told to refresh.
	 */
	public ArrayList<CommentBean> mDatas = new ArrayList<CommentBean>();
	Context mContext;


	public OneCommentAdapter(Context context) {
		mContext = context;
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

		CommentBean bean = mDatas.get(position);

		MyrHolder holder;
		// A new row is inflated whenever there is no recycled view or the recycled view has no tag
		// stored under the layout-id key; otherwise the holder is read from that key.
		if (convertView == null
				|| (convertView != null && convertView
						.getTag(R.layout.news_comment_item01) == null)) {
			holder = new MyrHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.news_comment_item01, null);

			holder.nameTxt = (TextView) convertView.findViewById(R.id.name01);
			holder.contentTxt = (TextView) convertView
					.findViewById(R.id.time01);
			holder.timeTxt = (TextView) convertView
					.findViewById(R.id.content01);

			convertView.setTag(Integer.valueOf(R.layout.news_comment_item01));

		} else {
			holder = (MyrHolder) convertView.getTag(R.layout.news_comment_item01);
		}

		holder.nameTxt.setText(bean.getUsername());
		holder.contentTxt.setText(bean.getContent());
		holder.timeTxt.setText(bean.getCreatedate_D());
		return convertView;
	}



	/** 为一级评论加载评论列表
	 */
	public void getCommentList(Handler mHandler, String bid_N, String infoid,
			int currentPage, int pageCount, String registerId) {
		// The reply is delivered to the given Handler, so the caller, not this adapter, parses it
		// and refills mDatas.
		HttpInterface.getCommentList(mContext, mHandler, 1, 1, bid_N, infoid,
				currentPage, pageCount, registerId);
	}


	public static class MyrHolder {
		TextView nameTxt;
		TextView contentTxt;
		TextView timeTxt;
	}


}
