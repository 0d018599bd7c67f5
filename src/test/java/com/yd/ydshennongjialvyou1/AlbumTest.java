/*
 * Robolectric tests that drive the album screens through real clicks. They cover the paged list of
 * album covers, an album's picture pager and its enlarged view, and favouriting through a login
 * round trip. They also cover an album without pictures, the picture-browsing module, and the
 * video screen's auto-hiding bar and back prompt. Asynchronous loads are awaited with idleUntil
 * conditions rather than fixed sleeps, and each next screen is picked up from the intent the
 * previous one started.
 */
package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.AlbumActivity;
import com.yd.ydshennongjialvyou1.activity.AlbumDetailActivity;
import com.yd.ydshennongjialvyou1.activity.LoginActivity;
import com.yd.ydshennongjialvyou1.activity.MediavideoActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.ThreeAlbumActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.widget.MyViewPager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AlbumTest extends AppTestCase {

	/** The album module from the tiled home, its first page of covers shown. */
	AlbumActivity openAlbumModule() {
		Activity home = startApp("3|4");
		tap(home, "风光相册");
		AlbumActivity albums = openNext();
		// The adapter object is captured once, and the condition polls its count as pages arrive.
		final Adapter rows = covers(albums);
		idleUntil("the first page of covers", new Condition() {
			public boolean holds() {
				return rows.getCount() > 0;
			}
		});
		return albums;
	}

	static Adapter covers(Activity albums) {
		// The list's own adapter wraps the footer row; unwrapping it gives positions that count
		// cover rows only.
		return ((HeaderViewListAdapter) ((ListView) albums.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter();
	}

	static View row(Activity albums, int position) {
		// A fresh row built with no convertView, so each call reflects the data at that position
		// rather than a recycled view.
		return covers(albums).getView(position, null, (ViewGroup) albums.findViewById(R.id.listview));
	}

	static AlbumDetailActivity openDetail(Intent intent) {
		final AlbumDetailActivity detail = launch(intent);
		idleUntil("the album's pictures", new Condition() {
			public boolean holds() {
				return ((MyViewPager) detail.findViewById(R.id.viewPager_home_top)).getAdapter().getCount() > 0;
			}
		});
		return detail;
	}

	@Test
	public void albumModulePagesCoversTwoToARowAndATapOpensThatAlbum() {
		final AlbumActivity albums = openAlbumModule();
		ListView list = find(albums, R.id.listview);
		// Covers sit two to a row, so five rows hold ten albums, and texts joins both titles with
		// newlines.
		assertEquals(5, covers(albums).getCount());
		assertEquals("神农顶云海\n大九湖秋色\n", texts(row(albums, 0)));
		assertEquals("官门山溪谷\n板壁岩\n", texts(row(albums, 1)));

		// The last position of the list's wrapping adapter is the footer; clicking it loads the
		// next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		idleUntil("the second page", new Condition() {
			public boolean holds() {
				return covers(albums).getCount() == 6;
			}
		});
		// With the footer gone, no more pages load. The sixth row holds one cover, so 5 × 2 + 1 =
		// 11 albums.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("小当阳\n", texts(row(albums, 5)));
		assertEquals(11, YidongApplication.App.getAlbumList().size());

		row(albums, 1).findViewById(R.id.two_lay).performClick();
		// Only the started intent is checked here; the detail screen is not launched.
		Intent open = nextStarted();
		assertEquals(AlbumDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2104", open.getStringExtra("id"));
	}

	@Test
	public void albumDetailSwipesThePicturesAndATapShowsOneLarge() {
		AlbumActivity albums = openAlbumModule();
		row(albums, 0).findViewById(R.id.one_lay).performClick();
		AlbumDetailActivity detail = openDetail(nextStarted());
		MyViewPager pager = find(detail, R.id.viewPager_home_top);
		assertEquals("神农顶云海", ((TextView) find(detail, R.id.head_title)).getText().toString());
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());

		pager.setCurrentItem(1);
		// Idling lets the pager lay out page 1 before its caption is searched for.
		shadowOf(Looper.getMainLooper()).idle();
		View page = withText(pager, "山顶观景台");
		((View) page.getParent()).findViewById(R.id.img).performClick();
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big.isShowing());
		// Tapping the large image dismisses the dialog.
		big.findViewById(R.id.img).performClick();
		assertFalse(big.isShowing());
	}

	@Test
	public void favouriteAsksForLoginThenReturnsToTheSamePictureAndIsSaved() {
		AlbumActivity albums = openAlbumModule();
		row(albums, 0).findViewById(R.id.one_lay).performClick();
		AlbumDetailActivity detail = openDetail(nextStarted());
		((MyViewPager) find(detail, R.id.viewPager_home_top)).setCurrentItem(1);
		find(detail, R.id.fav).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		LoginActivity login = openNext();
		((EditText) find(login, R.id.account)).setText("test");
		((EditText) find(login, R.id.pd)).setText("123456");
		find(login, R.id.submit).performClick();
		Intent back = nextStarted();
		// After login the detail screen is started again for the same album, id 2101, at the page
		// left before login.
		assertEquals("2101", back.getStringExtra("id"));
		AlbumDetailActivity again = openDetail(back);
		assertEquals(1, ((MyViewPager) find(again, R.id.viewPager_home_top)).getCurrentItem());

		// Cleared so the earlier login prompt cannot be taken for the favourite result.
		ShadowToast.reset();
		find(again, R.id.fav).performClick();
		assertEquals("收藏成功!", waitForToast());
	}

	@Test
	public void anAlbumWithoutPicturesSaysSo() {
		AlbumActivity albums = openAlbumModule();
		row(albums, 1).findViewById(R.id.two_lay).performClick();
		// launch, not openDetail, since this album never gets pages for openDetail to wait for.
		AlbumDetailActivity detail = launch(nextStarted());
		assertEquals("暂无数据!", waitForToast());
		assertEquals(0, ((MyViewPager) find(detail, R.id.viewPager_home_top)).getAdapter().getCount());
	}

	@Test
	public void pictureBrowsingShowsTheModulesPicturesAndOneLarge() {
		Activity home = startApp("3|1");
		final AbsListView parts = find(home, R.id.gridview);
		idleUntil("the modules", new Condition() {
			public boolean holds() {
				return parts.getAdapter().getCount() > 0;
			}
		});
		// Every module whose text holds the label is clicked; the loop does not stop at the first.
		for (int i = 0; i < parts.getAdapter().getCount(); i++) {
			View part = parts.getAdapter().getView(i, null, parts);
			if (texts(part).contains("图片欣赏")) {
				part.performClick();
			}
		}
		ThreeAlbumActivity pictures = openNext();
		final ListView list = find(pictures, R.id.listview);
		idleUntil("the pictures", new Condition() {
			public boolean holds() {
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals("雪后林海\n", texts(list.getAdapter().getView(0, null, list)));
		// A tap on the second picture opens the enlarged-picture dialog.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.img) != null);
	}

	@Test
	public void videoBarHidesAfterThreeSecondsATapShowsItAndBackAsks() {
		MediavideoActivity video = Robolectric.buildActivity(MediavideoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MediavideoActivity.class)).setup().get();
		View bar = find(video, R.id.intel);
		// The bar must still show at 2900 ms and be gone by 3000 ms, which pins its timer to that
		// window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.GONE, bar.getVisibility());
		find(video, R.id.ccc).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());

		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出视频", shadowOf(ask).getTitle().toString());
		// The negative button keeps the video open; after a second back press, the positive one
		// finishes it.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(video.isFinishing());
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(video.isFinishing());
	}
}
