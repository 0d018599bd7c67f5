/*
 * Rows are bound from the public mDatas list, which callers fill and change directly. getSMSList
 * only forwards its arguments to HttpInterface.getSMSList, so the results come back through the
 * given Handler, and the adapter stores nothing from that call. The hosting Context must be an
 * SmsActivity, because a row tap casts it to call getSmsDetail.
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
import com.yd.ydshennongjialvyou1.activity.SmsActivity;
import com.yd.ydshennongjialvyou1.beans.SmsListBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;

import java.util.ArrayList;

/**
 * List adapter for SMS messages showing sign, creation date and message text; a tap opens the
 * message's detail in SmsActivity.
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * Public and mutable. After changing it, the caller must call notifyDataSetChanged for the
	 * list to show the change.
	 */
	public ArrayList<SmsListBean> mDatas = new ArrayList<SmsListBean>();
	Context mContext;
	public MessageAdapter(Context c){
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
		if (null == convertView || null == convertView.getTag(R.layout.message_listview_item)) {
			holder = new MyrHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.message_listview_item, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.time);
			holder.contentTxt=(TextView) convertView.findViewById(R.id.content);
			convertView.setTag(R.layout.message_listview_item);
		} else {
			holder = (MyrHolder) convertView.getTag(R.layout.message_listview_item);
		}

		SmsListBean bean = mDatas.get(position);
		holder.nameTxt.setText(bean.getSign());
		holder.timeTxt.setText(bean.getCreatedate_D());
		holder.contentTxt.setText(bean.getMessage());
		// The listener looks up the item at click time using the captured position, not the bean
		// bound above, so it sees the list as it is when tapped.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SmsActivity) mContext).getSmsDetail(mDatas.get(position));
			}
		});
		return convertView;
	}
	
	/**
	 * The Context parameter shadows the mContext field, and every argument is passed through
	 * unchanged.
	 */
	public void getSMSList(Context mContext,Handler mHandler,int methodValue,int messageWhat, String SyscustomerId,int pageindex,int pagesize)
	{
		HttpInterface.getSMSList(mContext, mHandler, methodValue, messageWhat, SyscustomerId, pageindex, pagesize);
	}
	public static class MyrHolder {
		TextView nameTxt;
		TextView timeTxt;
		TextView contentTxt;
	}
}
