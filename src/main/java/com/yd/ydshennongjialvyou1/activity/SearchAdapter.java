/*
 * Supplies the search result rows from a SearchBean list that SearchActivity fills directly and
 * then refreshes. For each row, getView asks the owning activity's getWhich whether to show news
 * or goods. Both modes inflate the same row layout but bind different bean fields. A tap opens
 * either a news detail screen with the whole bean or a commodity detail screen with its name and
 * id.
 */
package com.yd.ydshennongjialvyou1.activity;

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

import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.SearchBean;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
	/**
	 * SearchActivity clears and refills this list itself, then calls notifyDataSetChanged.
	 */
	public ArrayList<SearchBean> mDatas = new ArrayList<SearchBean>();
	SearchActivity mActivity;
	Context mContext;

	/**
	 * The first argument must be a SearchActivity or the cast throws ClassCastException; the
	 * second context inflates rows and starts activities.
	 */
	public SearchAdapter(Context activity, Context context) {
		mActivity = (SearchActivity) activity;
		this.mContext = context;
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
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyrHolder holder = new MyrHolder();
		if (mActivity.getWhich()==1) {
			
		// A recycled row is reused only when it carries a tag under the layout key; otherwise a
		// new row is inflated and its views are looked up.
		if (convertView != null && convertView.getTag(R.layout.news_listview_item) != null) {
			holder = (MyrHolder) convertView.getTag(R.layout.news_listview_item);
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.news_listview_item,null);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.title);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.content);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.lineImg = (ImageView) convertView.findViewById(R.id.line);

			convertView.setTag(R.layout.news_listview_item);
		}
		// Declared final so the click listener can capture this row's bean.
		final SearchBean bean = mDatas.get(position);
		holder.titleTxt.setText(bean.getTitle());
		holder.contentTxt.setText(bean.getSummary());

		if (bean.getIspic().equalsIgnoreCase("Y")) {

			if (bean.getImgurl() != null && bean.getImgurl().length() > 0&& bean.getImgurl().contains("http://")) {
				YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(),
						holder.pic);
			} 	else {
				holder.pic.setVisibility(View.GONE);
			}
		} else {
			holder.pic.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent it = new Intent(mContext
						,SearchNewsDetailActivity.class);
				
				Bundle b = new Bundle();
				
				// The whole bean is passed under the key "SearchBean", so SearchBean must be
				// Serializable.
				b.putSerializable("SearchBean", bean);
				
				it.putExtras(b);
				
				// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
				// context that is not an Activity.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				mContext.startActivity(it);
				
			}
		});
		}else if (mActivity.getWhich()==2) {
			
			if (convertView != null && convertView.getTag(R.layout.news_listview_item) != null) {
				holder = (MyrHolder) convertView.getTag(R.layout.news_listview_item);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.news_listview_item,null);
				holder.titleTxt = (TextView) convertView.findViewById(R.id.title);
				holder.contentTxt = (TextView) convertView.findViewById(R.id.content);
				holder.pic = (ImageView) convertView.findViewById(R.id.pic);
				holder.lineImg = (ImageView) convertView.findViewById(R.id.line);

				convertView.setTag(R.layout.news_listview_item);
			}
			final SearchBean bean = mDatas.get(position);
			// Goods rows show the product name and creation date in the title and content views.
			holder.titleTxt.setText(bean.getPname());
			holder.contentTxt.setText(bean.getCreatedate_D());

			// Unlike news rows, the picture here does not depend on ispic.
			if (bean.getImgurl() != null && bean.getImgurl().length() > 0&& bean.getImgurl().contains("http://")) {
				YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(),
						holder.pic);
			} 	else {
				holder.pic.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					Intent it = new Intent(mContext,SearchCommodityDetailActivity.class);
					// The commodity screen receives only the name and id extras, not the bean.
					it.putExtra("name", bean.getPname());
					it.putExtra("id", bean.getId_N());
					
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					mContext.startActivity(it);
					
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so a reused row is not searched again with findViewById.
	 */
	public static class MyrHolder {
		TextView titleTxt;
		TextView contentTxt;
		TextView timeTxt;
		TextView idTxt;
		Button deleteBtn;
		ImageView lineImg;
		ImageView pic;
	}

}
