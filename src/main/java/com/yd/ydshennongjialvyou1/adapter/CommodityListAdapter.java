/*
 * Drives a two-level category list whose selection lives in the host CommodityActivity's sortId
 * and classId. Group and child views read those fields to colour the chosen category orange. A
 * child tap writes them, resets currentPage to 1, empties the goods adapter and redraws both
 * lists. It then requests the first page of 10 goods through CommodityAdapter.getCommodityList,
 * whose reply goes to the activity's mHandler. getCommodityCategoryList fetches the categories
 * themselves.
 */
package com.yd.ydshennongjialvyou1.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.CommodityActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.beans.CommdityCategoryListBean;
import com.yd.ydshennongjialvyou1.beans.CommodityCategoryBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;

import java.util.ArrayList;

/**
 * 商品分类: categories as groups, their sub-categories as children. A child tap reloads the
 * goods of that sub-category through the goods adapter.
 */
public class CommodityListAdapter extends BaseExpandableListAdapter {
	CommodityActivity mContext;
	CommodityAdapter commodityAdapter;
	public ArrayList<CommdityCategoryListBean> mainCategoryDatas = new ArrayList<CommdityCategoryListBean>();

	public CommodityListAdapter(Context context, CommodityAdapter adapter) {
		// The context must be a CommodityActivity; otherwise the cast fails.
		mContext = (CommodityActivity) context;
		commodityAdapter = adapter;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Assumes the group's list is not null; getChildrenCount reports 0 for a null list.
		return mainCategoryDatas.get(groupPosition).gettCategoryBeans().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public int getChildrenCount(int groupPosition) {
		ArrayList<CommodityCategoryBean> children = mainCategoryDatas.get(groupPosition).gettCategoryBeans();
		return children == null ? 0 : children.size();
	}

	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View view, ViewGroup parent) {
		MyrHolder holder;
		// Child and group views use different tag keys, so a recycled view of the other kind is
		// not taken as this kind's holder.
		if (view != null && view.getTag(R.layout.region_child_item) != null) {
			holder = (MyrHolder) view.getTag(R.layout.region_child_item);
		} else {
			holder = new MyrHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.region_child_item, null);
			holder.childTxt = (TextView) view.findViewById(R.id.child);
			// The list is narrow: the selection shows as colour, not as a radio.
			view.findViewById(R.id.radio).setVisibility(View.GONE);
			view.setTag(R.layout.region_child_item, holder);
		}
		final CommdityCategoryListBean groupBean = mainCategoryDatas.get(groupPosition);
		final CommodityCategoryBean childBean = (CommodityCategoryBean) getChild(groupPosition, childPosition);
		holder.childTxt.setText(childBean.getTitle());
		// Both ids must match: with sortId "3" and classId "7", child "7" is orange under group
		// "3" but black under any other group.
		holder.childTxt.setTextColor(childBean.getId_N().equals(mContext.classId)
				&& groupBean.getId_N().equals(mContext.sortId) ? mContext.getResources().getColor(R.color.orange)
				: mContext.getResources().getColor(R.color.black));
		view.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mContext.sortId = groupBean.getId_N();
				mContext.classId = childBean.getId_N();
				// A new category starts again from page 1.
				mContext.currentPage = 1;
				// Old goods are cleared first so they do not stay on screen while the new page
				// loads.
				commodityAdapter.mDatas.clear();
				commodityAdapter.notifyDataSetChanged();
				// Redraws this list so the orange highlight moves to the tapped child and its
				// group.
				notifyDataSetChanged();
				mContext.showProgress();
				commodityAdapter.getCommodityList(mContext.mHandler, mContext.eventid,
						mContext.currentPage, 10, mContext.sortId, mContext.classId,
						mContext.px, mContext.id);
			}
		});
		return view;
	}

	public Object getGroup(int groupPosition) {
		return mainCategoryDatas.get(groupPosition);
	}

	public int getGroupCount() {
		return mainCategoryDatas.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		MyrHolder holder;
		if (view != null && view.getTag(R.layout.region_father_item) != null) {
			holder = (MyrHolder) view.getTag(R.layout.region_father_item);
		} else {
			holder = new MyrHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.region_father_item, null);
			holder.groupTxt = (TextView) view.findViewById(R.id.father);
			view.setTag(R.layout.region_father_item, holder);
		}
		CommdityCategoryListBean bean = mainCategoryDatas.get(groupPosition);
		holder.groupTxt.setText(bean.getTitle());
		// The category the goods come from is shown in orange.
		holder.groupTxt.setTextColor(bean.getId_N().equals(mContext.sortId) ? mContext.getResources().getColor(R.color.orange)
				: mContext.getResources().getColor(R.color.black));
		return view;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 商品分类, answered as message 1.
	 */
	public void getCommodityCategoryList(Handler h, String eventid) {
		HttpInterface.getShopCategoryList(mContext, h, 1, 1, eventid);
	}

	/**
	 * One holder class serves both views; each kind fills only its own field.
	 */
	public static class MyrHolder {
		TextView groupTxt;
		TextView childTxt;
	}
}
