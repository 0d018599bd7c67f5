package com.yd.ydshennongjialvyou1.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.yd.ydshennongjialvyou1.beans.ShengHuoDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The marker of JZShengHuoMapActivity's business; a tap shows its popup with name and address.
 */
class OverItemT_ShengHuoMap extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();

	/** Point i belongs to bean i; showPopup reads them statically. */
	public static List<GeoPoint> listGeoPoints = new ArrayList<GeoPoint>();
	public static ArrayList<ShengHuoDetailBean> mDatas = new ArrayList<ShengHuoDetailBean>();

	public OverItemT_ShengHuoMap(Drawable marker, Context context,
			List<GeoPoint> list, ArrayList<ShengHuoDetailBean> datas) {
		super(boundCenterBottom(marker));
		listGeoPoints = list;
		mDatas = datas;
		// Item i is made from point i, so tap index i also indexes both listGeoPoints and mDatas.
		for (int i = 0; i < list.size(); i++) {
			mGeoList.add(new OverlayItem(list.get(i), "", ""));
		}
		// populate is called after mGeoList is filled, because it reads size and createItem.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}

	@Override
	public int size() {
		return mGeoList.size();
	}

	@Override
	protected boolean onTap(int i) {
		setFocus(mGeoList.get(i));
		showPopup(i);
		ShengHuoDetailBean bean = mDatas.get(i);
		JZShengHuoMapActivity.nameTxt.setText(bean.getCname());
		JZShengHuoMapActivity.addressTxt.setText(bean.getAddress());
		// Returning true consumes the tap so that it is not also handled as a map tap.
		return true;
	}

	/**
	 * A tap on the map hides the popup; a tap on the marker shows it again.
	 */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		JZShengHuoMapActivity.mPopView.setVisibility(View.GONE);
		return super.onTap(point, mapView);
	}

	/**
	 * Moves the popup onto point i and records bean i as JZShengHuoMapActivity.clickBean.
	 */
	public static void showPopup(int i) {
		GeoPoint p = listGeoPoints.get(i);
		JZShengHuoMapActivity.mapView.updateViewLayout(JZShengHuoMapActivity.mPopView,
				new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, p,
						MapView.LayoutParams.BOTTOM_CENTER));
		JZShengHuoMapActivity.clickBean = mDatas.get(i);
		JZShengHuoMapActivity.mPopView.setVisibility(View.VISIBLE);
	}
}
