package com.yd.ydshennongjialvyou1.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.beans.LatiLongtiBean;
import com.yd.ydshennongjialvyou1.beans.MapBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 地图: the module's places as markers (BranchOverItemT); a marker's popup opens MerchantsActivity.
 */
public class MyMapActivity extends MapActivity implements OnClickListener {

	// BranchOverItemT fills and moves these
	static MapView mapView = null;
	static View mPopView = null;
	static TextView nameTxt, addressTxt;
	static MapBean clickBean;

	MyMapActivity mActivity;
	LocationListener mLocationListener = null;
	MyLocationOverlay mLocationOverlay = null;
	String titleName;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	CustomerNavigationBean currentNavigaiton;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String content = msg.getData().getString("msg");
			if (content.equals("")) {
				makeToast(getString(R.string.net_error));
				return;
			}
			try {
				ArrayList<MapBean> datas = parseMapBeans(content);
				if (datas.size() == 0) {
					makeToast("数据为空!");
					return;
				}
				List<GeoPoint> points = new ArrayList<GeoPoint>();
				for (MapBean bean : datas) {
					double latitude = 0, longtitude = 0;
					for (LatiLongtiBean item : bean.getLatiLongtiBeans()) {
						if (item.getItem_id().equals("0")) {
							longtitude = Double.parseDouble(item.getItem_name());
						} else if (item.getItem_id().equals("1")) {
							latitude = Double.parseDouble(item.getItem_name());
						}
					}
					points.add(new GeoPoint((int) (latitude * 1E6), (int) (longtitude * 1E6)));
				}
				mapView.getOverlays().add(new BranchOverItemT(getResources().getDrawable(R.drawable.location), mActivity, points, datas));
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
		setContentView(R.layout.activity_map);
		mActivity = this;

		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		findViewById(R.id.top_right).setVisibility(View.INVISIBLE);
		findViewById(R.id.title_lay).setVisibility(View.VISIBLE);
		initFrame(this, navigationDatas, titleName);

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
		mLocationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(mLocationOverlay);

		mPopView = LayoutInflater.from(this).inflate(R.layout.sportke_gym_address, null);
		nameTxt = (TextView) mPopView.findViewById(R.id.gym_name);
		addressTxt = (TextView) mPopView.findViewById(R.id.gym_address);
		mPopView.findViewById(R.id.tel).setOnClickListener(this);
		mapView.addView(mPopView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, 51));
		mPopView.setVisibility(View.GONE);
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

	/**
	 * The module frame of the map screens (MapActivities, so no BaseActivity): title, back, the
	 * navigation strip, the theme colour and the bottom bar.
	 */
	static void initFrame(final Activity a, ArrayList<CustomerNavigationBean> data, String name) {
		((TextView) a.findViewById(R.id.head_title)).setText(name);
		a.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				a.finish();
			}
		});

		GridView gd = (GridView) a.findViewById(R.id.gd);
		NavigationGridAdapter ngd = new NavigationGridAdapter(a, data, name);
		gd.setAdapter(ngd);
		int totalWidth = 0;
		for (int i = 0; i < ngd.getCount(); i++) {
			View item = ngd.getView(i, null, gd);
			item.measure(0, 0);
			totalWidth += item.getMeasuredWidth() + 20;
		}
		ViewGroup.LayoutParams params = gd.getLayoutParams();
		params.width = totalWidth;
		gd.setLayoutParams(params);
		gd.setNumColumns(ngd.getCount());

		String color = a.getSharedPreferences("app_setting_msg", MODE_PRIVATE).getString("themeColor", "");
		if (color.length() >= 7) {
			int c = Color.parseColor(color.substring(color.length() - 7));
			a.findViewById(R.id.head).setBackgroundColor(c);
			a.findViewById(R.id.bottom).setBackgroundColor(c);
		}

		int[] menus = { R.id.menu0, R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4 };
		int[] icons = { R.id.icon0, R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4 };
		int[] texts = { R.id.text0, R.id.text1, R.id.text2, R.id.text3, R.id.text4 };
		int[] selected = { R.drawable.bottom1_selected, R.drawable.bottom2_selected, R.drawable.bottom3_selected,
				R.drawable.bottom4_selected, R.drawable.bottom5_selected };
		final IndexBean[] beans = { null, YidongApplication.App.getIndexOneBean(), YidongApplication.App.getIndexTwoBean(),
				YidongApplication.App.getIndexThreeBean(), YidongApplication.App.getIndexFourBean() };
		for (int i = 0; i < menus.length; i++) {
			final int which = i;
			TextView tv = (TextView) a.findViewById(texts[i]);
			if (i == 0) {
				tv.setText("主页");
			} else if (beans[i] != null) {
				tv.setText(beans[i].getName());
			}
			if (YidongApplication.App.which == i) {
				((ImageView) a.findViewById(icons[i])).setImageResource(selected[i]);
				tv.setTextColor(a.getResources().getColor(R.color.light_blue));
			}
			a.findViewById(menus[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (which == 0) {
						YidongApplication.App.which = 0;
						LoadingActivity.getIndex(a);
						return;
					}
					IndexBean bean = beans[which];
					if (bean == null || bean.getCustomerData() == null || bean.getCustomerData().size() == 0) {
						Toast.makeText(a, "该模块没有数据", Toast.LENGTH_LONG).show();
						return;
					}
					YidongApplication.App.which = which;
					YidongApplication.App.seteventid(bean.getCustomerData().get(0).getId_N());
					// the tab opens its module's first entry the way the navigation strip does
					new NavigationGridAdapter(a, bean.getCustomerData(), bean.getName()).getView(0, null, null).performClick();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel:
			if (clickBean != null) {
				if (clickBean.getPhone() != null && clickBean.getPhone().length() > 0) {
					Intent intent_phone = new Intent();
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
		mLocationOverlay.disableMyLocation();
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
		mLocationOverlay.enableMyLocation();
		super.onResume();
	}
}
