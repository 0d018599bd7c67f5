/*
 * Lists NewsListBean items with a title, a summary, an optional picture and a divider, and opens
 * NewsDetailActivity for the tapped item. The constructor keeps only the Context; rows come from
 * the public mDatas list that callers fill. The click handler reads the navigation list and the
 * current navigation from YidongApplication.App. It casts the Context to NewsActivity, so the
 * adapter must be hosted in that activity.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.NewsActivity;
import com.yd.ydshennongjialvyou1.activity.NewsDetailActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.NewsListBean;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

	public ArrayList<NewsListBean> mDatas = new ArrayList<NewsListBean>();
	Context mContext;
	
	/**
	 * The data and bean arguments are not stored; only the Context is kept.
	 */
	public NewsAdapter(Context c, ArrayList<CustomerNavigationBean> data, CustomerNavigationBean bean) {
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
		return mDatas.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyrHolder holder;
		if (null == convertView || null == convertView.getTag(R.layout.news_listview_item)) {
			holder = new MyrHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.news_listview_item, null);
			holder.contentTxt = (TextView) convertView
					.findViewById(R.id.content);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.pic.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.lineImg = (ImageView) convertView.findViewById(R.id.line);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(R.layout.news_listview_item);
		} else {
			holder = (MyrHolder) convertView
					.getTag(R.layout.news_listview_item);
		}

		final NewsListBean bean = mDatas.get(position);
		holder.titleTxt.setText(bean.getTitle());
		holder.contentTxt.setText(bean.getSummary());
		if (bean.getIspic().equalsIgnoreCase("Y")) {
			if (bean.getImgurl() != null && bean.getImgurl().length() > 0 && bean.getImgurl().contains("http://")) {
				YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(),
						holder.pic);
			} else {
				holder.pic.setVisibility(View.GONE);
			}
		} else {
			holder.pic.setVisibility(View.GONE);
		}
		// The divider is hidden on the last row only; with 5 items, row 4 has no line.
		if (position == mDatas.size() - 1) {
			holder.lineImg.setVisibility(View.GONE);
		} else {
			holder.lineImg.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras are "data" (the navigation list), "newsList" (the tapped bean) and
				// "title" (the current navigation's title). The list and title are read from the
				// application at tap time.
				Intent intent=new Intent(mContext, NewsDetailActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("data", YidongApplication.App.getNavigationDatas());
				b.putSerializable("newsList", bean);
				intent.putExtras(b);
				intent.putExtra("title", YidongApplication.App.getCurrentNavigation().getTitle());
				mContext.startActivity(intent);
				((NewsActivity)mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		return convertView;
	}

	/**
	 * Holder shared with other code; this adapter sets only contentTxt, titleTxt, pic and lineImg.
	 */
	public static class MyrHolder {
		public TextView contentTxt;
		TextView idTxt;
		TextView timeTxt;
		public TextView titleTxt;
		public ImageView pic;
		public ImageView lineImg;
		ImageView icon;
		TextView moneyTxt;
		TextView integralTxt;
		Button deleteBtn;
	}
}
