/*
 * Shows the module's places as markers, with the phone's own position in a MyLocationOverlay.
 * onCreate sets up the map through initMap, adds the location overlay and the hidden popup, then
 * requests the places. showPlaces parses them with parseMapBeans, turns each place's coordinate
 * entries into a point, and adds one BranchOverItemT for all of them. The popup views are static
 * so BranchOverItemT can fill and move them. clickBean holds the place shown in the popup, and the
 * popup's phone button dials that place.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.beans.LatiLongtiBean;
import com.yd.ydshennongjialvyou1.beans.MapBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 地图: the module's places as markers (BranchOverItemT); a marker's popup opens MerchantsActivity.
 */
public class MyMapActivity extends ModuleMapActivity implements OnClickListener {

	// BranchOverItemT fills and moves these
	static MapView mapView = null;
	static View mPopView = null;
	static TextView nameTxt, addressTxt;
	static MapBean clickBean;

	MyMapActivity mActivity;
	MyLocationOverlay mLocationOverlay = null;

	@Override
	void showPlaces(String content) throws JSONException {
		ArrayList<MapBean> datas = parseMapBeans(content);
		if (datas.size() == 0) {
			makeToast("数据为空!");
			return;
		}
		List<GeoPoint> points = new ArrayList<GeoPoint>();
		for (MapBean bean : datas) {
			// A coordinate missing from a place stays 0, so such a place lands at 0,0.
			double latitude = 0, longtitude = 0;
			for (LatiLongtiBean item : bean.getLatiLongtiBeans()) {
				// Entry "0" holds the longitude and entry "1" the latitude: "110.5" and "31.7"
				// give GeoPoint(31700000, 110500000). If an id repeats, the last entry wins.
				if (item.getItem_id().equals("0")) {
					longtitude = Double.parseDouble(item.getItem_name());
				} else if (item.getItem_id().equals("1")) {
					latitude = Double.parseDouble(item.getItem_name());
				}
			}
			points.add(new GeoPoint((int) (latitude * 1E6), (int) (longtitude * 1E6)));
		}
		mapView.getOverlays().add(new BranchOverItemT(getResources().getDrawable(R.drawable.location), mActivity, points, datas));
		// datas is non-empty here, so points has a first entry.
		mapView.getController().animateTo(points.get(0));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView = initMap(R.layout.activity_map);
		mActivity = this;
		findViewById(R.id.top_right).setVisibility(View.INVISIBLE);
		findViewById(R.id.title_lay).setVisibility(View.VISIBLE);
		mLocationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(mLocationOverlay);

		mPopView = LayoutInflater.from(this).inflate(R.layout.sportke_gym_address, null);
		nameTxt = (TextView) mPopView.findViewById(R.id.gym_name);
		addressTxt = (TextView) mPopView.findViewById(R.id.gym_address);
		mPopView.findViewById(R.id.tel).setOnClickListener(this);
		mapView.addView(mPopView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, 51));
		mPopView.setVisibility(View.GONE);
		// The static bean is cleared because it can outlive an earlier instance of this screen.
		clickBean = null;

		HttpInterface.getMap(this, mHandler, 1, 1, currentNavigaiton.getId_N());
	}

	/**
	 * The places of a map_get.json reply; each one's "map" array becomes its coordinates.
	 */
	static ArrayList<MapBean> parseMapBeans(String content) throws JSONException {
		ArrayList<MapBean> datas = new ArrayList<MapBean>();
		JSONArray array = new JSONArray(content);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			MapBean bean = (MapBean) new JsonObjectParse(obj.toString(), MapBean.class).getObj();
			ArrayList<LatiLongtiBean> list = new ArrayList<LatiLongtiBean>();
			// A place without a "map" array keeps an empty list, so showPlaces puts it at 0,0.
			if (obj.has("map")) {
				JSONArray map = obj.getJSONArray("map");
				for (int j = 0; j < map.length(); j++) {
					list.add((LatiLongtiBean) new JsonObjectParse(map.getJSONObject(j).toString(), LatiLongtiBean.class).getObj());
				}
			}
			bean.setLatiLongtiBeans(list);
			datas.add(bean);
		}
		return datas;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel:
			if (clickBean != null) {
				if (clickBean.getPhone() != null && clickBean.getPhone().length() > 0) {
					Intent intent_phone = new Intent();
					// ACTION_DIAL opens the dialer with the number filled in and leaves placing
					// the call to the user.
					intent_phone.setAction("android.intent.action.DIAL");
					intent_phone.setData(Uri.parse("tel:" + clickBean.getPhone()));
					startActivity(intent_phone);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				} else {
					makeToast("对不起,电话为空!");
				}
			} else {
				makeToast("该地点没有数据!");
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		// My-location is turned off before super.onPause stops the shared map manager.
		mLocationOverlay.disableMyLocation();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// My-location is turned on after super.onResume, which has already started the map manager
		// again.
		mLocationOverlay.enableMyLocation();
	}
}
