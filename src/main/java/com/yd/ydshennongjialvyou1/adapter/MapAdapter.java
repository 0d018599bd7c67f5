/*
 * Shows each MapBean as a list row with its title, its address and its distance from the device,
 * and opens MerchantsActivity for the tapped row. The caller fills the list through setData.
 * getView reads the bean's coordinate entries, takes the current position from YidongApplication's
 * static fields and turns the result of MyUtil.getDistance into a kilometre label. The Context
 * passed in must be an Activity, because the click handler casts it to run the transition
 * animation.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.MerchantsActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.LatiLongtiBean;
import com.yd.ydshennongjialvyou1.beans.MapBean;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.util.ArrayList;

public class MapAdapter extends BaseAdapter {

	/**
	 * setData replaces this list by reference; getCount, getItem and getView all read whichever
	 * list was set last.
	 */
	ArrayList<MapBean> mDatas = new ArrayList<MapBean>();
	Context mContext;
	public MapAdapter(Context c){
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
		MyrHolder holder;
		if (null == convertView || null == convertView.getTag(R.layout.map_listview_item)) {
			holder = new MyrHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.map_listview_item, null);
			holder.addressTxt = (TextView) convertView
					.findViewById(R.id.address);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.distanceTxt = (TextView) convertView
					.findViewById(R.id.distance);
			convertView.setTag(R.layout.commodity_listview_item);
		} else {
			holder = (MyrHolder) convertView
					.getTag(R.layout.map_listview_item);
		}

		final MapBean bean = mDatas.get(position);
		holder.nameTxt.setText(bean.getTitle());
		holder.addressTxt.setText(bean.getAddress());
		// Coordinates stay 0.0 when no entry has item_id "0" (longitude) or "1" (latitude). A
		// later matching entry overwrites an earlier one, and a non-numeric item_name makes
		// parseDouble throw NumberFormatException.
		double latitude = 0.0d;
		double longtitude = 0.0d;
		ArrayList<LatiLongtiBean> list = bean.getLatiLongtiBeans();
		for(int j=0;j<list.size();j++)
		{
			if(list.get(j).getItem_id().equals("0"))
			{
				longtitude=Double.parseDouble(list.get(j).getItem_name());
			}
			else if(list.get(j).getItem_id().equals("1"))
			{
				latitude=Double.parseDouble(list.get(j).getItem_name());
			}
		}
		double distance = MyUtil.getDistance(MyUtil.formatToNumberDouble(latitude, 6), MyUtil.formatToNumberDouble(longtitude, 6), MyUtil.formatToNumberDouble(YidongApplication.currentLatitude, 6), MyUtil.formatToNumberDouble(YidongApplication.currentLongitude, 6));
		// The distance is divided by 1000 to match the 公里 (kilometre) suffix and then formatted to
		// one decimal, e.g. 12345 becomes 12.345 and then 12.3.
		double d = distance/1000;
		distance = MyUtil.formatToNumberDouble(d, 1);
		String distanceStr = String.valueOf(distance);
		holder.distanceTxt.setText(distanceStr+"公里");	
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MerchantsActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("clickedBean", bean);
				intent.putExtras(b);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		return convertView;
	}
	
	/**
	 * Clears the list held before, then keeps the given list itself rather than a copy.
	 * notifyDataSetChanged is not called here, so the caller has to trigger the redraw.
	 */
	public void setData(ArrayList<MapBean>data)
	{
		mDatas.clear();
		mDatas=data;
	}

	public static class MyrHolder {
		TextView nameTxt;
		TextView addressTxt;
		TextView distanceTxt;
	}
}
