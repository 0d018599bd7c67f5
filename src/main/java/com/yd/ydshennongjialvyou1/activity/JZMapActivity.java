package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.ShengHuoBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 景中地图: the module's life businesses as markers; a marker's popup opens the business's detail.
 */
public class JZMapActivity extends MapActivity {

	JZMapActivity mActivity;
	MapView mapView;
	View mPopView;
	TextView shopNameTxt, addressTxt, phoneTxt;
	LocationListener mLocationListener = null;
	String titleName;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	CustomerNavigationBean currentNavigaiton;
	ArrayList<ShengHuoBean> mDatas = new ArrayList<ShengHuoBean>();
	ShengHuoBean clickBean;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String content = msg.getData().getString("msg");
			if (content.equals("")) {
				makeToast(getString(R.string.net_error));
				return;
			}
			try {
				JSONArray array = new JSONArray(content);
				if (array.length() == 0) {
					makeToast("数据为空!");
					return;
				}
				List<GeoPoint> points = new ArrayList<GeoPoint>();
				for (int i = 0; i < array.length(); i++) {
					ShengHuoBean bean = (ShengHuoBean) new JsonObjectParse(array.getJSONObject(i).toString(), ShengHuoBean.class).getObj();
					mDatas.add(bean);
					points.add(new GeoPoint((int) (Double.parseDouble(bean.getMap_lat()) * 1E6),
							(int) (Double.parseDouble(bean.getMap_lng()) * 1E6)));
				}
				mapView.getOverlays().add(new ShengHuoOverlay(getResources().getDrawable(R.drawable.location), points));
				mapView.getController().animateTo(points.get(0));
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jz_map);
		mActivity = this;

		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		MyMapActivity.initFrame(this, navigationDatas, titleName);

		YidongApplication app = (YidongApplication) getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplication());
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", new YidongApplication.MyGeneralListener());
		}
		app.mBMapManager.start();
		super.initMapActivity(app.mBMapManager);
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapView.getController().setZoom(14);

		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					YidongApplication.currentLongitude = location.getLongitude();
					YidongApplication.currentLatitude = location.getLatitude();
				}
			}
		};

		mPopView = LayoutInflater.from(this).inflate(R.layout.layout_near_details, null);
		shopNameTxt = (TextView) mPopView.findViewById(R.id.txt_shopName);
		addressTxt = (TextView) mPopView.findViewById(R.id.txt_addressName);
		phoneTxt = (TextView) mPopView.findViewById(R.id.txt_phone);
		mapView.addView(mPopView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, 51));
		mPopView.setVisibility(View.GONE);
		mPopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, JZShengHuoDetailActivity.class);
				Bundle b = new Bundle();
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
			super(boundCenterBottom(marker));
			for (int i = 0; i < points.size(); i++) {
				mGeoList.add(new OverlayItem(points.get(i), "", ""));
			}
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
			mPopView.setVisibility(View.GONE);
			return super.onTap(point, mapView);
		}
	}

	protected void makeToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.show();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onPause() {
		YidongApplication app = (YidongApplication) this.getApplication();
		app.mBMapManager.getLocationManager().removeUpdates(mLocationListener);
		app.mBMapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		YidongApplication app = (YidongApplication) this.getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplication());
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", new YidongApplication.MyGeneralListener());
		}
		app.mBMapManager.start();
		app.mBMapManager.getLocationManager().requestLocationUpdates(mLocationListener);
		super.onResume();
	}
}
