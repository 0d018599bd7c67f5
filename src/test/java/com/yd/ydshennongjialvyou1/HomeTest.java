package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.*;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Json;

/** The homes of every layout and the frame they share: modules, bottom bar, tiles, strip, header, Back. */
public class HomeTest extends AppTestCase {

	static final String MODULES = "景区资讯\n风光相册\n特产商城\n吃住行\n活动优惠\n";
	static final String BOTTOM = "主页\n景区资讯\n风光相册\n特产商城\n吃住行\n";

	@Test
	public void eachLayoutOpensItsHomeWithModulesBottomBarAndThemeColour() {
		Object[][] homes = { { "3|1", LindexActivity.class }, { "3|2", SindexActivity.class },
				{ "3|3", ImgindexActivity.class }, { "3|4", BindexActivity.class },
				{ "3|6", TextIndexActivity.class }, { "3|7", SindexActivity.class },
				{ "3|8", ImgindexActivity.class }, { "3|0", IndexActivity.class }, { "4|21", IndexActivity.class } };
		for (Object[] home : homes) {
			long t0 = System.currentTimeMillis();
			final Activity screen = startApp((String) home[0]);
			System.out.println("TIMING start " + (System.currentTimeMillis() - t0));
			assertEquals(home[0] + "", home[1], screen.getClass());
			idleUntil(home[0] + " modules and theme", new Condition() {
				public boolean holds() {
					String shown = texts(screen.getWindow().getDecorView());
					return shown.contains(MODULES) && shown.endsWith(BOTTOM)
							&& ((ColorDrawable) screen.findViewById(R.id.head).getBackground()).getColor() == Color.parseColor("#2E7D32");
				}
			});
			System.out.println("TIMING " + home[0] + " " + (System.currentTimeMillis() - t0));
		}
		// 4|<item id>: the module holding item 21 opens over the home
		Intent module = nextStarted();
		assertEquals(AlbumActivity.class.getName(), module.getComponent().getClassName());
		assertEquals("风光相册", module.getStringExtra("name"));
	}

	/** Every tid on a home tile (ListAdapter), on a Bindex tile and on a bottom tab opens its screen. */
	@Test
	@Config(qualifiers = "h1400dp")
	public void tilesAndTabsOpenTheScreenOfTheirModulesTid() {
		String[] tids = { "15", "19", "20", "24", "1", "2", "3", "4", "5", "6", "7", "8", "11", "12", "13", "14", "16",
				"17", "18", "21", "22", "23", "101", "102", "103", "99" };
		List<Object> parts = server.data("parts");
		parts.clear();
		for (String tid : tids) {
			parts.add(Json.parse("{\"id_N\":\"" + tid + "\",\"name\":\"模块" + tid + "\",\"module\":[{\"id_N\":\"" + tid
					+ "01\",\"tid_N\":\"" + tid + "\",\"title\":\"栏目" + tid + "\"},{\"id_N\":\"" + tid
					+ "02\",\"tid_N\":\"1\",\"title\":\"资讯" + tid + "\"}]}"));
		}
		parts.add(Json.parse("{\"id_N\":\"0\",\"name\":\"空模块\",\"module\":[]}"));
		final IndexActivity home = startApp("3|0");
		final GridView grid = find(home, R.id.gridview);
		idleUntil("all tiles", new Condition() {
			public boolean holds() {
				return grid.getChildCount() == 27;
			}
		});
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
			expectScreen(expected[i], i < tids.length ? tids[i] : null);
		}
		// the bottom tabs: 15 Diy, 19 ThreeAlbum, 20 has no screen on tab 3, 24 ShoppingCar on tab 4
		Object[] tabs = { DiyActivity.class, ThreeAlbumActivity.class, "id为: 20  没有找到系统模型", ShoppingCarActivity.class };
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
		for (int i = 0; i < 6; i++) {
			((android.view.ViewGroup) ((android.view.ViewGroup) main).getChildAt(i / 2)).getChildAt(i % 2).performClick();
			expectScreen(tiles[i], tids[i]);
		}
		assertTrue(bindex.isFinishing());
	}

	/** Checks what a tap started: a screen of the module (title and strip), a toast, or nothing. */
	private void expectScreen(Object what, String tid) {
		if (what instanceof String && ((String) what).startsWith("android.")) {
			assertEquals(what, nextStarted().getAction());
		} else if (what instanceof String || what == null) {
			idleUntil("the tap's thread", new Condition() {
				int n;
				public boolean holds() {
					return ++n > 10;
				}
			});
			assertNull(tid, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			assertEquals(tid, what, ShadowToast.getTextOfLatestToast());
		} else {
			Intent intent = nextStarted();
			assertEquals(tid, ((Class<?>) what).getName(), intent.getComponent().getClassName());
			if (intent.hasExtra("data")) {
				assertEquals("模块" + tid, intent.getStringExtra("name"));
				Activity screen = launch(intent);
				String shown = texts(screen.getWindow().getDecorView());
				assertTrue(tid + ": " + shown, screen.findViewById(R.id.head_title) == null || shown.contains("模块" + tid + "\n"));
				assertTrue(tid + ": " + shown, screen.findViewById(R.id.gd) == null
						|| shown.contains("栏目" + tid + "\n") && shown.contains("资讯" + tid + "\n"));
			}
		}
	}
}
