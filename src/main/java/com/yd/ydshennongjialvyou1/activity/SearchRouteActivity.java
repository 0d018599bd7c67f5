/*
 * Shows a map route from the user's stored current position to a destination passed in the intent.
 * onCreate reuses or creates the application-wide BMapManager, centres the map and builds the
 * location listener. It then calls searchRoute, which fixes the start and end nodes and registers
 * the search callbacks. The mode buttons set opt, and the search button runs the matching search;
 * each callback closes the progress dialog and draws the first route of the first plan. The
 * manager is shared through the application: stopped in onPause, started again in onResume, and
 * destroyed and set to null in onDestroy, so a later screen creates a fresh one.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

public class SearchRouteActivity extends MapActivity implements
		View.OnClickListener {
	SearchRouteActivity mActivity;
	YidongApplication app;
	/**
	 * The search listener draws the route on this screen's own map view.
	 */
	MapView mapView;
	LocationListener mLocationListener = null;
	GeoPoint pt;
	/**
	 * Destination coordinates in degrees. They stay 0 when the extras are absent, which puts the
	 * end node at (0,0).
	 */
	double latitude = 0, longtitude = 0;
	Button driveBtn, busBtn, walkingBtn, searchBtn;
	EditText endAddressEdit;
	MKSearch mMKSearch;
	MKPlanNode start, end;
	TextView headTitleTv;
	String endAddress;
	/**
	 * Selected travel mode: 1 driving (the default), 2 transit, 3 walking.
	 */
	int opt = 1;
	/**
	 * Created lazily by onCreateDialog on the first showDialog(1).
	 */
	public ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_route);
		mActivity = this;
		// The extra keys are read exactly as spelled here, so senders must use the same spellings.
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longtitude = getIntent().getDoubleExtra("longtitude", 0);
		endAddress = getIntent().getStringExtra("addresss");
		// Runs after endAddress is read, because initUI copies it into the edit box.
		initUI();
		app = (YidongApplication) this.getApplication();
		// The manager may be null when another screen's onDestroy has cleared it, so it is rebuilt
		// and initialised here.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplication());
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new YidongApplication.MyGeneralListener());
		}
		app.mBMapManager.start();
		super.initMapActivity(app.mBMapManager);
		mapView = (MapView) findViewById(R.id.bmapView);
		// 设置在缩放动画过程中也显示overlay,默认为不绘制
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		// 获取地图控制器
		MapController mapController = mapView.getController();
		// 设置初始缩放级别
		mapController.setZoom(14);
		// 设置地图中心点
		mapController.setCenter(new GeoPoint((int) (YidongApplication.currentLatitude * 1E6),
				(int) (YidongApplication.currentLongitude * 1E6)));
		// The listener is only created here. onResume registers it and onPause removes it.
		mLocationListener = new LocationListener() {
			// 当位置发生变化的时候，更新当前坐标
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					// Updates go into the shared static coordinates that other screens and later
					// searches read.
					YidongApplication.currentLongitude = location.getLongitude();
					YidongApplication.currentLatitude = location.getLatitude();
					pt = new GeoPoint((int) (location.getLatitude() * 1E6),
							(int) (location.getLongitude() * 1E6));
					System.out.println("pt--->" + pt.toString());
				}

			}
		};
		searchRoute();
	}

	public void searchRoute() {
		start = new MKPlanNode();
		end = new MKPlanNode();
		// Coordinates become integer microdegrees, so 31.5 becomes 31500000. The start node is
		// taken once, so location updates after this call do not move it.
		start.pt = new GeoPoint((int) (YidongApplication.currentLatitude * 1E6),
				(int) (YidongApplication.currentLongitude * 1E6));
		end.pt = new GeoPoint((int) (latitude * 1E6), (int) (longtitude * 1E6));
		mMKSearch = new MKSearch();
		// Search results come back only through this listener. The search button depends on
		// mMKSearch existing, which onCreate guarantees by calling this method.
		mMKSearch.init(app.mBMapManager, new MKSearchListener() {
			// 返回经纬度坐标对应的地址
			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {
				closeProgress();
				// A null result or a nonzero error code shows a no-route toast and leaves the map
				// as it was.
				if (arg0 == null || arg1 != 0) {
					Toast.makeText(mActivity, "没有路线!", Toast.LENGTH_LONG).show();
					return;
				}
				RouteOverlay lineoverlay = new RouteOverlay(mActivity, mapView);
				lineoverlay.setData(arg0.getPlan(0).getRoute(0));
				// Clearing first keeps only one route on the map when the user searches again in
				// another mode.
				mapView.getOverlays().clear();
				mapView.getOverlays().add(lineoverlay);
				// Requests a redraw so the new overlay appears.
				mapView.invalidate();
			}

			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
				closeProgress();
				if (arg0 == null || arg1 != 0) {
					Toast.makeText(mActivity, "没有路线!", Toast.LENGTH_LONG).show();
				} else {
					mapView.getOverlays().clear();
					RouteOverlay lineoverlay = new RouteOverlay(mActivity,
							mapView);
					lineoverlay.setData(arg0.getPlan(0).getRoute(0));
					mapView.getOverlays().add(lineoverlay);
					mapView.invalidate();
				}
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
				closeProgress();
				if (arg0 == null || arg1 != 0) {
					Toast.makeText(mActivity, "没有路线!", Toast.LENGTH_LONG).show();
				} else {
					mapView.getOverlays().clear();
					RouteOverlay lineoverlay = new RouteOverlay(mActivity,
							mapView);
					lineoverlay.setData(arg0.getPlan(0).getRoute(0));
					mapView.getOverlays().add(lineoverlay);
					mapView.invalidate();
				}
			}

		});
	}

	protected void initUI() {
		driveBtn = (Button) findViewById(R.id.drive);
		busBtn = (Button) findViewById(R.id.bus);
		walkingBtn = (Button) findViewById(R.id.walking);
		searchBtn = (Button) findViewById(R.id.search);
		endAddressEdit = (EditText) findViewById(R.id.end_address);
		headTitleTv = (TextView) findViewById(R.id.head_title);

		endAddressEdit.setText(endAddress);
		headTitleTv.setText("路线查询");
		driveBtn.setOnClickListener(this);
		busBtn.setOnClickListener(this);
		walkingBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onPause() {
		// 移除GPS服务侦听事件
		YidongApplication app = (YidongApplication) this.getApplication();
		// Location updates are removed before the manager is stopped, since they come through its
		// location manager.
		app.mBMapManager.getLocationManager().removeUpdates(mLocationListener);
		app.mBMapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 当activity恢复时，重新注册BMapManager
		YidongApplication app = (YidongApplication) this.getApplication();
		// The manager may have been cleared and destroyed by another screen, so it is rebuilt
		// before use.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplication());
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new YidongApplication.MyGeneralListener());
		}
		app.mBMapManager.start();
		// The listener is non-null once onCreate has run, so it is registered on every resume.
		if (mLocationListener != null) {
			// 添加GPS服务侦听事件
			app.mBMapManager.getLocationManager().requestLocationUpdates(
					mLocationListener);
		}
		app.mBMapManager.start();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 当activity结束时，关闭BMapManager
		if (app.mBMapManager != null) {
			// Setting the field to null makes the next screen that checks it build a new manager
			// instead of using the destroyed one.
			app.mBMapManager.destroy();
			app.mBMapManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this override. This screen reports false.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// The dialog stays up until one of the route callbacks closes it.
			showProgress();
			if (opt == 1) {
				// Driving and walking searches pass null city names and rely on the coordinates in
				// the nodes.
				mMKSearch.drivingSearch(null, start, null, end);
			} else if (opt == 2) {
				// Transit search needs a city name: the scenic area's own, where the points lie.
				mMKSearch.transitSearch("神农架林区", start, end);
			} else if (opt == 3) {
				mMKSearch.walkingSearch(null, start, null, end);
			}
			break;
		case R.id.drive:
			opt = 1;
			// Each mode button highlights itself and resets the other two, so exactly one shows as
			// selected.
			driveBtn.setBackgroundResource(R.drawable.map_route_drive_touch);
			busBtn.setBackgroundResource(R.drawable.map_route_transit);
			walkingBtn.setBackgroundResource(R.drawable.map_route_walk);
			break;
		case R.id.bus:
			opt = 2;
			driveBtn.setBackgroundResource(R.drawable.map_route_drive);
			busBtn.setBackgroundResource(R.drawable.map_route_transit_touch);
			walkingBtn.setBackgroundResource(R.drawable.map_route_walk);
			break;
		case R.id.walking:
			opt = 3;
			driveBtn.setBackgroundResource(R.drawable.map_route_drive);
			busBtn.setBackgroundResource(R.drawable.map_route_transit);
			walkingBtn.setBackgroundResource(R.drawable.map_route_walk_touch);
			break;
		}
	}

	public void showProgress() {
		// The first call creates the dialog through onCreateDialog, and later calls reuse it. The
		// dialog is therefore non-null by the next line, which swaps its content for the refresh
		// icon layout.
		showDialog(1);
		progressDialog
				.setContentView(R.layout.refreshicon);
	}

	public void closeProgress() {
		// dismissDialog throws for a dialog never shown through showDialog, so it runs only while
		// the dialog is actually showing.
		if (progressDialog != null
				&& progressDialog.isShowing()) {
			dismissDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);

		switch (id) {
		case 1:
			progressDialog = new ProgressDialog(this);
			return progressDialog;

		}
		// Only id 1 is handled, and any other id gets no dialog.
		return null;

	}

}
