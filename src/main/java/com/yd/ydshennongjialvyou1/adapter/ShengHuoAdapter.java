/*
 * Lists service entries (ShengHuoBean) with a name, a picture and the distance from the device's
 * current position, and opens a detail screen on tap. Callers fill the public mDatas list, which
 * drives the row count and the rows. The navigation list given to the constructor is only
 * forwarded to the detail screen. Distance uses the static coordinates held by YidongApplication
 * and each entry's map_lat and map_lng.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.JZShengHuoDetailActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.ShengHuoBean;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.util.ArrayList;

public class ShengHuoAdapter extends BaseAdapter{
	String nextId;
	/**
	 * Must be an Activity, since the row click casts it to start the detail screen.
	 */
	Context mContext;
	/**
	 * Not shown in rows; passed whole to the detail screen on each click.
	 */
	ArrayList<CustomerNavigationBean> mData=new ArrayList<CustomerNavigationBean>();
	public ArrayList<ShengHuoBean> mDatas=new ArrayList<ShengHuoBean>();
	public ShengHuoAdapter(Context context,ArrayList<CustomerNavigationBean> data){
		mContext=context;
		mData=data;
	}
	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int index) {
		return mDatas.get(index);
	}

	public long getItemId(int index) {
		return mDatas.size();
	}

	public View getView(int index, View view, ViewGroup parent) {
		MyrHolder holder;
		if(view !=null && view.getTag(R.layout.shenghuo_listview_item)!=null){
			holder=(MyrHolder)view.getTag(R.layout.shenghuo_listview_item);
		}else{
			holder=new MyrHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.shenghuo_listview_item, null);
			holder.cnameTxt=(TextView)view.findViewById(R.id.cname);
			holder.addressTxt=(TextView)view.findViewById(R.id.address);
			holder.meterTxt=(TextView)view.findViewById(R.id.meter);
			holder.pic=(ImageView)view.findViewById(R.id.pic);
			holder.pic.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(R.layout.shenghuo_listview_item);
		}
		final ShengHuoBean bean=mDatas.get(index);
		
		holder.cnameTxt.setText(bean.getCname());
		if(bean.getImgurl()!=null && bean.getImgurl().length()>0){
			if(bean.getImgurl().startsWith("http://") || bean.getImgurl().startsWith("https://")){
				YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(),holder.pic);
				Log.d("log",bean.getImgurl());
			}else{				
				holder.pic.setBackgroundResource(R.drawable.product_broken_image);
			}
		}else{
			holder.pic.setBackgroundResource(R.drawable.product_broken_image);
		}
		// A current coordinate of exactly 0.0 in either axis is treated as unknown, and the row
		// shows 0公里.
		if( YidongApplication.currentLatitude!=0.0 &&  YidongApplication.currentLongitude!=0.0){
			double dis=0;
			String distance="";
			// map_lat and map_lng must be numeric text, since Double.parseDouble throws on null or
			// malformed values. All four coordinates pass through formatToNumberDouble with 6
			// before the distance is taken.
			double latitude=MyUtil.formatToNumberDouble(Double.parseDouble(bean.getMap_lat()),6);
			double longitude=MyUtil.formatToNumberDouble(Double.parseDouble(bean.getMap_lng()),6);
			double latitude2=MyUtil.formatToNumberDouble( YidongApplication.currentLatitude,6);
			double longitude2=MyUtil.formatToNumberDouble( YidongApplication.currentLongitude,6);
			// The getDistance result is divided by 1000 for the 公里 (kilometre) label, then given
			// one place; for example a result of 2345.0 becomes 2.345 before that formatting.
			dis=MyUtil.getDistance(latitude, longitude, latitude2, longitude2)/1000.0;
			distance=String.valueOf(MyUtil.formatToNumberDouble(dis,1));
			holder.meterTxt.setText(distance+"公里");
		}else{
			holder.meterTxt.setText("0公里");
		}
		
		// bean is final, so each row's listener opens its own entry, passing its name, companyid
		// and score with the navigation list under "data".
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(mContext,JZShengHuoDetailActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("data", mData);
				intent.putExtras(b);	
				intent.putExtra("title", bean.getCname());
				intent.putExtra("id", bean.getCompanyid());
				intent.putExtra("score", bean.getScore());
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		return view;
	}
	/**
	 * getView fills cnameTxt, meterTxt and pic.
	 */
	public static class MyrHolder{
		TextView cnameTxt;
		TextView addressTxt;
		RatingBar starNumBar;
		TextView priceTxt;
		TextView meterTxt;
		ImageView pic;
	}
}
