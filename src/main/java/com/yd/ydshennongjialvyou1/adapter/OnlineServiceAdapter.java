/*
 * Renders an online customer-service conversation list: each row shows a user's question with name
 * and time and, when there is one, the service reply beneath it. Callers fill the public mDatas
 * list and start a request through getOnlineServiceList. getView then binds each row position to
 * its bean and shows or hides the reply block based on the answer date and the answer text, where
 * the literal string "null" counts as no answer.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.OnLineServiceBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;

import java.util.ArrayList;

/**
 * 在线客服
 *
 */
public class OnlineServiceAdapter extends BaseAdapter {
	/**
	 * Public so the owning screen can fill it directly; getCount, getItem and getView all index
	 * into it, so positions handed in by the list must stay below its size.
	 */
	public  ArrayList<OnLineServiceBean> mDatas = new ArrayList<OnLineServiceBean>();
	/**
	 * 上下文
	 */
	Context mContext;

	public OnlineServiceAdapter(Context context) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MyrHolder holder = null;
		// The holder is read from the view's keyed tag under the layout id; when that is absent a
		// new row is inflated from online_service_item01 and its five child views are looked up.
		if (convertView != null && convertView
				.getTag(R.layout.online_service_item01) != null) {
			holder = (MyrHolder) (convertView
					.getTag(R.layout.online_service_item01));
		} else {
			holder = new MyrHolder();
			// 初始化view
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.online_service_item01, null);
			holder.nametimeTxt = (TextView) convertView
					.findViewById(R.id.name_time);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.content);
			holder.anserNameTimeTxt = (TextView) convertView.findViewById(R.id.answer_name_time);
			holder.answerContentTxt = (TextView) convertView.findViewById(R.id.answer_content);
			holder.answerLay = (LinearLayout) convertView.findViewById(R.id.answer_lay);
			convertView.setTag(R.layout.online_service_item01);
		}
		
		OnLineServiceBean bean = mDatas.get(position);
		// The question header is written only when both the date and the username are non-empty,
		// e.g. user "u1" with date "2-1" gives "u1(2-1)".
		if(bean.getCreatedate_D() != null && bean.getCreatedate_D().length()>0){
			if(bean.getUsername() != null && bean.getUsername().length()>0){
				holder.nametimeTxt.setText(bean.getUsername()+"("+bean.getCreatedate_D()+")");
			}
		}
		
		if(bean.getContent() != null && bean.getContent().length()>0){
			holder.contentTxt.setText(bean.getContent());
		}
		// The reply date and the reply text each set the answer block's visibility: a non-empty
		// value other than the literal "null" shows it, "null" hides it, and null or empty leaves
		// it as it was. The answer check runs last, so a date of "null" with answer "ok" ends up
		// VISIBLE.
		if(bean.getAnswerdate_D() != null && bean.getAnswerdate_D().length()>0){
			if(!bean.getAnswerdate_D().equals("null")){
				holder.answerLay.setVisibility(View.VISIBLE);
				if(!bean.getAnswerdate_D().equals("null")){
					holder.anserNameTimeTxt.setText("客服"+"("+bean.getAnswerdate_D()+")");
				}
			}else{
				holder.answerLay.setVisibility(View.GONE);
			}
			
		}
		if(bean.getAnswer() != null && bean.getAnswer().length()>0){
			if(!bean.getAnswer().equals("null")){
				holder.answerLay.setVisibility(View.VISIBLE);
				if(!bean.getAnswer().equals("null")){
					holder.answerContentTxt.setText(bean.getAnswer());
				}
			}else{
				holder.answerLay.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	// 缓冲
	public static class MyrHolder {
		TextView nametimeTxt;// 姓名/时间
		TextView contentTxt;// 内容
		TextView anserNameTimeTxt;//回复 姓名/时间
		TextView answerContentTxt;//回复 内容
		LinearLayout answerLay;//回复
	}

	public void getOnlineServiceList(Handler handler, int httpType, int msgType,
			String enentId, int currentPage, int pagesize) {
		// Forwards every argument unchanged to HttpInterface together with this adapter's context;
		// mDatas is not touched here.
		HttpInterface.getOnLineServiceList(mContext, handler, httpType, 
				msgType, enentId, currentPage, pagesize);
	}

}
