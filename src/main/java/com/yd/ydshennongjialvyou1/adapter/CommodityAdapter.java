/*
 * Binds goods items into list rows showing name, ￥ price and picture, and opens
 * SearchCommodityDetailActivity on a tap. The tap passes the item and the host activity's
 * navigation state. getCommodityList requests a page of goods, and the reply reaches the given
 * handler. CommodityListAdapter clears mDatas and calls getCommodityList again whenever a
 * sub-category is chosen.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.CommodityActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.SearchCommodityDetailActivity;
import com.yd.ydshennongjialvyou1.beans.CommodityBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class CommodityAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Shared with CommodityListAdapter, which clears it before loading a new category.
	 */
	public ArrayList<CommodityBean> mDatas = new ArrayList<CommodityBean>();

	/**
	 * The context must be a CommodityActivity: a row tap hands its navigation on to the detail.
	 */
	public CommodityAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int index) {
		return mDatas.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	public View getView(int index, View view, ViewGroup parent) {
		MyrHolder holder;
		// The holder is stored under the layout id as its tag key, so a view lacking that tag is
		// inflated afresh rather than cast.
		if (view != null && view.getTag(R.layout.commodity_listview_item) != null) {
			holder = (MyrHolder) view.getTag(R.layout.commodity_listview_item);
		} else {
			holder = new MyrHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.commodity_listview_item, null);
			holder.picture = (ImageView) view.findViewById(R.id.img);
			holder.nameTxt = (TextView) view.findViewById(R.id.name);
			holder.priceTxt = (TextView) view.findViewById(R.id.price);
			view.setTag(R.layout.commodity_listview_item, holder);
		}
		final CommodityBean bean = mDatas.get(index);
		holder.nameTxt.setText(bean.getPname());
		// Price is a string and gets no formatting: "25" shows as "￥25".
		holder.priceTxt.setText("￥" + bean.getPrice());
		// A null or empty imgurl skips the loader call.
		if (bean.getImgurl() != null && bean.getImgurl().length() > 0) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), holder.picture);
		}
		// The listener is set on every bind so it captures this row's bean, not one from an
		// earlier use of the view.
		view.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				CommodityActivity activity = (CommodityActivity) mContext;
				Intent intent = new Intent(mContext, SearchCommodityDetailActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("bean", bean);
				b.putSerializable("data", activity.navigationDatas);
				b.putSerializable("currentNavigaiton", activity.currentNavigaiton);
				intent.putExtras(b);
				intent.putExtra("name", bean.getPname());
				// Name and id also travel as plain extras beside the serialized bean.
				intent.putExtra("id", bean.getId_N());
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		return view;
	}

	/**
	 * 商品信息, answered as message 9.
	 */
	public void getCommodityList(Handler h, String eventid, int pageindex, int pagesize,
			String sortid, String classid, String px, String id) {
		HttpInterface.getCommdityList(mContext, h, 1, 9, eventid, pageindex, pagesize,
				sortid, classid, px, id);
	}

	public static class MyrHolder {
		ImageView picture;
		TextView nameTxt;
		TextView priceTxt;
	}
}
