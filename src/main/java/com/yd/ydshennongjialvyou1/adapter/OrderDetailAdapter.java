/*
 * Shows the line items of one order. Each row gives the product name, spec, unit price, quantity,
 * a computed line total and an optional image. The list is supplied at construction, and getView
 * reads it by position.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.OrderDetailActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.OrderListItemBean;
import com.yd.ydshennongjialvyou1.imagecache.SimpleImageLoader;

import java.util.ArrayList;

/**
 * 订单详情
 *
 */
public class OrderDetailAdapter  extends BaseAdapter{
	ArrayList<OrderListItemBean> mDatas = new ArrayList<OrderListItemBean>();
	/**
	 * 上下文
	 */
	OrderDetailActivity mContext;

	/**
	 * The context must be an OrderDetailActivity or this cast throws ClassCastException. The
	 * caller's list is kept by reference, not copied, so later changes to it are shown once the
	 * adapter is notified.
	 */
	public OrderDetailAdapter(Context context, ArrayList<OrderListItemBean> mDatas) {
		mContext =(OrderDetailActivity) context;
		this.mDatas = mDatas;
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
		// inflated from order_listview_detail_item and its six child views are looked up.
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
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(R.layout.order_listview_detail_item);
		} 
		
		final OrderListItemBean bean = mDatas.get(position);
		holder.nameTxt.setText(bean.getPname());
		holder.specTxt.setText(bean.getSpec());
		// Price and quantity are both parsed as doubles, so a non-numeric or null value throws
		// here. For example, price "12.5" and num "3" show "12.5元" and a total of 37.5 as "37.5元",
		// while price "12" shows as "12.0元".
		holder.priceTxt.setText(Double.parseDouble(bean.getPrice_N()) + "元");
		holder.numTxt.setText(bean.getNum_N() + "");
		holder.totalPriceTxt.setText(Double.parseDouble(bean.getPrice_N()) 
				* Double.parseDouble(bean.getNum_N()) + "元");
		// The image is requested only when a non-empty URL is present; otherwise the ImageView is
		// left as inflated or reused.
		if(bean.getImgurl() != null && bean.getImgurl().length()>0){
			SimpleImageLoader.showBackground(holder.img, bean.getImgurl());
		}
		
		return convertView;
	}

	public static class MyrHolder {
		TextView nameTxt;
		TextView specTxt;
		TextView priceTxt;
		TextView numTxt;
		TextView totalPriceTxt;
		ImageView img;
	}

}
