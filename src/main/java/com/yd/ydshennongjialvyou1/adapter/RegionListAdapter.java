/*
 * Feeds an expandable list of regions in which each group is a RegionBean and its item list
 * supplies the children, each child drawn as a title with a radio button. Callers fill the public
 * regionDatas list and read areaName after the user picks a child. Picking a radio rewrites the
 * checked flags of that group's beans and calls notifyDataSetChanged, and getChildView then sets
 * each radio from its bean's flag. The constructor's index chooses which activity type the context
 * is cast to, and that activity inflates the rows.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.ImgindexActivity;
import com.yd.ydshennongjialvyou1.activity.IndexActivity;
import com.yd.ydshennongjialvyou1.activity.LindexActivity;
import com.yd.ydshennongjialvyou1.activity.ListActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.SindexActivity;
import com.yd.ydshennongjialvyou1.activity.TextIndexActivity;
import com.yd.ydshennongjialvyou1.beans.RegionBean;
import com.yd.ydshennongjialvyou1.beans.RegionItemBean;

import java.util.ArrayList;

public class RegionListAdapter extends BaseExpandableListAdapter{
	/**
	 * Set only by the constructor; stays null when the index is outside 0 to 5.
	 */
	Activity mContext;
	public ArrayList<RegionBean> regionDatas=new ArrayList<RegionBean>();
	public String cityName="";
	public String areaName="";
	/**
	 * index 0 to 5 must match the real type of context (for example 3 with a ListActivity), or the
	 * cast throws ClassCastException; any other index assigns nothing.
	 */
	public RegionListAdapter(Context context,int index){
		if(index==0){
			IndexActivity activity =(IndexActivity)context;
			mContext=activity;
		}else if(index==1){
			LindexActivity activity =(LindexActivity)context;
			mContext=activity;
		}else if(index==2){
			SindexActivity activity =(SindexActivity)context;
			mContext=activity;
		}else if(index==3){
			ListActivity activity =(ListActivity)context;
			mContext=activity;
		}else if(index==4){
			ImgindexActivity activity =(ImgindexActivity)context;
			mContext=activity;
		}else if(index==5){
			TextIndexActivity activity =(TextIndexActivity)context;
			mContext=activity;
		}
	}
	public Object getChild(int groupPosition, int childPosition) {		
		// Children come straight from the group's item list, so both positions must be in range of
		// regionDatas and of that list.
		return regionDatas.get(groupPosition).getItemList().get(childPosition);
	}
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within one group, so children of different groups share the same ids.
		return childPosition;
	}
	public int getChildrenCount(int groupPosition) {
		return regionDatas.get(groupPosition).getItemList().size();
	}

	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View view, ViewGroup parent) {
		final MyrHolder holder;
		// The holder is read from the view's tag under the layout key; when that tag is absent, a
		// new row is inflated and its views are looked up.
		if(view !=null && view.getTag(R.layout.region_child_item)!=null){
			holder=(MyrHolder)view.getTag(R.layout.region_child_item);
		}else{
			holder=new MyrHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.region_child_item, null);
			holder.childTxt=(TextView)view.findViewById(R.id.child);
			holder.radioBtn=(RadioButton)view.findViewById(R.id.radio);
			view.setTag(R.layout.region_child_item);
		}
		final RegionItemBean childBean=(RegionItemBean) getChild(groupPosition, childPosition);
		holder.childTxt.setText(childBean.getTitle());
		// The radio state comes from the bean, not the view, so the redraw after
		// notifyDataSetChanged shows the flags the listener wrote.
		if(childBean.isChecked()){
			holder.radioBtn.setChecked(true);
		}else{
			holder.radioBtn.setChecked(false);
		}
		// Attached after the radio state is set, so setting the state from the bean above does not
		// run this new listener.
		holder.radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Clears every child of this group first, so the group keeps at most the one
				// choice set below; other groups keep their flags.
				for(int i=0;i<regionDatas.get(groupPosition).getItemList().size();i++){
					regionDatas.get(groupPosition).getItemList().get(i).setChecked(false);
				}
				if(childBean.isChecked()){
					regionDatas.get(groupPosition).getItemList().get(childPosition).setChecked(false);
				}else{
					regionDatas.get(groupPosition).getItemList().get(childPosition).setChecked(true);
				}
				
				// Redraws all rows so the other radios in the group show their cleared flags.
				notifyDataSetChanged();
				// areaName holds the title of the child clicked last, whatever its final checked
				// state.
				areaName=childBean.getTitle();				
			}
		});
		return view;
	}
	public Object getGroup(int groupPosition) {
		return regionDatas.get(groupPosition);
	}

	public int getGroupCount() {
		return regionDatas.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		final MyrHolder holder;
		if(view !=null && view.getTag(R.layout.region_father_item)!=null){
			holder=(MyrHolder)view.getTag(R.layout.region_father_item);
		}else{
			holder=new MyrHolder();
			view=LayoutInflater.from(mContext).inflate(R.layout.region_father_item, null);
			holder.groupTxt=(TextView)view.findViewById(R.id.father);
			view.setTag(R.layout.region_father_item);
		}
		// Group rows show only the group title; the expand state is not used.
		holder.groupTxt.setText(regionDatas.get(groupPosition).getTitle());
		return view;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Shared by group and child rows: group rows fill only groupTxt, child rows fill childTxt and
	 * radioBtn.
	 */
	public static class MyrHolder{
		TextView groupTxt;
		TextView childTxt;
		RadioButton radioBtn;
	}

}
