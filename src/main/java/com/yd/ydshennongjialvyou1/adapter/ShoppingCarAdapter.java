/*
 * Rows come from the public mDatas list, which the caller fills; getShopCar only passes a cart
 * request, with the given handler and this adapter's context, to HttpInterface. ShoppingCartBean
 * keeps price and quantity as text, and they are parsed on every bind and every click, so both
 * must hold numeric text.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.ShoppingCarActivity;
import com.yd.ydshennongjialvyou1.beans.ShoppingCartBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

/**
 * Shopping cart list. Quantity buttons change the row text, the bean's count and the activity total.
 */
public class ShoppingCarAdapter extends BaseAdapter{
	Context mContext;
	public ArrayList<ShoppingCartBean> mDatas=new ArrayList<ShoppingCartBean>();
	public ShoppingCarAdapter(Context context){
		mContext=context;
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
		final MyrHolder holder;
		if(view !=null && view.getTag(R.layout.shoppingcar_listview_item)!=null){
			holder=(MyrHolder)view.getTag(R.layout.shoppingcar_listview_item);
		}else{
			holder=new MyrHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.shoppingcar_listview_item, null);
			holder.picture=(ImageView)view.findViewById(R.id.img);
			holder.nameTxt=(TextView)view.findViewById(R.id.name);
			holder.priceTxt=(TextView)view.findViewById(R.id.price);
			holder.specTxt=(TextView)view.findViewById(R.id.spec);
			holder.numTxt=(TextView)view.findViewById(R.id.number);
			holder.addBtn=(ImageView)view.findViewById(R.id.addicon);
			holder.subBtn=(ImageView)view.findViewById(R.id.subicon);
			view.setTag(R.layout.shoppingcar_listview_item);
		}
		final ShoppingCartBean bean=mDatas.get(index);
		holder.nameTxt.setText(bean.getPname());
		holder.specTxt.setText(bean.getSpec());
		// Parsing to double means a price of "12" shows as 12.0元.
		holder.priceTxt.setText(Double.parseDouble(bean.getPrice_N())+"元");
		holder.numTxt.setText(bean.getNum_N()+"");
		if(bean.getImgurl()!=null && bean.getImgurl().length()>0){
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(),holder.picture);
		}
		view.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
			}
		});
		holder.addBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// The count is read from the row text, not the bean; both are written on every
				// click, so they agree.
				int addnum=Integer.parseInt(holder.numTxt.getText().toString());
				addnum=addnum+1;
				holder.numTxt.setText(addnum+"");
				// The cart total shown moves by the change of this row: the change of quantity times
				// unit price. mContext must be a ShoppingCarActivity.
				double totalprice=Double.parseDouble(((ShoppingCarActivity) mContext).totalMoneyTxt.getText().toString())+(addnum-Integer.parseInt(bean.getNum_N()))*(Double.parseDouble(bean.getPrice_N()));
				((ShoppingCarActivity) mContext).totalMoneyTxt.setText(String.valueOf(totalprice));
				// Written after the total, because the total needs the old count: with count 2,
				// price 3.5 and total 10.0, a plus gives 3 and a total of 10.0 + (3 - 2) * 3.5 =
				// 13.5, then the bean becomes 3.
				bean.setNum_N(addnum+"");
			}
		});
		holder.subBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				int subnum=Integer.parseInt(holder.numTxt.getText().toString());
				// The quantity stops at 1: at 1 the text stays 1, the change is zero and the total
				// does not move.
				if(subnum>1){
					subnum=subnum-1;
				}
				holder.numTxt.setText(subnum+"");
				// Same delta rule as the plus button, here negative: count 3 at price 3.5 lowers
				// the total by 3.5.
				double totalprice=Double.parseDouble(((ShoppingCarActivity) mContext).totalMoneyTxt.getText().toString())+(subnum-Integer.parseInt(bean.getNum_N()))*(Double.parseDouble(bean.getPrice_N()));
				((ShoppingCarActivity) mContext).totalMoneyTxt.setText(String.valueOf(totalprice));
				// As with plus, the bean is updated only after the total has used the old count.
				bean.setNum_N(subnum+"");
			}
		});
		return view;
	}
	/**
	 * Passes the fixed arguments 1, 1 with this adapter's context; it does not change mDatas.
	 */
	public void getShopCar(Handler mHandler,String eventid,int pageindex,int pagesize,String cartkey){
		HttpInterface.getShopCar(mContext, mHandler, 1, 1, eventid, pageindex, pagesize, cartkey);
	}
	/**
	 * Views of one cart row; getView fills every field except deleteBtn.
	 */
	public static class MyrHolder{
		ImageView picture;
		TextView nameTxt;
		TextView priceTxt;
		TextView specTxt;
		TextView numTxt;
		ImageView addBtn;
		Button deleteBtn;
		ImageView subBtn;
	}

}
