/*
 * Drives each home layout through the launcher against the backend server and checks what taps
 * lead to: a started intent, a toast, a dialog, or nothing. Tests that need other data change the
 * server's parts, customer or app records before the launcher runs. They then idle the main looper
 * until the flattened text of a view tree, or a view's state, shows the replies. Thread tests take
 * a snapshot of live threads before a tap and poll until the threads running a given class's code
 * have ended. The helpers expectScreen, openStrip, openDialog and press bundle the repeated steps
 * of tapping, idling and asserting.
 */
package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.*;
import com.yd.ydshennongjialvyou1.adapter.ListAdapter;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The homes of every layout and the frame they share: modules, bottom bar, tiles, strip, header, Back. */
public class HomeTest extends AppTestCase {

	/**
	 * Module names in the order texts() collects them, each followed by a newline; a home only has
	 * to contain this run somewhere.
	 */
	static final String MODULES = "景区资讯\n风光相册\n特产商城\n吃住行\n活动优惠\n";
	/**
	 * The bottom bar's labels; the check uses endsWith, so these must be the last visible texts in
	 * the window's tree.
	 */
	static final String BOTTOM = "主页\n景区资讯\n风光相册\n特产商城\n吃住行\n";

	@Test
	public void eachLayoutOpensItsHomeWithModulesBottomBarAndThemeColour() {
		// Each row pairs a layout string with the home class it must open; 3|2 and 3|7 share
		// SindexActivity, 3|3 and 3|8 share ImgindexActivity, and 3|0 and 4|21 share
		// IndexActivity.
		Object[][] homes = { { "3|1", LindexActivity.class }, { "3|2", SindexActivity.class },
				{ "3|3", ImgindexActivity.class }, { "3|4", BindexActivity.class },
				{ "3|6", TextIndexActivity.class }, { "3|7", SindexActivity.class },
				{ "3|8", ImgindexActivity.class }, { "3|0", IndexActivity.class }, { "4|21", IndexActivity.class } };
		for (Object[] home : homes) {
			server.setLayout((String) home[0]);
			Robolectric.buildActivity(LoadingActivity.class).setup();
			Intent started = nextStarted();
			if (home[0].equals("4|21")) {
				// the home and, over it, the module holding item 21 (their order here is the threads')
				Intent other = nextStarted();
				// The module is whichever of the two intents is not IndexActivity; the next line
				// makes started the other one. If started is AlbumActivity and other is
				// IndexActivity, then module becomes started and started becomes other.
				Intent module = other.getComponent().getClassName().equals(IndexActivity.class.getName()) ? started : other;
				started = module == started ? other : started;
				assertEquals(AlbumActivity.class.getName(), module.getComponent().getClassName());
				assertEquals("风光相册", module.getStringExtra("name"));
			}
			final Activity screen = launch(started);
			assertEquals(home[0] + "", home[1], screen.getClass());
			// Module texts and the head colour both arrive through replies, so the test waits for
			// all of them together rather than asserting right after launch.
			idleUntil(home[0] + " modules and theme", new Condition() {
				public boolean holds() {
					String shown = texts(screen.getWindow().getDecorView());
					return shown.contains(MODULES) && shown.endsWith(BOTTOM)
							&& ((ColorDrawable) screen.findViewById(R.id.head).getBackground()).getColor() == Color.parseColor("#2E7D32");
				}
			});
			if (home[0].equals("3|8")) {
				// its "更多" opens the module list
				find(screen, R.id.right_txt).performClick();
				assertEquals(ListActivity.class.getName(), nextStarted().getComponent().getClassName());
			}
		}
	}

	/** Every tid on a home tile (ListAdapter), on a Bindex tile and on a bottom tab opens its screen. */
	@Test
	@Config(qualifiers = "h1400dp")
	public void tilesAndTabsOpenTheScreenOfTheirModulesTid() {
		// 26 tids; each becomes one part with two module entries, one whose tid_N is the tid
		// itself (titled 栏目 plus the tid) and one with tid_N 1 (titled 资讯 plus the tid), so that
		// expectScreen can find both on a module's strip.
		String[] tids = { "15", "19", "20", "24", "1", "2", "3", "4", "5", "6", "7", "8", "11", "12", "13", "14", "16",
				"17", "18", "21", "22", "23", "101", "102", "103", "99" };
		// The list is changed in place, so the app sees only the parts added here.
		List<Object> parts = server.data("parts");
		parts.clear();
		for (String tid : tids) {
			parts.add(BackendServer.GSON.fromJson("{\"id_N\":\"" + tid + "\",\"name\":\"模块" + tid
					+ "\",\"module\":[{\"id_N\":\"" + tid + "01\",\"tid_N\":\"" + tid + "\",\"title\":\"栏目" + tid
					+ "\"},{\"id_N\":\"" + tid + "02\",\"tid_N\":\"1\",\"title\":\"资讯" + tid + "\"}]}", Object.class));
		}
		// A 27th part with an empty module list; this is why the grid waits for 27 tiles and why
		// the last expected entry is a toast.
		parts.add(BackendServer.GSON.fromJson("{\"id_N\":\"0\",\"name\":\"空模块\",\"module\":[]}", Object.class));
		final IndexActivity home = startApp("3|0");
		final GridView grid = find(home, R.id.gridview);
		idleUntil("all tiles", new Condition() {
			public boolean holds() {
				return grid.getChildCount() == 27;
			}
		});
		// expected[i] is the result of tapping tile i: a Class for a started screen,
		// Intent.ACTION_CHOOSER for a chooser (matched in expectScreen by its android. prefix), a
		// String for a toast, or null for no start and no toast. Index 19 is tid 21 and index 20
		// is tid 22.
		Object[] expected = { null, LoginActivity.class, ShoppingCarActivity.class, ThreeAlbumActivity.class,
				NewsActivity.class, AlbumActivity.class, CommodityActivity.class, SignUpActivity.class,
				CouponListActivity.class, MyMapActivity.class, SmsActivity.class, AboutUsActivity.class,
				OnlineServiceActivity.class, NewsCommentActivity.class, FAQActivity.class, FAQActivity.class,
				ShengHuoActivity.class, OnePagerActivity.class, AdListActivity.class, Intent.ACTION_CHOOSER, null,
				DemensionalCodeActivity.class, ForumActivity.class, JZMapActivity.class, XinxiIndexActivity.class,
				"id为: 99  没有找到系统模型", "该模块没有数据" };
		for (int i = 0; i < expected.length; i++) {
			ShadowToast.reset();
			grid.getChildAt(i).performClick();
			// For the 27th tile i equals tids.length, so the tid passed is null.
			expectScreen(expected[i], i < tids.length ? tids[i] : null);
		}
		// the bottom tabs: 15 Diy, 19 ThreeAlbum, 20 has no screen on tab 3, 24 ShoppingCar on tab 4
		Object[] tabs = { DiyActivity.class, ThreeAlbumActivity.class, "id为: 20  没有找到系统模型", ShoppingCarActivity.class };
		// menu1 to menu4 are checked against tids[0] to tids[3], the first four parts.
		int[] menus = { R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4 };
		for (int i = 0; i < 4; i++) {
			ShadowToast.reset();
			find(home, menus[i]).performClick();
			expectScreen(tabs[i], tids[i]);
		}
		// BindexActivity's tiles: 15 Diy, 19 ThreeAlbum, 20 login, 24 ShoppingCar, 1 News, then "更多"
		Activity bindex = startApp("3|4");
		final View main = find(bindex, R.id.main_view);
		idleUntil("six tiles", new Condition() {
			public boolean holds() {
				return texts(main).equals("模块15\n模块19\n模块20\n模块24\n模块1\n更多\n");
			}
		});
		Object[] tiles = { DiyActivity.class, ThreeAlbumActivity.class, LoginActivity.class, ShoppingCarActivity.class,
				NewsActivity.class, ListActivity.class };
		Intent more = null;
		for (int i = 0; i < 6; i++) {
			((ViewGroup) ((ViewGroup) main).getChildAt(i / 2)).getChildAt(i % 2).performClick();
			// more ends up holding the intent of the last tile, 更多, which opens ListActivity.
			more = expectScreen(tiles[i], tids[i]);
		}
		assertTrue(bindex.isFinishing());
		// Launches that ListActivity and waits until it lists the first modules.
		idleUntil("ListActivity's modules", hasText(launch(more), "模块15\n模块19\n模块20\n"));
	}

	/** With three modules, a tile's screen opens with its tab highlighted, and a tapped tab shows its highlight. */
	@Test
	public void withThreeModulesATilesScreenAndATappedTabShowTheTabHighlight() {
		List<Object> parts = server.data("parts");
		// Keeps the first three parts, so the grid has three tiles and each module screen has
		// three tabs.
		parts.subList(3, parts.size()).clear();
		IndexActivity home = startApp("3|0");
		final GridView grid = find(home, R.id.gridview);
		idleUntil("the tiles", new Condition() {
			public boolean holds() {
				return grid.getChildCount() == 3;
			}
		});
		grid.getChildAt(0).performClick();
		Activity news = openNext();
		// A BitmapDrawable background is what marks a highlighted tab here.
		assertTrue(find(news, R.id.menu1).getBackground() instanceof BitmapDrawable);
		find(news, R.id.menu2).performClick();
		assertTrue(find(news, R.id.menu2).getBackground() instanceof BitmapDrawable);
	}

	/** The thread that a tapped tile or bottom tab starts ends once its toast would have gone. */
	@Test
	public void theThreadOfATappedTileOrTabEnds() {
		IndexActivity home = startApp("3|0");
		final GridView grid = find(home, R.id.gridview);
		idleUntil("the tiles", new Condition() {
			public boolean holds() {
				return grid.getChildCount() > 0;
			}
		});
		// Each row pairs a view to tap with the class whose code its thread runs: ListAdapter for
		// the tile, BaseActivity for the two bottom tabs.
		Object[][] taps = { { grid.getChildAt(0), ListAdapter.class }, { find(home, R.id.menu1), BaseActivity.class },
				{ find(home, R.id.menu0), BaseActivity.class } };
		for (Object[] tap : taps) {
			// Threads alive before the tap are left out, so only threads started by this tap are
			// watched.
			Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			((View) tap[0]).performClick();
			// Takes the started intent off the queue, so the next round's nextStarted doesn't see
			// it.
			nextStarted();
			final List<Thread> started = threadsIn(before, ((Class<?>) tap[1]).getName());
			// Advances the main looper's clock by four seconds before polling the threads.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			idleUntil("the tap's thread to end", new Condition() {
				public boolean holds() {
					for (Thread t : started) {
						if (t.isAlive()) {
							return false;
						}
					}
					return true;
				}
			});
		}
	}

	/** Live threads, not in before, that run code of the class (or its inner classes). */
	static List<Thread> threadsIn(Set<Thread> before, String className) {
		// A thread is counted when any frame's class name starts with className, so inner classes
		// such as ListAdapter$1 match; the break keeps each thread in the list once.
		List<Thread> found = new ArrayList<Thread>();
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : e.getValue()) {
				if (!before.contains(e.getKey()) && frame.getClassName().startsWith(className)) {
					found.add(e.getKey());
					break;
				}
			}
		}
		return found;
	}

	/** 3|10 with a guide page: a tap on the page opens the image home, and the page rotation ends with the launcher. */
	@Test
	@SuppressWarnings("unchecked")
	public void aGuidePageOpensTheHomeOfItsLayoutAndItsRotationEndsWithTheLauncher() throws Exception {
		((List<Object>) server.app().get("extinfo")).add(BackendServer.GSON.fromJson(
				"{\"imgurl\":\"http://img.appservice.example/app/guide1.jpg\"}", Object.class));
		// With 3|10 the launcher shows the guide page built from the extinfo entry added above.
		server.setLayout("3|10");
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
		final ViewPager pager = find(loading.get(), R.id.viewPager_home_top);
		idleUntil("the guide page", new Condition() {
			public boolean holds() {
				return pager.getChildCount() > 0;
			}
		});
		// Exactly one new thread must run LoadingActivity code: the page rotation.
		final List<Thread> rotation = threadsIn(before, LoadingActivity.class.getName());
		assertEquals(1, rotation.size());
		pager.getChildAt(0).performClick();
		Intent home = nextStarted();
		assertEquals(ImgindexActivity.class.getName(), home.getComponent().getClassName());
		// The layout string travels to the home as the layout extra.
		assertEquals("3|10", home.getStringExtra("layout"));
		// Destroying the launcher is what must end the rotation thread.
		loading.pause().stop().destroy();
		idleUntil("the rotation to end", new Condition() {
			public boolean holds() {
				return !rotation.get(0).isAlive();
			}
		});
		// the pages stay in LindexActivity's static list for the process; later tests start without them
		Field pages = LindexActivity.class.getDeclaredField("imgList");
		pages.setAccessible(true);
		pages.set(null, null);
	}

	/** The launcher opens the home once, with a first splash picture, a changed one, and none after one. */
	@Test
	public void theLauncherOpensTheHomeOnceWhateverTheSplashPicture() {
		// A first picture, a different one, and null, which removes apploadpic from the app
		// record.
		final String[] splashes = { "http://img.appservice.example/app/load1.jpg",
				"http://img.appservice.example/app/load2.jpg", null };
		for (final String splash : splashes) {
			if (splash != null) {
				server.app().put("apploadpic", splash);
			} else {
				server.app().remove("apploadpic");
			}
			Robolectric.buildActivity(LoadingActivity.class).setup();
			assertEquals(splash, SindexActivity.class.getName(), nextStarted().getComponent().getClassName());
			// The condition needs more than ten rounds, so the launcher always has time to start a
			// second screen; with a URL it also waits until YidongApplication.mMark holds the
			// bitmap.
			idleUntil("the splash picture cached", new Condition() {
				int n;
				public boolean holds() {
					return ++n > 10 && (splash == null || YidongApplication.mMark.getAsBitmap(splash) != null);
				}
			});
			// No second start may be queued after the home.
			assertNull(splash, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void theStripOfAModuleSwitchesToTheTappedItem() {
		IndexActivity home = startApp("3|0");
		idleUntil("the modules", hasText(home, BOTTOM));
		find(home, R.id.menu1).performClick();
		// Strip order is 景区新闻, 旅游攻略, 游客留言, 常见问题, 用户协议, so grid child 2 is 游客留言 and child 1 is
		// 旅游攻略.
		Activity news = openStrip(NewsActivity.class, "景区资讯", null);
		((GridView) find(news, R.id.gd)).getChildAt(2).performClick();
		Activity comments = openStrip(NewsCommentActivity.class, "景区资讯", "游客留言");
		((GridView) find(comments, R.id.gd)).getChildAt(1).performClick();
		// This screen is only checked, not launched; the tap below goes through the comments
		// screen's bar.
		openStrip(NewsActivity.class, "景区资讯", "旅游攻略");
		// the bottom bar's 主页 goes back to the home of the layout
		find(comments, R.id.menu0).performClick();
		assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aStripItemWithoutAPageOpensNothingAndTheTapThreadsEnd() {
		IndexActivity home = startApp("3|0");
		idleUntil("the modules", hasText(home, BOTTOM));
		// Counted before the tab tap, so threads already running adapter code don't count as
		// leftovers.
		int before = threadsOf(NavigationGridAdapter.class);
		find(home, R.id.menu1).performClick();
		Activity news = openStrip(NewsActivity.class, "景区资讯", null);
		GridView strip = find(news, R.id.gd);
		strip.getChildAt(1).performClick();
		assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
		// 用户协议 (tid 14) has no page of its own
		ShadowToast.reset();
		// Child 4 is 用户协议.
		strip.getChildAt(4).performClick();
		// After ShadowToast.reset, passing null means neither a start nor any toast may follow.
		expectScreen(null, null);
		endsOnceAToastWouldBeGone(NavigationGridAdapter.class, before);
	}

	/** Lets a long toast's time pass; then no more threads of the class may run than before. */
	private static void endsOnceAToastWouldBeGone(final Class<?> type, final int before) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		idleUntil("the threads of " + type.getSimpleName() + " to end", new Condition() {
			public boolean holds() {
				return threadsOf(type) <= before;
			}
		});
	}

	/** The live threads that run code of the class or of a class inside it. */
	private static int threadsOf(Class<?> type) {
		int n = 0;
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			// A thread counts if its own class is nested in type or if any frame's class name
			// starts with type's name.
			boolean of = thread.getKey().getClass().getName().startsWith(type.getName() + "$");
			for (StackTraceElement frame : thread.getValue()) {
				of |= frame.getClassName().startsWith(type.getName());
			}
			n += of ? 1 : 0;
		}
		return n;
	}

	private Activity openStrip(Class<?> type, String name, String current) {
		Intent intent = nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		assertEquals(name, intent.getStringExtra("name"));
		if (current != null) {
			// The extra key is spelled currentNavigaiton, and the test must use that spelling.
			assertEquals(current, ((CustomerNavigationBean) intent.getSerializableExtra("currentNavigaiton")).getTitle());
		}
		Activity screen = launch(intent);
		// The strip text follows the module name, which comes first in the tree.
		idleUntil("the strip", hasText(screen, name + "\n景区新闻\n旅游攻略\n游客留言\n常见问题\n用户协议\n"));
		return screen;
	}

	@Test
	public void theAreaPickerListsTheRegionsAndAsksForACity() {
		for (String layout : new String[] { "3|2", "3|6", "3|0" }) {
			Activity home = startApp(layout);
			// (BaseActivity hides the area views on every home; the picker behind them stays wired)
			TextView area = find(home, R.id.area);
			AlertDialog dialog = openDialog(area);
			final ExpandableListView list = (ExpandableListView) dialog.findViewById(R.id.expandlist);
			idleUntil("the regions", hasText(list, "湖北省\n重庆市\n"));
			ShadowToast.reset();
			// With no city chosen, the positive button only toasts and leaves the area text alone.
			press(dialog, DialogInterface.BUTTON_POSITIVE);
			assertEquals(layout, "请设置城市", ShadowToast.getTextOfLatestToast());
			dialog = openDialog(area);
			list.expandGroup(0);
			idleUntil("the cities", hasText(list, "湖北省\n武汉市\n宜昌市\n十堰市\n重庆市\n"));
			// Once group 0 is expanded, its header is list child 0, so child 2 is 宜昌市 (0 湖北省, 1
			// 武汉市, 2 宜昌市).
			list.getChildAt(2).findViewById(R.id.radio).performClick();
			press(dialog, DialogInterface.BUTTON_POSITIVE);
			assertEquals(layout, "宜昌市", area.getText().toString());
		}
	}

	private static AlertDialog openDialog(View view) {
		// Records the latest dialog and whether it was showing, so a dialog that is already up
		// can't end the wait.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		final boolean wasShowing = before != null && before.isShowing();
		view.performClick();
		idleUntil("a dialog", new Condition() {
			public boolean holds() {
				AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
				// Progress dialogs are skipped; the dialog must be a different one, or the same
				// one shown again after it was hidden.
				return now != null && now.isShowing() && !(now instanceof ProgressDialog) && (now != before || !wasShowing);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theSearchBoxOpensSearchWithTheInput() {
		for (String layout : new String[] { "3|2", "3|6", "3|0" }) {
			Activity home = startApp(layout);
			ShadowToast.reset();
			find(home, R.id.btn).performClick();
			// An empty input only toasts; the next line checks that nothing was started.
			assertEquals(layout, "输入不能为空!", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			((EditText) find(home, R.id.input)).setText("神农顶");
			find(home, R.id.btn).performClick();
			Intent search = nextStarted();
			assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
			assertEquals("神农顶", search.getStringExtra("input"));
		}
	}

	@Test
	public void bindexCallButtonDialsTheCustomersPhone() {
		// Grants CALL_PHONE, so the call path is not stopped by a missing permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
		assertEquals("tel:0719-3453000", call("0719-3453000").getDataString());
		// a blank phone, and no customer record at all
		assertNull(call(" "));
		assertEquals("很遗憾，无联系方式！", ShadowToast.getTextOfLatestToast());
		// With no customer record, call(null) leaves the list empty and the tap toasts a different
		// message.
		server.data("customer").clear();
		assertNull(call(null));
		assertEquals("该商家未录入电话资料", ShadowToast.getTextOfLatestToast());
	}

	/** Starts the app on BindexActivity with that customer phone, taps call and confirms; the CALL started, if any. */
	@SuppressWarnings("unchecked")
	private Intent call(String phone) {
		// null leaves the customer records as they are; the caller clears them first.
		if (phone != null) {
			((java.util.Map<String, Object>) server.data("customer").get(0)).put("phone", phone);
		}
		Activity home = startApp("3|4");
		// The call button depends on the customer reply, so the test waits for the tiles' 更多 as
		// well.
		idleUntil("the tiles and the customer", hasText(home, "更多\n"));
		ShadowToast.reset();
		if (phone == null) {
			// No dialog is expected here, so the test taps without openDialog.
			find(home, R.id.bb).performClick();
			return null;
		}
		AlertDialog dialog = openDialog(find(home, R.id.bb));
		assertEquals(phone, shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// May be null, as for the blank phone; any start that does happen must be ACTION_CALL.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (started != null) {
			assertEquals(Intent.ACTION_CALL, started.getAction());
		}
		return started;
	}

	@Test
	public void bindexTileThreadsEnd() {
		Activity bindex = startApp("3|4");
		View main = find(bindex, R.id.main_view);
		idleUntil("the tiles", hasText(main, "更多\n"));
		// Counted once the tiles show, so only threads started by the tap are awaited.
		int before = threadsOf(BindexActivity.class);
		((ViewGroup) ((ViewGroup) main).getChildAt(0)).getChildAt(0).performClick();
		assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
		endsOnceAToastWouldBeGone(BindexActivity.class, before);
	}

	/** The banner threads of Sindex and TextIndex end with the screen. */
	@Test
	@SuppressWarnings("unchecked")
	public void bannerThreadsEndWithTheScreen() throws Exception {
		for (String layout : new String[] { "3|2", "3|6" }) {
			server.setLayout(layout);
			Robolectric.buildActivity(LoadingActivity.class).setup();
			Intent started = nextStarted();
			// The home class is read from the launcher's intent, because 3|2 and 3|6 open
			// different homes.
			final Class<Activity> type = (Class<Activity>) Class.forName(started.getComponent().getClassName());
			final int before = threadsOf(type);
			ActivityController<Activity> home = Robolectric.buildActivity(type, started).setup();
			idleUntil("the banner", hasText(home.get(), "大九湖湿地迎来首场降雪\n"));
			// Destroying the home is what must bring the thread count back to before.
			home.pause().stop().destroy();
			idleUntil(layout + " threads to end", new Condition() {
				public boolean holds() {
					return threadsOf(type) <= before;
				}
			});
		}
	}

	@Test
	public void aFailedBannerRequestShowsTheDataError() throws Exception {
		// closedProxy returns the earlier port, which finally puts back so later tests are not
		// affected.
		String port = closedProxy("https.proxyPort");
		try {
			for (String layout : new String[] { "3|2", "3|6" }) {
				ShadowToast.reset();
				startApp(layout);
				assertEquals(layout, "数据出错!", waitForToast());
			}
		} finally {
			System.setProperty("https.proxyPort", port);
		}
	}

	@Test
	public void backOnAHomeAsksWhetherToExit() {
		for (String layout : new String[] { "3|2", "3|6", "3|4", "3|0" }) {
			Activity home = startApp(layout);
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			// A full press, down then up, must show a new 确认退出! dialog without finishing the home.
			home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(layout, before, dialog);
			assertEquals("确认退出!", shadowOf(dialog).getMessage().toString());
			assertFalse(layout, home.isFinishing());
			press(dialog, DialogInterface.BUTTON_NEGATIVE);
			assertFalse(layout, dialog.isShowing() || home.isFinishing());
			if (layout.equals("3|0")) {
				// (the other homes end the process on 确认)
				home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				// Only 3|0 is confirmed here; confirming must finish the home.
				press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
				assertTrue(home.isFinishing());
			}
		}
	}

	@Test
	public void bindexWithFewerThanSixModulesAsksForThem() {
		List<Object> parts = server.data("parts");
		// Keeps five parts, fewer than the six tiles Bindex needs.
		parts.subList(5, parts.size()).clear();
		startApp("3|4");
		idleUntil("the ask for six modules", new Condition() {
			public boolean holds() {
				// showedToast matches any toast shown, not only the latest.
				return ShadowToast.showedToast("请完善六个模块内容才可以正常使用此页面!");
			}
		});
	}

	/** Taps a dialog button; the dialog hands the tap on through the main looper. */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The click reaches the dialog's listener only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Condition hasText(final Object view, final String text) {
		return new Condition() {
			public boolean holds() {
				// The root is resolved on each check, so views added after the condition is made
				// still count.
				View root = view instanceof Activity ? ((Activity) view).getWindow().getDecorView() : (View) view;
				return texts(root).contains(text);
			}
		};
	}

	/** Idles ten rounds, so that replies and taps' threads under way are handled. */
	private static void settle() {
		idleUntil("ten rounds", new Condition() {
			// Holds only after eleven rounds, about 200 ms of sleeps in idleUntil.
			int n;
			public boolean holds() {
				return ++n > 10;
			}
		});
	}

	/** Checks what a tap started: a screen of the module (title and strip), a toast, or nothing. */
	private Intent expectScreen(Object what, String tid) {
		// Action strings such as Intent.ACTION_CHOOSER are told apart from toast texts by their
		// android. prefix.
		if (what instanceof String && ((String) what).startsWith("android.")) {
			assertEquals(what, nextStarted().getAction());
		} else if (what instanceof String || what == null) {
			settle();
			assertNull(tid, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			assertEquals(tid, what, ShadowToast.getTextOfLatestToast());
		} else {
			Intent intent = nextStarted();
			assertEquals(tid, ((Class<?>) what).getName(), intent.getComponent().getClassName());
			// Only intents carrying a data extra are launched; a screen with a head_title must
			// show 模块 plus the tid, and one with a strip must show both of the part's module
			// titles.
			if (intent.hasExtra("data")) {
				assertEquals("模块" + tid, intent.getStringExtra("name"));
				Activity screen = launch(intent);
				String shown = texts(screen.getWindow().getDecorView());
				assertTrue(tid + ": " + shown, screen.findViewById(R.id.head_title) == null || shown.contains("模块" + tid + "\n"));
				assertTrue(tid + ": " + shown, screen.findViewById(R.id.gd) == null
						|| shown.contains("栏目" + tid + "\n") && shown.contains("资讯" + tid + "\n"));
				settle();
			}
			return intent;
		}
		return null;
	}
}
