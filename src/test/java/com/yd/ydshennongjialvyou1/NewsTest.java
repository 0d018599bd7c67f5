/*
 * Drives the news, news-detail, comment-board, single-page and home-search screens through
 * Robolectric, and checks what they show, toast and start. Each test writes rows into the server's
 * collections with add or addComments before the first screen opens, and the screens then load
 * those rows. The screens fill in over later looper rounds, so the helpers wait with idleUntil
 * until a condition holds instead of reading views at once. childWith, scrolled, child, top and
 * last find rows by their text, and scroll a ListView so that the row gets laid out. module,
 * openNews, post and login chain the steps that most tests repeat.
 */
package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.LoginActivity;
import com.yd.ydshennongjialvyou1.activity.NewsActivity;
import com.yd.ydshennongjialvyou1.activity.NewsCommentActivity;
import com.yd.ydshennongjialvyou1.activity.NewsDetailActivity;
import com.yd.ydshennongjialvyou1.activity.OnePagerActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.SearchActivity;
import com.yd.ydshennongjialvyou1.activity.SearchCommodityDetailActivity;
import com.yd.ydshennongjialvyou1.activity.SearchNewsDetailActivity;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** News, their detail and comments, the comment board, the single page and the home's search. */
public class NewsTest extends AppTestCase {

	/**
	 * Looks only at the group's current children, so for a ListView only rows already laid out can
	 * match. Returns the first child whose texts contain the text, or null when none does.
	 */
	static View childWith(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (texts(group.getChildAt(i)).contains(text)) {
				return group.getChildAt(i);
			}
		}
		return null;
	}

	/** The child of the group whose texts contain the text, once it shows. */
	static View child(ViewGroup group, String text) {
		return scrolled(group, text, -1);
	}

	/** Like child, scrolling the list to the position first (-2 for its foot). */
	static View scrolled(final ViewGroup group, final String text, final int position) {
		// The one-slot array lets the anonymous condition hand the row back, because the condition
		// can only read final locals.
		final View[] found = new View[1];
		idleUntil(text, new Condition() {
			public boolean holds() {
				// The search runs before the scroll, so a row that setSelection brings into view
				// is seen on the next check. The selection is set again on every check, which
				// keeps the list at that position while rows load.
				found[0] = childWith(group, text);
				if (position != -1) {
					ListView list = (ListView) group;
					// -2 selects the adapter's last position, count - 1. With twelve rows that is
					// position 11.
					list.setSelection(position == -2 ? list.getAdapter().getCount() - 1 : position);
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/**
	 * showedToast looks at every toast shown since the last reset, not just the latest, so a text
	 * that was toasted earlier in the test already ends the wait.
	 */
	static void toast(final String text) {
		idleUntil("toast " + text, new Condition() {
			public boolean holds() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	static void shows(final Activity activity, final String text) {
		idleUntil(text, new Condition() {
			public boolean holds() {
				return texts(activity.getWindow().getDecorView()).contains(text);
			}
		});
	}

	/** Waits for the title line of the page and gives the page's text as it is at that moment. */
	static String contentWhenTitleShows(Activity page, final String title) {
		// The title view is looked up once before the wait. The content is read as soon as the
		// title matches, with no further idling, so it is the text the page held at that moment.
		final TextView titleLine = find(page, R.id.title_sub);
		idleUntil(title, new Condition() {
			public boolean holds() {
				return titleLine.getText().toString().equals(title);
			}
		});
		return ((TextView) find(page, R.id.content)).getText().toString();
	}

	/** Adds a row of key, value pairs to the stand-in's collection. */
	void add(String collection, String... pairs) {
		// Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last key. Every value is stored as a String, and a key given twice keeps its later
		// value.
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put(pairs[i], pairs[i + 1]);
		}
		server.data(collection).add(row);
	}

	/**
	 * Adds count comments to the board and item, numbered from 1 in their content. For example,
	 * addComments("13", "0", 10) adds 旧评1 to 旧评10.
	 */
	void addComments(String board, String item, int count) {
		for (int i = 1; i <= count; i++) {
			add("reviews", "bid_N", board, "infoid_N", item, "username", "王五", "content", "旧评" + i,
					"createdate_D", "2026-11-01 10:00");
		}
	}

	/** Types the text into the box, taps the button and waits for the success that empties the box. */
	static void post(Activity activity, int box, int button, String text) {
		final EditText edit = find(activity, box);
		edit.setText(text);
		find(activity, button).performClick();
		// The wait ends only when the box is empty, so a post that leaves its text in the box
		// keeps it waiting.
		idleUntil("the post of " + text, new Condition() {
			public boolean holds() {
				return edit.getText().length() == 0;
			}
		});
	}

	/** The row at the list's head (the list keeps its selection on the "more" row at its foot). */
	static View top(ListView list, String text) {
		return scrolled(list, text, 0);
	}

	static View last(ListView list, String text) {
		return scrolled(list, text, -2);
	}

	/** Taps the module in the grid of the default home and opens its screen. */
	<T extends Activity> T module(String name) {
		Activity home = startApp("3|0");
		child((ViewGroup) find(home, R.id.gridview), name).performClick();
		return openNext();
	}

	NewsDetailActivity openNews(String title) {
		NewsActivity news = module("景区资讯");
		child((ListView) find(news, R.id.listview), title).performClick();
		NewsDetailActivity detail = openNext();
		// The title followed by a newline has to match a whole line of the page's text, not just
		// appear inside a longer text.
		shows(detail, title + "\n");
		return detail;
	}

	static <T extends Activity> T login() {
		// Expects the screen opened last to be the login screen. It submits fixed credentials,
		// waits for the login toast, and returns the next screen, which the tests expect to be the
		// one that asked for login.
		LoginActivity login = openNext();
		((EditText) find(login, R.id.account)).setText("test");
		((EditText) find(login, R.id.pd)).setText("123456");
		find(login, R.id.submit).performClick();
		toast("登录成功!");
		return openNext();
	}

	@Test
	public void newsModulePagesThroughItsNewsAndOpensOne() {
		// Eight news of category 11, with ids 1111 to 1118, join the news the server already
		// holds. The day is appended as a single digit, which works only while i stays below 10.
		for (int i = 1; i <= 8; i++) {
			add("news", "id_N", "111" + i, "eventid", "11", "title", "新闻" + i, "summary", "摘要" + i, "ispic", "N",
					"imgurl", "", "createdate_D", "2026-10-0" + i, "content", "<p>正文</p>");
		}
		NewsActivity news = module("景区资讯");
		ListView list = find(news, R.id.listview);
		View row = top(list, "神农顶景区冬季开放时间调整");
		assertTrue(texts(row).contains("自12月1日起，神农顶景区开放时间调整为8:30至16:30。"));
		final ImageView pic = (ImageView) row.findViewById(R.id.pic);
		idleUntil("the row's picture", new Condition() {
			public boolean holds() {
				return pic.getDrawable() != null;
			}
		});
		// A news item from another category must stay out of this list.
		assertFalse(texts(list).contains("两日游经典线路推荐"));
		// A page of ten, then the "more" row brings the last two.
		last(list, "查看更多").performClick();
		last(list, "新闻8");
		assertEquals(12, list.getAdapter().getCount());
		// Once there are no more pages, the footer row is removed.
		assertEquals(0, list.getFooterViewsCount());

		// another list of the strip, then Back: this list's news keep their own category
		child((ViewGroup) find(news, R.id.gd), "旅游攻略").performClick();
		openNext();
		// Calls onResume on the news screen directly, as returning by Back would, so the check
		// below covers what onResume does to this list.
		new Instrumentation().callActivityOnResume(news);
		top(list, "神农顶景区冬季开放时间调整").performClick();
		Intent intent = nextStarted();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("景区新闻", intent.getStringExtra("title"));
		// The detail gets the strip's category title and its navigation list, and the first entry
		// of that list must still be the clicked one.
		assertTrue(((List<CustomerNavigationBean>) intent.getSerializableExtra("data")).get(0).isClicked());
	}

	@Test
	public void emptyNewsAndBoardSayNoData() {
		// Both collections are emptied before the screens open, so each screen's first load gets
		// no rows.
		server.data("news").clear();
		server.data("reviews").clear();
		NewsActivity news = module("景区资讯");
		toast("暂无数据!");
		child((ViewGroup) find(news, R.id.gd), "游客留言").performClick();
		NewsCommentActivity board = openNext();
		toast("暂无评论!");
		assertEquals(0, ((ListView) find(board, R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void newsDetailShowsTheNewsAndShares() {
		NewsDetailActivity detail = openNews("神农顶景区冬季开放时间调整");
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown.contains("神农顶景区冬季开放时间调整\n2026-12-01 09:00\n"));
		assertTrue(shown.contains("请游客合理安排行程。"));
		// The detail must show the news text with its HTML tags removed.
		assertFalse(shown.contains("<p>"));
		final ImageView pic = find(detail, R.id.pic);
		idleUntil("the picture", new Condition() {
			public boolean holds() {
				return pic.getDrawable() != null;
			}
		});
		// The opened news is also kept on the application object, and its id is checked there.
		assertEquals("1101", YidongApplication.App.getNewsDetailBean().getId_N());

		find(detail, R.id.share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
	}

	@Test
	public void favouriteAsksForLoginAndComesBackToTheNews() {
		NewsDetailActivity detail = openNews("大九湖湿地迎来首场降雪");
		find(detail, R.id.fav).performClick();
		toast("请先登录");
		detail = login();
		shows(detail, "受冷空气影响");
		assertEquals("景区新闻", ((TextView) find(detail, R.id.head_title)).getText().toString());

		find(detail, R.id.fav).performClick();
		toast("收藏成功!");
		Map<?, ?> fav = (Map<?, ?>) server.data("favs").get(0);
		// The favourite is stored with the news id after the bar, here 1102.
		assertEquals("1|1102", fav.get("url"));
		assertEquals("大九湖湿地迎来首场降雪", fav.get("title"));
	}

	@Test
	public void newsCommentsShowFiveThenMore() {
		NewsDetailActivity detail = openNews("天燕景区索道检修公告");
		find(detail, R.id.comment_btn).performClick();
		toast("请输入要评论的内容!");
		for (int i = 1; i <= 6; i++) {
			post(detail, R.id.content_e, R.id.comment_btn, "评论" + i);
		}
		toast("评论成功!");
		// All six stored comments carry board 11 and news id 1104, so checking the first entry
		// covers them all.
		Map<?, ?> stored = (Map<?, ?>) server.data("reviews").get(0);
		assertEquals("11", stored.get("bid_N"));
		assertEquals("1104", stored.get("infoid_N"));
		ViewGroup comments = find(detail, R.id.comment_lay);
		child(comments, "评论6");
		// Newest first: five rows and the "more" row.
		assertEquals(6, comments.getChildCount());
		assertTrue(texts(comments.getChildAt(0)).contains("评论6"));
		assertTrue(texts(comments.getChildAt(5)).contains("查看更多"));
		// The oldest of the six falls outside the first five rows.
		assertFalse(texts(comments).contains("评论1"));

		comments.getChildAt(5).performClick();
		NewsCommentActivity all = openNext();
		ListView list = find(all, R.id.listview);
		child(list, "评论6");
		last(list, "评论1");
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("景区新闻", ((TextView) find(all, R.id.head_title)).getText().toString());
	}

	@Test
	public void commentBoardPagesAndPosts() {
		// The ten comments for board 13 join the ones that board already holds. The comment for
		// board 41 must not appear on this board.
		addComments("13", "0", 10);
		addComments("41", "0", 1);
		NewsActivity news = module("景区资讯");
		child((ViewGroup) find(news, R.id.gd), "游客留言").performClick();
		NewsCommentActivity board = openNext();
		ListView list = find(board, R.id.listview);
		top(list, "景色很美，下次还来！");
		// Twelve comments of this board: a page of ten, then the "more" row.
		last(list, "查看更多").performClick();
		last(list, "旧评10");
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(0, list.getFooterViewsCount());

		find(board, R.id.send).performClick();
		toast("请输入要评论的内容!");
		post(board, R.id.content_e, R.id.send, "留言");
		toast("评论成功!");
		// name, date, then the comment as the body
		assertTrue(texts(top(list, "留言")).matches("游客\n.+\n留言\n"));
		// After the post, the more row is back at the list's foot.
		assertEquals(1, list.getFooterViewsCount());
		Map<?, ?> stored = (Map<?, ?>) server.data("reviews").get(0);
		assertEquals("13", stored.get("bid_N"));
		assertEquals("0", stored.get("infoid_N"));
	}

	@Test
	public void singlePageCommentsAndFavouriteAfterLogin() {
		OnePagerActivity page = module("景区导览");
		shows(page, "森林覆盖率高");
		assertEquals("景区简介", ((TextView) find(page, R.id.title_sub)).getText().toString());
		post(page, R.id.content_e, R.id.comment_btn, "值得一去");
		toast("评论成功!");
		// A comment posted without a login shows 游客 as its poster.
		assertTrue(texts(find(page, R.id.comment_lay)).contains("游客\n"));

		find(page, R.id.fav).performClick();
		toast("请先登录");
		page = login();
		shows(page, "森林覆盖率高");
		assertEquals("景区导览", ((TextView) find(page, R.id.head_title)).getText().toString());
		find(page, R.id.fav).performClick();
		toast("收藏成功!");
		assertEquals("17|0", ((Map<?, ?>) server.data("favs").get(0)).get("url"));
	}

	@Test
	public void singlePageThatFailedToLoadStillTakesCommentsAndRefusesTheFavourite() {
		// With no pages, the single page gets no data, yet the comment box still posts to board
		// 61.
		server.data("pages").clear();
		OnePagerActivity page = module("景区导览");
		toast("暂无数据!");
		post(page, R.id.content_e, R.id.comment_btn, "值得一去");
		toast("评论成功!");
		assertEquals("61", ((Map<?, ?>) server.data("reviews").get(0)).get("bid_N"));

		find(page, R.id.fav).performClick();
		page = login();
		toast("暂无数据!");
		// toast counts every toast since the last reset. Resetting here makes the next wait need a
		// toast from the second tap, not the one shown after login.
		ShadowToast.reset();
		find(page, R.id.fav).performClick();
		toast("暂无数据!");
		assertTrue(server.data("favs").isEmpty());
	}

	@Test
	public void singlePageShowsWhileItsPicturesLoad() {
		server.setPictureDelay(2000);
		OnePagerActivity page = module("景区导览");
		// The title already shows while the content is still empty, and the text arrives later.
		assertEquals("", contentWhenTitleShows(page, "景区简介"));
		shows(page, "森林覆盖率高");
	}

	SearchActivity search(String word) {
		// Each search starts a fresh "3|0" home, types the word into its input and taps its
		// button.
		Activity home = startApp("3|0");
		((EditText) find(home, R.id.input)).setText(word);
		find(home, R.id.btn).performClick();
		return openNext();
	}

	@Test
	public void searchFindsNewsAndOpensOne() {
		SearchActivity search = search("景区");
		ListView list = find(search, R.id.gridview);
		View row = child(list, "天燕景区索道检修公告");
		assertEquals(3, list.getAdapter().getCount());
		row.performClick();
		SearchNewsDetailActivity detail = openNext();
		shows(detail, "天燕景区索道检修公告");
		shows(detail, "天燕景区索道将于下周一至周三进行例行检修");
		shows(detail, "2026-11-15 08:00");
	}

	@Test
	public void searchedNewsShowsWhileItsPicturesLoad() {
		server.setPictureDelay(2000);
		SearchActivity search = search("冬季开放");
		child((ListView) find(search, R.id.gridview), "神农顶景区冬季开放时间调整").performClick();
		SearchNewsDetailActivity detail = openNext();
		assertEquals("", contentWhenTitleShows(detail, "神农顶景区冬季开放时间调整"));
		shows(detail, "请游客合理安排行程");
	}

	/**
	 * NATIVE graphics make Robolectric decode bitmaps for real, so the content's picture, whose
	 * address serves JSON instead of an image, fails to decode. The news text must show anyway.
	 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void searchedNewsWithAPictureThatIsNoImageShowsItsText() {
		add("news", "id_N", "1105", "eventid", "11", "title", "景区通告", "ispic", "N", "imgurl", "",
				"createdate_D", "2026-12-02 09:00", "content", "<p>通告正文</p><img src=\"http://img.appservice.example/news_get.json\"/>");
		SearchActivity search = search("景区通告");
		child((ListView) find(search, R.id.gridview), "景区通告").performClick();
		shows(openNext(), "通告正文");
	}

	@Test
	public void searchGoodsAndEmptyResults() {
		SearchActivity search = search("香菇");
		toast("新闻搜索为空！");
		ListView list = find(search, R.id.gridview);
		// The right tab switches the same list to goods results. The tapped product starts its
		// detail with id 3101.
		find(search, R.id.right).performClick();
		child(list, "神农架香菇").performClick();
		Intent intent = nextStarted();
		assertEquals(SearchCommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3101", intent.getStringExtra("id"));

		((EditText) find(search, R.id.input)).setText("降雪");
		find(search, R.id.btn).performClick();
		toast("商品搜索为空！");
		// After a goods search with no results, the left tab brings back the news results for the
		// new word.
		find(search, R.id.left).performClick();
		child(list, "大九湖湿地迎来首场降雪");
	}
}
