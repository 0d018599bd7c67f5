/*
 * Binds order line items to list rows like the order detail adapter, but it reads the quantity as
 * a whole number and keeps its data in a public mDatas list that callers fill after construction.
 * Each row shows the name, spec, unit price, the quantity text as received, and the
 * price-times-quantity total, plus the product image when a URL is given.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.OrderListItemBean;
import com.yd.ydshennongjialvyou1.imagecache.SimpleImageLoader;

import java.util.ArrayList;

public class OrderDetaildapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 until the owner adds beans.
	 */
	public  ArrayList<OrderListItemBean> mDatas = new ArrayList<OrderListItemBean>();
	/**
	 * 上下文
	 */
	Context mContext;
	public int index = 0;

	public OrderDetaildapter(Context context) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, 
			final ViewGroup parent) {
		MyrHolder holder=null;
		// The holder is read from the view's keyed tag under the layout id; otherwise a row is
		// inflated and its eight child views are looked up.
		if (convertView != null && convertView
				.getTag(R.layout.order_listview_detail_item) != null) {
			holder =(MyrHolder)  (convertView
					.getTag(R.layout.order_listview_detail_item));
		} else {
			holder = new MyrHolder();
			//初始化view
			convertView =LayoutInflater.from(mContext)
					.inflate(R.layout.order_listview_detail_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.specTxt = (TextView) convertView.findViewById(R.id.spec);
			holder.priceTxt =  (TextView) convertView.findViewById(R.id.price);
			holder.numTxt = (TextView) convertView.findViewById(R.id.num);
			holder.totalPriceTxt = (TextView) convertView.findViewById(R.id.totalprice);
			holder.orderNumTxt = (TextView) convertView.findViewById(R.id.order_num);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.cancelOrderBtn = (Button) convertView.findViewById(R.id.cancel_order_btn);
			convertView.setTag(R.layout.order_listview_detail_item);
		} 
		
		final OrderListItemBean bean = mDatas.get(position);
		
		holder.nameTxt.setText(bean.getPname());
		holder.specTxt.setText(bean.getSpec());
		// The unit price is parsed as a double, so "8" shows as "8.0元", and a non-numeric value
		// throws NumberFormatException.
		holder.priceTxt.setText(Double.parseDouble(bean.getPrice_N())+"元");
		// The raw quantity string is shown exactly as received, without parsing.
		holder.numTxt.setText(bean.getNum_N());
		// The quantity goes through Integer.parseInt, so a fractional value such as "1.5" throws
		// NumberFormatException. With price "8" and num "3" the total is 24.0, shown as "24.0元".
		double totalprice = Double.parseDouble(bean.getPrice_N()) * Integer.parseInt(bean.getNum_N());
		holder.totalPriceTxt.setText(totalprice+"元");
		// The image is requested only for a non-empty URL.
		if(bean.getImgurl() != null && bean.getImgurl().length()>0){
			SimpleImageLoader.showBackground(holder.img, bean.getImgurl());
		}
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});

		
		
		return convertView;
	}

	public static class MyrHolder {
		TextView nameTxt;
		TextView specTxt;
		TextView priceTxt;
		TextView numTxt;
		TextView totalPriceTxt;
		TextView orderNumTxt;
		ImageView img;
		Button cancelOrderBtn;
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			int what = msg.what;
		}
	};
}
