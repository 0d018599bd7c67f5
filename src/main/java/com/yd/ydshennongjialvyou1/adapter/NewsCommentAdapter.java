/*
 * Shows comments from the public mDatas list, one row per CommentBean with the user name, the
 * comment body and the creation date. getCommentList asks HttpInterface for comments using this
 * adapter's Context and hands the reply to the caller's Handler. Nothing here stores that reply,
 * so filling mDatas is left to whoever handles the Handler message.
 */
package com.yd.ydshennongjialvyou1.adapter;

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

public class NewsCommentAdapter extends BaseAdapter {

	/**
	 * Public and mutable; callers change it and then call notifyDataSetChanged.
	 */
	public ArrayList<CommentBean> mDatas = new ArrayList<CommentBean>();
	Context mContext;
	public NewsCommentAdapter(Context c){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The bean is fetched before the view is prepared, so the position must lie within mDatas.
		CommentBean bean = mDatas.get(position);
		MyrHolder holder;
		if (null == convertView
				|| null == convertView.getTag(R.layout.news_comment_item01)) {
			holder = new MyrHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.news_comment_item01, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name01);
			// contentTxt is bound to R.id.time01 and timeTxt to R.id.content01; in the layout
			// time01 is the body line and content01 the date beside the name.
			holder.contentTxt = (TextView) convertView.findViewById(R.id.time01);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.content01);
			convertView.setTag(R.layout.news_comment_item01);
		} else {
			holder = (MyrHolder) convertView
					.getTag(R.layout.news_comment_item01);
		}

		holder.nameTxt.setText(bean.getUsername());
		holder.contentTxt.setText(bean.getContent());
		holder.timeTxt.setText(bean.getCreatedate_D());
		
		return convertView;
	}
	/**
	 * Passes the fixed values 1 and 1 where MessageAdapter's getSMSList passes its caller's
	 * methodValue and messageWhat. The other arguments go through unchanged, with this adapter's
	 * Context added first.
	 */
	public void getCommentList(Handler mHandler,String SyscustomerId,String NewsId,int pageindex, int pagesize,String id)
	{
		HttpInterface.getCommentList(mContext, mHandler, 1, 1, SyscustomerId ,NewsId,pageindex, pagesize, id);
	}
	public static class MyrHolder {
		TextView nameTxt;
		TextView timeTxt;
		TextView contentTxt;
	}
}
