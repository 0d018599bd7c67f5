/*
 * Expandable list adapter over orders. Each group is an OrderListBean titled with its order
 * number, and its children come from that order's getComodityList, each drawn as a title with a
 * radio button that mirrors the child's checked flag. Group and child ids are simply their
 * positions.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.IndexActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.OrderListBean;
import com.yd.ydshennongjialvyou1.beans.RegionItemBean;

import java.util.ArrayList;

public class OrderList1Adapter extends BaseExpandableListAdapter {
	/**
	 * 数据源
	 */
	public  ArrayList<OrderListBean> regionDatas = new ArrayList<OrderListBean>();
	
	/**
	 * list中选中的item的名称
	 */
	public String cityName = "";
	public String areaName = "";
	/**
	 * 上下文
	 */
	IndexActivity mContext;

	/**
	 * Throws ClassCastException unless the context is an IndexActivity; regionDatas starts empty
	 * and must be filled by the owner.
	 */
	public OrderList1Adapter(Context context) {
		mContext = (IndexActivity) context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes into the group's commodity list; getChildView casts the result to
		// RegionItemBean, so that list must hold beans of that type.
		return regionDatas.get(groupPosition).getComodityList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return regionDatas.get(groupPosition).getComodityList().size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, 
			boolean isLastChild, View convertView, ViewGroup parent) {
		MyrHolder holder;
		// The holder is read from the keyed tag under the layout id; otherwise a child row is
		// inflated and its text and radio views are looked up.
		if (convertView != null && convertView
				.getTag(R.layout.order_listview_detail_item) != null) {
			holder = (MyrHolder) convertView
					.getTag(R.layout.order_listview_detail_item);
		} else {
			holder = new MyrHolder();
			// 初始化view
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.order_listview_detail_item, null);
			holder.childTxt = (TextView) convertView.findViewById(R.id.child);
			holder.radioBtn = (RadioButton) convertView.findViewById(R.id.radio);
			convertView.setTag(R.layout.order_listview_detail_item);	
		}
		RegionItemBean childBean = (RegionItemBean)getChild(groupPosition, childPosition);
		// The radio is set to true or false on every bind, so its state follows the bean's checked
		// flag rather than whatever the view showed last.
		holder.childTxt.setText(childBean.getTitle());
		//判断当前的radio是否被选中
		if(childBean.isChecked()){
			holder.radioBtn.setChecked(true);
		}else{
			holder.radioBtn.setChecked(false);
		}
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return regionDatas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return regionDatas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, 
			View convertView, ViewGroup parent) {
		MyrHolder holder;
		// Group rows use their own layout, region_father_item, and their own tag key, separate
		// from child rows.
		if (convertView != null && convertView
				.getTag(R.layout.region_father_item) != null) {
			holder = (MyrHolder) convertView
					.getTag(R.layout.region_father_item);
		} else {
			holder = new MyrHolder();
			// 初始化view
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.region_father_item, null);
			holder.groupTxt = (TextView) convertView.findViewById(R.id.father);
			convertView.setTag(R.layout.region_father_item);	
		}
		// The group header text is the order number.
		holder.groupTxt.setText(regionDatas.get(groupPosition).getOrderno());			
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from positions, so a given id refers to a slot in regionDatas rather than to a
		// particular order.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, which lets child clicks reach the list's child click
		// listener.
		return true;
	}

	//缓冲
	public static class MyrHolder {
		/**
		 * One holder type serves both group rows (groupTxt) and child rows (childTxt, radioBtn);
		 * the other fields are not assigned in this adapter.
		 */
		TextView groupTxt;
		TextView childTxt;
		RadioButton radioBtn;
		TextView nameTxt;
		TextView telTxt;
		TextView addressTxt;
	}
}
