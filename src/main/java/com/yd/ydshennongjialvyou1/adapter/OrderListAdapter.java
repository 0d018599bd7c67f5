/*
 * Lists a user's shop orders and routes each row's actions back to the hosting OrderListActivity.
 * Rows show the buyer name, phone, purchase time, order amount and order number. Tapping a row
 * opens OrderDetailActivity with its bean, the pay button calls the activity's showPayPop, and the
 * cancel button asks for confirmation in a dialog before sending a cancel request to the
 * activity's mHandler. getList starts paged list requests.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.OrderDetailActivity;
import com.yd.ydshennongjialvyou1.activity.OrderListActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.OrderListBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;

import java.util.ArrayList;

/**
 * 订单适配器
 *
 */
public class OrderListAdapter extends BaseAdapter {
	/**
	 * Filled by the owner; getCount and getView read it by position.
	 */
	public  ArrayList<OrderListBean> mDatas = new ArrayList<OrderListBean>();
	/**
	 * 上下文
	 */
	Context mContext;
	/**
	 * Set to the row position just before a confirmed cancel request is sent, so it holds the
	 * position of the most recent cancel.
	 */
	public int index = 0;

	/**
	 * Any Context is accepted here, but the click handlers cast it to OrderListActivity, so
	 * tapping a row's actions throws ClassCastException under any other host.
	 */
	public OrderListAdapter(Context context) {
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
		// The holder is read from the keyed tag under the layout id; otherwise a row is inflated
		// from order_listview_item and its seven child views are looked up.
		if (convertView != null && convertView
				.getTag(R.layout.order_listview_item) != null) {
			holder =(MyrHolder)  (convertView
					.getTag(R.layout.order_listview_item));
		} else {
			holder = new MyrHolder();
			//初始化view
			convertView =LayoutInflater.from(mContext)
					.inflate(R.layout.order_listview_item, null);
			holder.unameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.telTxt = (TextView) convertView.findViewById(R.id.tel);
			holder.timeTxt =  (TextView) convertView.findViewById(R.id.time);
			holder.totalPriceTxt = (TextView) convertView.findViewById(R.id.totalprice);
			holder.orderNumTxt = (TextView) convertView.findViewById(R.id.order_num);
			holder.cancelOrderBtn = (Button) convertView.findViewById(R.id.cancel_order_btn);
			holder.payMethodBtn = (Button) convertView.findViewById(R.id.pay_method);
			convertView.setTag(R.layout.order_listview_item);
		} 
		
		final OrderListBean bean = mDatas.get(position);
		holder.unameTxt.setText(bean.getUsername());
		holder.telTxt.setText(bean.getPhone());
		Log.w("phone", bean.getPhone());
		holder.timeTxt.setText(bean.getBuytime_D());
		// Amounts below 1 get a leading "0", e.g. an amount string ".5" parses to 0.5 and is shown
		// as "0.5元". A non-numeric or null amount throws here.
		if(Float.parseFloat(bean.getOrderamount_N()) < 1){
			holder.totalPriceTxt.setText("0"+bean.getOrderamount_N()+"元");
		}else{
			holder.totalPriceTxt.setText(bean.getOrderamount_N() +"元");
		}
		Log.w("xiaoerbi", bean.getOrderamount_N());
		holder.orderNumTxt.setText("订单编号: "+bean.getOrderno());
		
		// Cancelling takes two steps: the button only opens a confirmation dialog, the request is
		// sent only from its positive button, and the negative button just closes the dialog.
		holder.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog ad = new AlertDialog.Builder(mContext)
				.setTitle("提示:")
				.setMessage("是否取消订单")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Records the row, shows the activity's progress indicator, then sends a
						// cancel for this order number with 0 and 23 as its two type codes,
						// addressed to the activity's mHandler.
						index = position;
						((OrderListActivity)mContext).showProgress();
						String orderId = bean.getOrderno();
						HttpInterface.cancel_ShopOrder(mContext, ((OrderListActivity)mContext).mHandler, 
								0, 23, orderId);
						
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create();
		ad.show();
				
			}
		});
		
		// Tapping anywhere on the row opens the detail screen, passing the bean as a Serializable
		// extra under "bean", and then applies the zoom in/out transition.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, OrderDetailActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("bean", bean);
				i.putExtras(b);
				mContext.startActivity(i);
				((OrderListActivity)mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});

		// The pay button hands this row's bean to the activity's showPayPop.
		holder.payMethodBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((OrderListActivity)mContext).showPayPop(bean);
			}
		});
		
		
		return convertView;
	}

	//缓冲
	public static class MyrHolder {
		TextView unameTxt;
		TextView telTxt;
		TextView timeTxt;
		TextView totalPriceTxt;
		TextView orderNumTxt;
		Button cancelOrderBtn;
		Button payMethodBtn;
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			int what = msg.what;
		}
	};

	
	/**
	 * 请求列表
	 * @param handler 处理句柄
	 * @param currpageindex 当前页
	 * @param pagesize 每页数量
	 */
	public void getList(Handler handler, int currpageindex, 
			int pagesize, String userId) {
		// Always sends 1 and 1 as the two type codes and passes the page index, page size and user
		// id through unchanged with this adapter's context.
		HttpInterface.getShopOrderList(mContext, handler, 1, 1, 
				currpageindex, pagesize, userId);
		
	}

}
