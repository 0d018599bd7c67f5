/*
 * Shared base of the module map screens. Subclasses call initMap from onCreate. It reads the
 * intent's "name", "data" and "currentNavigaiton" extras, builds the title bar, navigation strip,
 * theme colour and five-tab bottom bar, starts the application-wide BMapManager and returns the
 * map view. Subclasses then send a request with mHandler, and the reply reaches showPlaces, which
 * each subclass implements. onResume and onPause start and stop the shared manager and its
 * location updates, which keep YidongApplication's current coordinates up to date.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.ArrayList;

import org.json.JSONException;

/*
 * The map screens of a module (MyMapActivity, JZMapActivity): MapActivities, so no BaseActivity.
 * The module frame, the map manager and the current location while the screen shows.
 */
abstract class ModuleMapActivity extends MapActivity {

	String titleName;
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	CustomerNavigationBean currentNavigaiton;
	LocationListener mLocationListener = null;

	/**
	 * The reply to the screen's request for its places.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String content = msg.getData().getString("msg");
			// An empty reply string is taken as a network failure.
			if (content.equals("")) {
				makeToast(getString(R.string.net_error));
				return;
			}
			try {
				// A JSONException thrown while the subclass parses the reply ends in a toast
				// rather than a crash.
				showPlaces(content);
			} catch (JSONException e) {
				e.printStackTrace();
				makeToast("出错了!");
			}
		}
	};

	/**
	 * Puts the places of a reply on the map.
	 */
	abstract void showPlaces(String content) throws JSONException;

	/**
	 * Sets the layout and the module frame, starts the map manager; returns the layout's map view.
	 */
	MapView initMap(int layoutId) {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);

		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		// Without a current entry, the first one becomes current and is marked clicked, so in that
		// case "data" must hold at least one entry.
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		initFrame();

		// The manager has to be initialised for the activity before the layout's MapView is used.
		initMapActivity(startMapManager());
		MapView mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapView.getController().setZoom(14);

		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// Null fixes are skipped, so the last good position stays in the application
				// fields.
				if (location != null) {
					YidongApplication.currentLongitude = location.getLongitude();
					YidongApplication.currentLatitude = location.getLatitude();
				}
			}
		};
		return mapView;
	}

	BMapManager startMapManager() {
		YidongApplication app = (YidongApplication) getApplication();
		// One manager lives on the application and is created only once. Every call starts it
		// again, which is what onResume relies on after onPause stopped it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplication());
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", new YidongApplication.MyGeneralListener());
		}
		app.mBMapManager.start();
		return app.mBMapManager;
	}

	/**
	 * The module frame of a map screen: title, back, the navigation strip, the theme colour and the
	 * bottom bar.
	 */
	void initFrame() {
		final Activity a = this;
		((TextView) a.findViewById(R.id.head_title)).setText(titleName);
		a.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				a.finish();
			}
		});

		GridView gd = (GridView) a.findViewById(R.id.gd);
		NavigationGridAdapter ngd = new NavigationGridAdapter(a, navigationDatas, titleName);
		gd.setAdapter(ngd);
		int totalWidth = 0;
		// Each strip item is measured unconstrained and given 20 px of spacing. Items 80, 100 and
		// 60 px wide make the grid 300 px, and one column per item keeps them in a single row.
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
		// Only the last seven characters are parsed, so "#1E90FF" is used whole and any prefix is
		// dropped. A shorter value keeps the layout's colours.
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
		// Tab 0 is home and has no bean. Tabs 1 to 4 take the four index beans, any of which may
		// be null.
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
			// The tab whose index matches the application's which gets its selected icon and light
			// blue text.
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
					// A tab without entries shows a toast; the screen stays where it is and which
					// is left unchanged.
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
		// Updates are removed before the manager stops. onResume starts the manager again before
		// asking for them.
		app.mBMapManager.getLocationManager().removeUpdates(mLocationListener);
		app.mBMapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		startMapManager().getLocationManager().requestLocationUpdates(mLocationListener);
		super.onResume();
	}
}
