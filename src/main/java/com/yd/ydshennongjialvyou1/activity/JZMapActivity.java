/*
 * Shows the module's life businesses as map markers and opens a business's detail from a popup.
 * initMap in the base class builds the frame and map view. The request at the end of onCreate is
 * answered through the inherited handler, and showPlaces turns that reply into mDatas and one
 * ShengHuoOverlay. Item i of the overlay and entry i of mDatas are the same business, so a marker
 * tap picks clickBean by index, fills the shared popup and moves it onto the marker. A tap on the
 * popup then opens JZShengHuoDetailActivity for clickBean.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.beans.ShengHuoBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 景中地图: the module's life businesses as markers; a marker's popup opens the business's detail.
 */
public class JZMapActivity extends ModuleMapActivity {

	JZMapActivity mActivity;
	MapView mapView;
	View mPopView;
	TextView shopNameTxt, addressTxt, phoneTxt;
	ArrayList<ShengHuoBean> mDatas = new ArrayList<ShengHuoBean>();
	/**
	 * Set only by a marker tap. The popup stays hidden until then, so its click listener always
	 * finds a business here.
	 */
	ShengHuoBean clickBean;

	@Override
	void showPlaces(String content) throws JSONException {
		JSONArray array = new JSONArray(content);
		if (array.length() == 0) {
			makeToast("数据为空!");
			return;
		}
		// points is built in the same order as mDatas, so marker index i maps back to business i.
		List<GeoPoint> points = new ArrayList<GeoPoint>();
		for (int i = 0; i < array.length(); i++) {
			ShengHuoBean bean = (ShengHuoBean) new JsonObjectParse(array.getJSONObject(i).toString(), ShengHuoBean.class).getObj();
			mDatas.add(bean);
			// Degrees become integer microdegrees: a latitude of "31.75" gives 31750000. A
			// coordinate string that is not a number throws NumberFormatException here.
			points.add(new GeoPoint((int) (Double.parseDouble(bean.getMap_lat()) * 1E6),
					(int) (Double.parseDouble(bean.getMap_lng()) * 1E6)));
		}
		mapView.getOverlays().add(new ShengHuoOverlay(getResources().getDrawable(R.drawable.location), points));
		// Centres the map on the first business. An empty reply has already returned, so points
		// holds at least one entry.
		mapView.getController().animateTo(points.get(0));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView = initMap(R.layout.activity_jz_map);
		mActivity = this;

		mPopView = LayoutInflater.from(this).inflate(R.layout.layout_near_details, null);
		shopNameTxt = (TextView) mPopView.findViewById(R.id.txt_shopName);
		addressTxt = (TextView) mPopView.findViewById(R.id.txt_addressName);
		phoneTxt = (TextView) mPopView.findViewById(R.id.txt_phone);
		// The popup is added once with no map position and kept hidden; onTap later gives it a
		// point to sit on.
		mapView.addView(mPopView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, 51));
		mPopView.setVisibility(View.GONE);
		mPopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, JZShengHuoDetailActivity.class);
				Bundle b = new Bundle();
				// The navigation list and the current entry are passed on so the detail screen can
				// show the same module frame.
				b.putSerializable("data", navigationDatas);
				b.putSerializable("currentNavigaiton", currentNavigaiton);
				intent.putExtras(b);
				intent.putExtra("title", clickBean.getCname());
				intent.putExtra("id", clickBean.getCompanyid());
				intent.putExtra("score", clickBean.getScore());
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});

		HttpInterface.getShengHuoList(this, mHandler, 1, 1, "", 1, 100, "", currentNavigaiton.getId_N());
	}

	/**
	 * One marker per business; a tap fills the popup with business i and puts it on the marker.
	 */
	class ShengHuoOverlay extends ItemizedOverlay<OverlayItem> {
		List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();

		ShengHuoOverlay(Drawable marker, List<GeoPoint> points) {
			// boundCenterBottom anchors the marker image so that its bottom middle sits on the
			// point.
			super(boundCenterBottom(marker));
			for (int i = 0; i < points.size(); i++) {
				mGeoList.add(new OverlayItem(points.get(i), "", ""));
			}
			// populate() has to come after mGeoList is filled, because it reads size() and
			// createItem() to build the items the overlay draws and hit-tests.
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
			// The index is shared by mGeoList and mDatas, which is how the tapped marker finds its
			// business.
			setFocus(mGeoList.get(i));
			clickBean = mDatas.get(i);
			shopNameTxt.setText(clickBean.getCname());
			addressTxt.setText(clickBean.getAddress());
			phoneTxt.setText(clickBean.getTelno());
			mapView.updateViewLayout(mPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, mGeoList.get(i).getPoint(), MapView.LayoutParams.BOTTOM_CENTER));
			mPopView.setVisibility(View.VISIBLE);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint point, MapView mapView) {
			// Any tap on the map hides the popup first, before the overlay's own tap handling
			// runs.
			mPopView.setVisibility(View.GONE);
			return super.onTap(point, mapView);
		}
	}
}
