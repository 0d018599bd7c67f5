/*
 * Each test reaches its screen by tapping through from a started home and picks up each started
 * activity with openNext. Markers are driven by calling onTap on the map's ItemizedOverlays with a
 * GeoPoint, and a position is fed through the shadow LocationManager. The static position in
 * YidongApplication is zeroed before each test, so distances stay at zero until a position is fed.
 * Asynchronous loads are awaited by polling with idleUntil. The thread tests snapshot the threads
 * running an activity's inner-class code and check that new ones end with the screen.
 */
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;
import com.yd.ydshennongjialvyou1.activity.BindexActivity;
import com.yd.ydshennongjialvyou1.activity.JZShengHuoMapActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.SearchRouteActivity;
import com.yd.ydshennongjialvyou1.activity.ShengHuoActivity;
import com.yd.ydshennongjialvyou1.activity.ThreeAlbumActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Maps and life services: the map module, place cards, routes, branches, the life list, details and
 * the life map. The screen is tall, so that every row of the lists shows.
 */
@Config(qualifiers = "h1600dp")
public class MapTest extends AppTestCase {

	@Before
	public void freshPosition() {
		// a new user's process has no position yet
		YidongApplication.currentLatitude = 0;
		YidongApplication.currentLongitude = 0;
		// Location permissions are granted up front, so the screens' location requests are not
		// denied.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** Every text the screen shows, in order. */
	static String shown(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	static void waitForText(final Activity activity, final String text) {
		idleUntil("\"" + text + "\"", new Condition() {
			public boolean holds() {
				// Any substring of the whole window's text satisfies the wait.
				return shown(activity).contains(text);
			}
		});
	}

	static void feedPosition(double latitude, double longitude) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		// Accuracy, wall time and elapsed realtime are all set, so the fix is complete and current
		// when simulated.
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(l);
		// Idling the main looper delivers the fix to listeners before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap just above the point, on the marker standing there. */
	static boolean tapMarker(MapView mapView, double latitude, double longitude) {
		// GeoPoint takes microdegrees, and the int cast truncates. For example, 31.4880 becomes
		// about 31488000, and adding 600 moves the tap 0.0006 degrees north onto the marker's
		// body.
		GeoPoint at = new GeoPoint((int) (latitude * 1E6) + 600, (int) (longitude * 1E6));
		for (Overlay o : mapView.getOverlays()) {
			// Only ItemizedOverlays are offered the tap, and the first hit stops the loop. A false
			// result means no marker overlay took the tap.
			if (o instanceof ItemizedOverlay && o.onTap(at, mapView)) {
				return true;
			}
		}
		return false;
	}

	static MapView markersOf(Activity map) {
		final MapView mapView = find(map, R.id.mapview);
		// Markers are added after an asynchronous load. The wait ends once any ItemizedOverlay is
		// on the map, whatever its item count.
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
		Activity map = openMapUnplaced();
		// The position is fed only after the map screen is open, so the screen gets it as a
		// location update.
		feedPosition(31.7440, 110.6720);
		return map;
	}

	/** The same map before any position is known. */
	Activity openMapUnplaced() {
		// Each step waits through tap for its text and through openNext for the started screen.
		Activity home = startApp("3|1");
		tap(home, "景区导览");
		Activity intro = openNext();
		tap(intro, "地图导览");
		return openNext();
	}

	Activity openCard() {
		return openCard(openMap());
	}

	Activity openCard(Activity map) {
		MapView mapView = markersOf(map);
		// Taps the marker at the place's coordinates, then the place name in the popup, which
		// opens its card.
		assertTrue(tapMarker(mapView, 31.4880, 109.9950));
		tap(map, "大九湖湿地");
		return openNext();
	}

	/** The live threads running code of the class's inner classes. */
	static Set<Thread> threadsIn(Class<?> type) {
		Set<Thread> found = new HashSet<Thread>();
		// Scans the stack of every live thread. A thread counts if any frame belongs to a nested
		// or anonymous class of type, since their names take the form Outer$Inner.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : t.getValue()) {
				if (frame.getClassName().startsWith(type.getName() + "$")) {
					// A thread that matches in several frames is kept once by the set.
					found.add(t.getKey());
				}
			}
		}
		return found;
	}

	/** Waits until no thread of the class runs but those that ran before. */
	static void waitForThreadsToEnd(final Class<?> type, final Set<Thread> before) {
		idleUntil("the threads of " + type.getSimpleName() + " to end", new Condition() {
			public boolean holds() {
				// Holds when every thread now matching was already in the snapshot, so only
				// threads started since the snapshot have to end.
				return before.containsAll(threadsIn(type));
			}
		});
	}

	@Test
	public void mapModuleShowsPlacesAndATappedMarkersPopupOpensItsCard() {
		// A first map screen is loaded and left open behind the second one while the second is
		// checked.
		markersOf(openMap());
		// a second map screen marks its own two places only
		Activity map = openMap();
		assertEquals("MyMapActivity", map.getLocalClassName());
		assertTrue(shown(map).contains("地图导览"));
		MapView mapView = markersOf(map);
		for (Overlay o : mapView.getOverlays()) {
			if (o instanceof ItemizedOverlay) {
				// Each marker overlay must hold exactly two items.
				assertEquals(2, ((ItemizedOverlay<?>) o).size());
			}
		}
		// The popup is the grandparent of its name view, and it stays hidden until a marker is
		// tapped.
		View popup = (View) find(map, R.id.gym_name).getParent().getParent();
		assertEquals(View.GONE, popup.getVisibility());

		assertTrue(tapMarker(mapView, 31.4880, 109.9950));
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals("大九湖湿地\n大九湖镇\n", texts(popup));
		// a tap off the markers puts the popup away
		assertFalse(tapMarker(mapView, 20, 100));
		assertEquals(View.GONE, popup.getVisibility());

		// With the second place's popup open, its phone button starts a dial intent, and tapping
		// the popup itself opens the place's card.
		assertTrue(tapMarker(mapView, 31.4470, 110.2920));
		find(map, R.id.tel).performClick();
		assertEquals("tel:0719-3452001", nextStarted().getDataString());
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
		// The longitude travels under the key spelled longtitude.
		assertEquals(109.9950, intent.getDoubleExtra("longtitude", 0), 1E-9);
		// nextStarted has already taken the intent, so the route screen is built from it with
		// launch.
		Activity route = launch(intent);
		assertEquals("大九湖镇", ((EditText) find(route, R.id.end_address)).getText().toString());

		final MapView mapView = find(route, R.id.bmapView);
		// The mode buttons and the drawables they show when selected are paired by index.
		int[] modes = { R.id.drive, R.id.bus, R.id.walking };
		int[] lit = { R.drawable.map_route_drive_touch, R.drawable.map_route_transit_touch, R.drawable.map_route_walk_touch };
		for (int i = 0; i < modes.length; i++) {
			find(route, modes[i]).performClick();
			assertEquals(lit[i], shadowOf(find(route, modes[i]).getBackground()).getCreatedFromResId());
			// The overlay from before the search is kept, so the wait needs a new RouteOverlay
			// object, not the previous mode's, as the only overlay.
			final Object before = mapView.getOverlays().isEmpty() ? null : mapView.getOverlays().get(0);
			find(route, R.id.search).performClick();
			idleUntil("the route", new Condition() {
				public boolean holds() {
					return mapView.getOverlays().size() == 1 && mapView.getOverlays().get(0) instanceof RouteOverlay
							&& mapView.getOverlays().get(0) != before;
				}
			});
			// Once the route is drawn, the progress dialog must be gone.
			assertFalse(((SearchRouteActivity) route).progressDialog.isShowing());
		}
	}

	@Test
	public void aRouteSearchedBeforeThePositionIsKnownFindsNone() {
		// No position is fed, so the start stays at the zeros set in freshPosition. Each mode's
		// search then toasts that there is no route and leaves the map without overlays.
		Activity card = openCard(openMapUnplaced());
		find(card, R.id.route).performClick();
		Activity route = openNext();
		MapView mapView = find(route, R.id.bmapView);
		int[] modes = { R.id.drive, R.id.bus, R.id.walking };
		for (int mode : modes) {
			find(route, mode).performClick();
			// Reset after choosing the mode, so only the search's own toast is awaited.
			ShadowToast.reset();
			find(route, R.id.search).performClick();
			assertEquals("没有路线!", waitForToast());
			assertTrue(mapView.getOverlays().isEmpty());
		}
	}

	@Test
	public void branchListShowsDistancesAndACardWithoutPhoneSaysSo() {
		Activity map = openMap();
		tap(map, "关于我们");
		Activity about = openNext();
		find(about, R.id.right_txt).performClick();
		Activity branch = openNext();
		waitForText(branch, "红坪服务点");
		String texts = shown(branch);
		// Distances are in kilometres, with one decimal, from the fed position (31.7440,
		// 110.6720), and the rows are read in list order.
		assertTrue(texts, texts.contains("木鱼镇游客中心\n0.1公里\n木鱼镇神农大道88号\n"
				+ "松柏镇游客中心\n0.7公里\n松柏镇林区大道12号\n红坪服务点\n24.8公里\n红坪镇\n"));

		tap(branch, "红坪服务点");
		Activity card = openNext();
		// This branch has no phone, so the phone line is empty, and tapping call toasts instead of
		// starting a dial.
		assertTrue(shown(card).contains("红坪服务点\n地址: 红坪镇\n电话: \n"));
		ShadowToast.reset();
		find(card, R.id.tel).performClick();
		assertEquals("对不起,电话为空!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	Activity openLife() {
		// Waits for a known row, so the list's first load is done before the caller acts.
		Activity home = startApp("3|4");
		tap(home, "吃住行");
		Activity life = openNext();
		waitForText(life, "木鱼小吃");
		return life;
	}

	static ListView rowsOf(Activity life) {
		return find(life, R.id.listview);
	}

	@Test
	public void theLifeListsBannerThreadEndsWithTheScreen() {
		// The snapshot is taken before the screen exists, so threads left behind by earlier tests
		// do not count.
		Set<Thread> before = threadsIn(ShengHuoActivity.class);
		Activity home = startApp("3|4");
		tap(home, "吃住行");
		// The screen is built by a controller from the started intent, so its lifecycle can be
		// driven through to destroy.
		ActivityController<ShengHuoActivity> life = Robolectric.buildActivity(ShengHuoActivity.class, nextStarted()).setup();
		// Setting up the screen must have started at least one new thread in its inner classes.
		assertFalse(before.containsAll(threadsIn(ShengHuoActivity.class)));
		life.pause().stop().destroy();
		waitForThreadsToEnd(ShengHuoActivity.class, before);
	}

	@Test
	public void lifeMapMarksTheBusinessesAndATappedOneOpensItsDetail() {
		Activity life = openLife();
		tap(life, "周边导航");
		Activity map = openNext();
		assertEquals("JZMapActivity", map.getLocalClassName());
		MapView mapView = markersOf(map);
		// Taps the parking lot's marker. Here the popup is the direct parent of its name view and
		// lists the name, address and phone.
		assertTrue(tapMarker(mapView, 31.7421, 110.6748));
		View popup = (View) find(map, R.id.txt_shopName).getParent();
		assertEquals("木鱼镇停车场\n木鱼镇入口\n0719-3450202\n", texts(popup));

		popup.performClick();
		Activity detail = openNext();
		assertEquals("JZShengHuoDetailActivity", detail.getLocalClassName());
		waitForText(detail, "可停放小型车300辆。");
		assertTrue(shown(detail).contains("木鱼镇停车场"));
	}

	@Test
	public void lifeListShowsTheDistanceOnceThePositionIsKnown() {
		Activity life = openLife();
		// no position yet: every row says 0
		assertTrue(shown(life).contains("山里人家土菜馆\n0公里\n香溪源农家乐\n0公里\n"));
		// The first page holds ten rows.
		assertEquals(10, rowsOf(life).getAdapter().getCount());

		tap(life, "周边导航");
		Activity map = openNext();
		// The position is fed while the map screen is open. The list reopened from its tab then
		// measures distances from it.
		feedPosition(31.7440, 110.6720);
		tap(map, "特色美食");
		life = openNext();
		waitForText(life, "木鱼小吃");
		assertTrue(shown(life).contains("山里人家土菜馆\n0.1公里\n香溪源农家乐\n0.7公里\n松柏烧烤\n0.4公里\n"));
	}

	@Test
	public void lifeListSearchesByKeywordAsTyped() {
		final Activity life = openLife();
		final EditText input = find(life, R.id.input);
		// Typing alone starts the search. The wait is first for two matching rows, then for a
		// row's text to be bound.
		input.setText("农家");
		idleUntil("the matches", new Condition() {
			public boolean holds() {
				return rowsOf(life).getAdapter().getCount() == 2;
			}
		});
		waitForText(life, "溪边农家饭庄");
		assertTrue(shown(life).contains("香溪源农家乐\n0公里\n溪边农家饭庄\n0公里\n"));

		// nothing typed: the list empties without asking
		input.setText(" ");
		assertEquals(0, rowsOf(life).getAdapter().getCount());

		// A keyword that matches nothing leaves the list empty and toasts the empty reply.
		input.setText("火锅城");
		idleUntil("the empty reply", new Condition() {
			public boolean holds() {
				return ShadowToast.showedToast("数据为空!");
			}
		});
		assertEquals(0, rowsOf(life).getAdapter().getCount());
	}

	/** A finger drags the list by dy pixels and lets go. */
	static void pull(View view, float dy) {
		// The gesture is a down at y 600, a move by a tenth of dy, a move by all of it, then an up
		// at the end point, ten milliseconds apart. In the tests, a negative dy drags upward and
		// loads more, while a positive one drags down and refreshes.
		long t = SystemClock.uptimeMillis();
		float y = 600;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	static void waitForRows(final Activity life, final int count) {
		idleUntil(count + " rows", new Condition() {
			public boolean holds() {
				return rowsOf(life).getAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void lifeListLoadsMoreAndPullsToRefresh() {
		Activity life = openLife();
		View pullView = find(life, R.id.main_pull_refresh_view);
		pull(pullView, -400);
		// Dragging up loads the next page, which adds one row to the first ten.
		waitForRows(life, 11);
		waitForText(life, "神农饺子馆");

		// past the last page
		pull(pullView, -400);
		idleUntil("the empty page", new Condition() {
			public boolean holds() {
				return ShadowToast.showedToast("数据为空!");
			}
		});
		// The empty page adds nothing to what is listed.
		assertEquals(11, rowsOf(life).getAdapter().getCount());

		pull(pullView, 400);
		// Dragging down reloads only the first page, so the extra row is gone.
		waitForRows(life, 10);
		assertFalse(shown(life).contains("神农饺子馆"));
	}

	Activity openDetail() {
		Activity life = openLife();
		tap(life, "山里人家土菜馆");
		Activity detail = openNext();
		// The detail loads asynchronously, and a known comment's text marks it as loaded.
		waitForText(detail, "腊肉火锅味道地道。");
		return detail;
	}

	@Test
	public void businessDetailShowsRatingCallsAndShowsItsPlaceOnTheMap() {
		Activity detail = openDetail();
		String texts = shown(detail);
		assertTrue(texts, texts.contains("山里人家土菜馆"));
		assertTrue(texts, texts.contains("人均: 人均80元"));
		assertTrue(texts, texts.contains("0719-3450001"));
		assertTrue(texts, texts.contains("木鱼镇香溪路18号"));
		assertTrue(texts, texts.contains("主营腊肉火锅、洋芋饭等山区特色菜。"));
		// The rating bar shows the score of 4.5 exactly.
		assertEquals(4.5f, ((RatingBar) find(detail, R.id.shop_detail_rb)).getRating(), 0);

		// Calling needs a confirmation dialog whose message is the phone number. Its positive
		// button starts ACTION_CALL, unlike the popup's ACTION_DIAL on the map.
		find(detail, R.id.tel_lay).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("0719-3450001", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0719-3450001", call.getDataString());

		find(detail, R.id.location_lay).performClick();
		Activity map = openNext();
		assertEquals("JZShengHuoMapActivity", map.getLocalClassName());
		// Opened from the detail, the map shows this business's popup at once, without a tap.
		View popup = (View) find(map, R.id.gym_name).getParent().getParent();
		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals("山里人家土菜馆\n木鱼镇香溪路18号\n", texts(popup));
		find(map, R.id.tel).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0719-3450001", dial.getDataString());
	}

	@Test
	public void favouriteAsksAGuestToLogInAndComesBackToSaveIt() {
		Activity detail = openDetail();
		// A guest's tap toasts a login request and opens the login screen. After logging in, a new
		// detail screen opens, where the favourite then succeeds.
		find(detail, R.id.fav).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		Activity login = openNext();
		((EditText) find(login, R.id.account)).setText("test");
		((EditText) find(login, R.id.pd)).setText("123456");
		find(login, R.id.submit).performClick();
		detail = openNext();
		assertEquals("JZShengHuoDetailActivity", detail.getLocalClassName());
		waitForText(detail, "腊肉火锅味道地道。");

		ShadowToast.reset();
		find(detail, R.id.fav).performClick();
		assertEquals("收藏成功!", waitForToast());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@SuppressWarnings("unchecked")
	public void anIntroWhosePictureLinkAnswersNoPictureStillShows() {
		// the link of the intro's inline picture answers text, not a picture
		((Map<String, Object>) server.data("life").get(0)).put("content",
				"<p>主营腊肉火锅。</p><img src=\"http://api.appservice.example/app_get.json\">");
		// Runs in Robolectric's native graphics mode. The intro's text must still show even though
		// its picture link gives no picture.
		Activity detail = openDetail();
		assertTrue(shown(detail).contains("主营腊肉火锅。"));
	}

	@Test
	public void aDetailWhoseBusinessIsGoneSaysSoOnEveryButton() {
		Activity life = openLife();
		// the business leaves the backend after the list showed it
		server.data("life").remove(0);
		tap(life, "山里人家土菜馆");
		Activity detail = openNext();
		EditText edit = find(detail, R.id.content_e);
		long t = SystemClock.uptimeMillis();
		// The field is touched before typing, as in the comment test, where this touch makes the
		// send button show.
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		edit.setText("停车很方便");
		// Each of the four buttons must answer with the same no-data toast, and none may start a
		// screen.
		int[] buttons = { R.id.fav, R.id.comment_btn, R.id.tel_lay, R.id.location_lay };
		for (int button : buttons) {
			ShadowToast.reset();
			find(detail, button).performClick();
			assertEquals("后台无数据", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void lifeMapsTabsOpenTheAlbumForBothItsCodesAndHomeLeavesNoThread() {
		List<Object> parts = server.data("parts");
		// The second and third parts' first modules get the tid_N values 19 and 24, and each tab
		// below must open the album.
		moduleOf(parts.get(1)).put("tid_N", "19");
		moduleOf(parts.get(2)).put("tid_N", "24");
		Activity detail = openDetail();
		int[] tabs = { R.id.menu2, R.id.menu3 };
		for (int tab : tabs) {
			// Each tab is tried from a fresh map screen opened from the detail.
			find(detail, R.id.location_lay).performClick();
			Activity map = openNext();
			find(map, tab).performClick();
			assertEquals(ThreeAlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
		}
		find(detail, R.id.location_lay).performClick();
		Activity map = openNext();
		// The snapshot is taken with the map open, so only threads started after it, by going
		// home, must end.
		Set<Thread> before = threadsIn(JZShengHuoMapActivity.class);
		find(map, R.id.menu0).performClick();
		assertEquals(BindexActivity.class.getName(), nextStarted().getComponent().getClassName());
		waitForThreadsToEnd(JZShengHuoMapActivity.class, before);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> moduleOf(Object part) {
		// Walks the server's nested maps: the part's module list, then its first entry. A part
		// without a module list throws here.
		return (Map<String, Object>) ((List<Object>) ((Map<String, Object>) part).get("module")).get(0);
	}

	@Test
	public void aCommentIsRefusedWhenEmptyAndShownOnceWhenPosted() {
		final Activity detail = openDetail();
		EditText edit = find(detail, R.id.content_e);
		long t = SystemClock.uptimeMillis();
		// Touching the field makes the send button visible, which the next assertion checks.
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		View send = find(detail, R.id.comment_btn);
		assertEquals(View.VISIBLE, send.getVisibility());
		// Empty text is refused with a toast before anything is sent.
		send.performClick();
		assertEquals("请输入要评论的内容!", ShadowToast.getTextOfLatestToast());

		edit.setText("停车很方便");
		send.performClick();
		final View comments = find(detail, R.id.comment_lay);
		idleUntil("the new comment", new Condition() {
			public boolean holds() {
				return texts(comments).contains("停车很方便");
			}
		});
		// every comment once, the new one first, from a guest
		String texts = texts(comments);
		// The pattern pins the whole comment block. It matches the guest name, then a timestamp
		// made of digits, dashes, colons and spaces, then the new text, then the one existing
		// comment. A repeated copy of the new comment breaks the match.
		assertTrue(texts, texts.matches("游客\\n[-0-9: ]+\\n停车很方便\\n王五\\n2026-11-25 19:40\\n腊肉火锅味道地道。\\n"));
	}
}
