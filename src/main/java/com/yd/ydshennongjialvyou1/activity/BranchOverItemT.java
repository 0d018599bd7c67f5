/*
 * Shows one marker per coordinate on a Baidu MapView. On a marker tap it fills and anchors the
 * popup held in MyMapActivity's static fields, and a click on that popup opens MerchantsActivity
 * for the marker's MapBean. The constructor copies the coordinates into the shared static item
 * list and calls populate, so the base overlay can fetch items through size and createItem. Marker
 * index i ties an item, its coordinate and its MapBean together, so the list and data passed in
 * must match in order and length.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.yd.ydshennongjialvyou1.beans.MapBean;

import java.util.ArrayList;
import java.util.List;

class BranchOverItemT extends ItemizedOverlay<OverlayItem> {
	/** 用来显示具体的Overlay */
	private static final List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	private Drawable marker;
	private Context mContext;

	/**
	 * These statics are replaced by each constructor call; onTap and showPopup index them with the
	 * marker index, so they must stay parallel to mGeoList.
	 */
	public static List<GeoPoint> listGeoPoints = new ArrayList<GeoPoint>();
	public static ArrayList<MapBean> mDatas = new ArrayList<MapBean>();

	/**
	 * BranchOverItemT 的构造器，传递参数绘制标记物
	 * 
	 * @param maker
	 *            标记图片
	 * @param context
	 *            上下文参数
	 * @param list
	 *            地理坐标集合
	 * @param datas
	 *            与坐标对应的数据
	 */
	public BranchOverItemT(Drawable maker, Context context,
			List<GeoPoint> list, final ArrayList<MapBean> datas) {

		super(boundCenterBottom(maker));
		this.marker = maker;
		this.mContext = context;
		listGeoPoints = list;
		mDatas = datas;
		mGeoList.clear();
		// A null or empty list leaves the overlay with no items.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {

				System.out.println(list.get(i).getLatitudeE6() + "");

				mGeoList.add(new OverlayItem(list.get(i), "", ""));

			}
		}
		// Must follow the filling of the item list, because the base class reads size and
		// createItem from this point.
		populate();

	}

	/**
	 * 复写draw方法绘制ｉｔｅｍ
	 * */
	@Override
	public void draw(android.graphics.Canvas canvas, MapView mapView,
			boolean shadow) {

		Projection projection = mapView.getProjection();
		// Titles are drawn before super.draw, so the markers paint over the text; each title
		// starts 30 pixels left of its point, and the constructor gives every item an empty title.
		for (int index = size() - 1; index >= 0; index--) {
			OverlayItem overLayItem = getItem(index);

			String title = overLayItem.getTitle();
			Point p = projection.toPixels(overLayItem.getPoint(), null);
			Paint pt = new Paint();
			pt.setColor(Color.BLUE);
			pt.setTextSize(15); 
			canvas.drawText(title, p.x - 30, p.y, pt);
			
		}

		super.draw(canvas, mapView, shadow);

		boundCenterBottom(marker);
	}

	/**
	 * 返回具体的索引
	 */
	@Override
	protected OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}

	/**
	 * 获取地理位置的数量
	 */
	@Override
	public int size() {
		return mGeoList.size();
	}

	/**
	 * 处理点击事件
	 */
	@Override
	protected boolean onTap(int i) {
		// The marker index i also indexes listGeoPoints and mDatas, which the constructor keeps
		// parallel to mGeoList.
		setFocus(mGeoList.get(i));
		showPopup(i);
		final MapBean bean = mDatas.get(i);

		MyMapActivity.nameTxt.setText(bean.getTitle());
		MyMapActivity.addressTxt.setText(bean.getAddress());
		MyMapActivity.mPopView.setVisibility(View.VISIBLE);

		MyMapActivity.mPopView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mContext must be an Activity, since the transition call below casts it.
				Intent intent = new Intent(mContext, MerchantsActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("clickedBean", bean);
				intent.putExtras(b);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin,
						R.anim.zoomout);
			}
		});

		return true;
	}

	protected void makeToast(String msg) {
		Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.show();
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		// Any map tap hides the popup first, then the base class handles the tap.
		MyMapActivity.mPopView.setVisibility(View.GONE);
		return super.onTap(point, mapView);
	}

	public static void showPopup(int i) {

		// Anchors the popup's bottom center at the marker's point and records its bean as
		// MyMapActivity.clickBean; i must be a valid index into both static lists.
		GeoPoint p = listGeoPoints.get(i);
		MyMapActivity.mapView.updateViewLayout(MyMapActivity.mPopView,
				new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, p,
						MapView.LayoutParams.BOTTOM_CENTER));
		MyMapActivity.clickBean = mDatas.get(i);
		MyMapActivity.mPopView.setVisibility(View.VISIBLE);

	}
}
