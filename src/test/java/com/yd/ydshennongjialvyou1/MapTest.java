package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.SearchRouteActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// a tall screen, so that every row of the lists shows
@Config(qualifiers = "h1600dp")
/** Maps and life services: the map module, place cards, routes, branches, the life list, details and map. */
public class MapTest extends AppTestCase {

	@Before
	public void freshPosition() {
		// a new user's process has no position yet
		YidongApplication.currentLatitude = 0;
		YidongApplication.currentLongitude = 0;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** The visible view showing exactly this text, or null. */
	static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the row, tile or button showing the text, once it shows. */
	static void tap(final Activity activity, final String text) {
		final View[] found = new View[1];
		idleUntil("\"" + text + "\" to show", new Condition() {
			public boolean holds() {
				return (found[0] = withText(activity.getWindow().getDecorView(), text)) != null;
			}
		});
		View v = found[0];
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	static String shown(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	static void waitForText(final Activity activity, final String text) {
		idleUntil("\"" + text + "\"", new Condition() {
			public boolean holds() {
				return shown(activity).contains(text);
			}
		});
	}

	static void feedPosition(double latitude, double longitude) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(l);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** A tap just above the point, on the marker standing there. */
	static boolean tapMarker(MapView mapView, double latitude, double longitude) {
		GeoPoint at = new GeoPoint((int) (latitude * 1E6) + 600, (int) (longitude * 1E6));
		for (Overlay o : mapView.getOverlays()) {
			if (o instanceof ItemizedOverlay && o.onTap(at, mapView)) {
				return true;
			}
		}
		return false;
	}

	static MapView markersOf(Activity map) {
		final MapView mapView = find(map, R.id.mapview);
		idleUntil("the markers", new Condition() {
			public boolean holds() {
				for (Overlay o : mapView.getOverlays()) {
					if (o instanceof ItemizedOverlay) {
						return true;
					}
				}
				return false;
			}
		});
		return mapView;
	}

	/** The list home, the guide part, then its map entry, where the position is (31.7440, 110.6720). */
	Activity openMap() {
		Activity home = startApp("3|1");
		tap(home, "景区导览");
		Activity intro = openNext();
		tap(intro, "地图导览");
		Activity map = openNext();
		feedPosition(31.7440, 110.6720);
		return map;
	}

	Activity openCard() {
		Activity map = openMap();
		MapView mapView = markersOf(map);
		assertTrue(tapMarker(mapView, 31.4880, 109.9950));
		tap(map, "大九湖湿地");
		return openNext();
	}

	@Test
	public void zdebug() {
		Activity home = startApp("3|1");
		idleUntil("x", new Condition() { int n; public boolean holds() { return ++n > 100; } });
		System.out.println("DEBUG " + home.getLocalClassName() + "\n" + shown(home));
		home = startApp("3|4");
		idleUntil("x", new Condition() { int n; public boolean holds() { return ++n > 100; } });
		System.out.println("DEBUG " + home.getLocalClassName() + "\n" + shown(home));
	}

	@Test
	public void mapModuleShowsPlacesAndATappedMarkersPopupOpensItsCard() {
		Activity map = openMap();
		assertEquals("MyMapActivity", map.getLocalClassName());
		assertTrue(shown(map).contains("地图导览"));
		MapView mapView = markersOf(map);
		View popup = (View) find(map, R.id.gym_name).getParent().getParent();
		assertEquals(View.GONE, popup.getVisibility());

		assertTrue(tapMarker(mapView, 31.4880, 109.9950));
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals("大九湖湿地\n大九湖镇\n", texts(popup));
		// a tap off the markers puts the popup away
		assertFalse(tapMarker(mapView, 20, 100));
		assertEquals(View.GONE, popup.getVisibility());

		assertTrue(tapMarker(mapView, 31.4470, 110.2920));
		popup.performClick();
		Activity card = openNext();
		assertEquals("MerchantsActivity", card.getLocalClassName());
		String texts = shown(card);
		assertTrue(texts, texts.contains("商家详情\n"));
		assertTrue(texts, texts.contains("神农顶景区\n地址: 神农顶风景区入口\n电话: 0719-3452001\n"));
		assertTrue(texts, texts.contains("海拔3106米，华中第一峰。"));

		find(card, R.id.tel).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0719-3452001", dial.getDataString());
	}

	@Test
	public void aCardsRouteIsSearchedByCarBusAndOnFoot() {
		Activity card = openCard();
		find(card, R.id.route).performClick();
		Intent intent = nextStarted();
		assertEquals(31.4880, intent.getDoubleExtra("latitude", 0), 1E-9);
		assertEquals(109.9950, intent.getDoubleExtra("longtitude", 0), 1E-9);
		Activity route = launch(intent);
		assertEquals("大九湖镇", ((EditText) find(route, R.id.end_address)).getText().toString());

		final MapView mapView = find(route, R.id.bmapView);
		int[] modes = { R.id.drive, R.id.bus, R.id.walking };
		int[] lit = { R.drawable.map_route_drive_touch, R.drawable.map_route_transit_touch, R.drawable.map_route_walk_touch };
		for (int i = 0; i < modes.length; i++) {
			find(route, modes[i]).performClick();
			assertEquals(lit[i], shadowOf(find(route, modes[i]).getBackground()).getCreatedFromResId());
			mapView.getOverlays().clear();
			find(route, R.id.search).performClick();
			idleUntil("the route", new Condition() {
				public boolean holds() {
					return mapView.getOverlays().size() == 1 && mapView.getOverlays().get(0) instanceof RouteOverlay;
				}
			});
			assertFalse(((SearchRouteActivity) route).progressDialog.isShowing());
		}
	}
}
