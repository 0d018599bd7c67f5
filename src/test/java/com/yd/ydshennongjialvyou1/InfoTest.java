/*
 * Drives the app's information modules end to end under Robolectric. Each test opens a module from
 * the start grid, and often an item of that module's top strip. It then reads the shown texts,
 * taps views and fills fields, and checks toasts, dialogs, started intents and the test server's
 * data. The static helpers share one pattern: they poll through idleUntil until the UI shows what
 * they need, so a test waits for asynchronous loads. Tests that change server data do so before
 * opening the screen that should see the change.
 */
package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.AboutUsActivity;
import com.yd.ydshennongjialvyou1.activity.BranchActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.SmsActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InfoTest extends AppTestCase {

	/** The text view under root that shows the text, once it shows. */
	static View shown(final View root, final String text) {
		// A one-element array lets the anonymous Condition hand its match back out, since it may
		// only capture final locals.
		final View[] found = new View[1];
		idleUntil(text, new Condition() {
			public boolean holds() {
				// The tree is searched again on every poll, so a view that is added or made
				// visible by a later load is still found.
				found[0] = search(root, text);
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static View search(View view, String text) {
		// A view that is not VISIBLE is skipped with its whole subtree, so text inside a GONE or
		// INVISIBLE parent never matches even if the child itself is visible.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matching is by substring, so a longer text that contains the wanted one also matches,
		// and the first hit in depth-first child order wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = search(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps what shows the text: the nearest view up from it that takes taps, or its list row. */
	static void tap(View root, String text) {
		View view = shown(root, text);
		// Climbs from the matched text toward the root until some view has a click listener. List
		// rows usually have none, so the climb stops at an AdapterView and fires an item click
		// there instead.
		while (!view.hasOnClickListeners()) {
			ViewParent parent = view.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				// The check runs before stepping up, so view is the list's direct child here,
				// which is what getPositionForView expects.
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
			// The text must sit inside a clickable view or a list row; otherwise the climb runs
			// past the top of the hierarchy and ends in an exception.
			view = (View) parent;
		}
		view.performClick();
	}

	static View root(Activity activity) {
		// The decor view holds the whole window, so searches from it also reach views outside the
		// content layout.
		return activity.getWindow().getDecorView();
	}

	/** From the home's grid, the module of the part (its tile made as the grid makes it when scrolled to). */
	<T extends Activity> T module(String part) {
		// The start argument is passed through unchanged to startApp.
		final AdapterView<?> grid = find(startApp("3|2"), R.id.gridview);
		// The grid fills after an asynchronous load, so its count is polled before the loop reads
		// it.
		idleUntil("the parts", new Condition() {
			public boolean holds() {
				return grid.getCount() > 0;
			}
		});
		for (int i = 0; i < grid.getCount(); i++) {
			// Each tile is built through the adapter with no recycled view, so tiles outside the
			// visible area can also be reached. The click then goes to the tile's own listener.
			View tile = grid.getAdapter().getView(i, null, grid);
			if (texts(tile).contains(part)) {
				tile.performClick();
				// openNext yields the activity started by the click, typed as the caller's T.
				return openNext();
			}
		}
		throw new AssertionError("no part " + part);
	}

	/** The item of a module screen's top strip. */
	static <T extends Activity> T strip(Activity screen, String title) {
		// The strip is the view with id gd. Its item is found by title text and tapped the same
		// way as any shown text.
		tap(find(screen, R.id.gd), title);
		return openNext();
	}

	static void type(Activity activity, int id, String text) {
		// Goes through the field search below instead of find. A missing field makes edit return
		// null, and the setText call then throws.
		edit(root(activity), id).setText(text);
	}

	/** The field of the id (the top strip's items reuse some ids). */
	private static EditText edit(View view, int id) {
		// Depth-first, and the first EditText with the id wins, so a view of another kind that
		// shares the id is passed over.
		if (view instanceof EditText && view.getId() == id) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = edit(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view and returns the prompt it toasts at once. */
	static String prompt(Activity activity, int id) {
		// Resetting first means a null result shows that this click toasted nothing, rather than a
		// stale earlier toast.
		ShadowToast.reset();
		find(activity, id).performClick();
		// If the click toasts more than once, only the last text is returned.
		return ShadowToast.getTextOfLatestToast();
	}

	static void toast(final String text) {
		idleUntil(text, new Condition() {
			public boolean holds() {
				// Compares the latest toast exactly. An identical toast shown earlier in the test
				// satisfies the wait at once, so callers reset or rely on a new text.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static String dialogShowing(final String text) {
		final String[] shown = new String[1];
		idleUntil("a dialog with " + text, new Condition() {
			public boolean holds() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// A missing or dismissed dialog counts as empty text, so the wait goes on. Once it
				// holds, the dialog window's full text is kept for the caller's further checks.
				shown[0] = dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
				return shown[0].contains(text);
			}
		});
		return shown[0];
	}

	@Test
	public void messagesAndADetail() {
		// strip's generic return lets the result be assigned straight to SmsActivity.
		SmsActivity sms = strip(module("活动优惠"), "短信订阅");
		shown(root(sms), "大九湖景区今日游客较多");
		// Tapping a row's text ends in an item click on the list, which brings up the detail
		// dialog.
		tap(find(sms, R.id.listview), "明日神农顶有雪");
		String detail = dialogShowing("明日神农顶有雪，请注意防寒保暖。");
		assertTrue(detail.contains("景区管理处"));
		assertTrue(detail.contains("2026-12-02 08:00"));
	}

	@Test
	public void onlineServiceListsAndPostsAQuestion() {
		Activity service = module("互动服务");
		View list = find(service, R.id.listview);
		shown(list, "为保护野生动物，景区内禁止携带宠物。");
		// Each empty required field is reported in turn on submit. Once the name and both phone
		// fields are filled, the prompt moves on to the email.
		assertEquals("请输入姓名", prompt(service, R.id.submit));
		type(service, R.id.name, "小王");
		type(service, R.id.tel, "0719-3450000");
		type(service, R.id.call, "13800000002");
		assertEquals("请输入邮箱", prompt(service, R.id.submit));
		type(service, R.id.email, "wang@example.com");
		assertEquals("请输入留言内容", prompt(service, R.id.submit));
		type(service, R.id.content_e, "山顶现在冷吗？");
		// With every field filled, the post completes asynchronously: the success toast is awaited
		// before the list is read.
		find(service, R.id.submit).performClick();
		toast("留言成功~!");
		// The row is the parent of the text view holding the new question. Its text starts with
		// the poster's name and an opening parenthesis, and its answer block stays GONE.
		View row = ((ViewGroup) shown(list, "山顶现在冷吗？").getParent());
		assertTrue(texts(row).startsWith("小王("));
		assertEquals(View.GONE, row.findViewById(R.id.answer_lay).getVisibility());
		// The messages that were already there stay listed after the post.
		assertTrue(texts(list).contains("景区可以带宠物吗？"));
	}

	@Test
	public void faqShowsQuestionsAndAnswers() {
		Activity faq = strip(module("景区资讯"), "常见问题");
		View list = find(faq, R.id.listview);
		shown(list, "门票自首次入园起三日内有效。");
		String all = texts(list);
		assertTrue(all.contains("景区门票包含哪些景点？"));
		assertTrue(all.contains("各景区游客中心均设有餐厅。"));
		// Checked across the whole list once a known answer has shown, so every row has been
		// bound.
		assertFalse(all.contains("用户协议"));
	}

	@Test
	public void customPageShowsItsHtml() {
		Activity diy = strip(module("互动服务"), "自定义页");
		TextView content = (TextView) shown(root(diy), "请勿投喂野生动物，垃圾请带出景区。");
		// The content arrives as HTML. The shown text keeps the paragraph's words without the tag,
		// so the markup was rendered rather than shown raw.
		assertFalse(content.getText().toString().contains("<p>"));
	}

	@Test
	public void couponsAndACouponsDetail() {
		Activity coupons = strip(module("活动优惠"), "优惠券");
		View list = find(coupons, R.id.listview);
		shown(list, "土菜馆满百减二十");
		assertTrue(texts(list).contains("2026-12-01至2027-02-28"));
		tap(list, "山庄住宿九折券");
		String detail = dialogShowing("凭券入住神农山庄享九折优惠，节假日除外。");
		assertTrue(detail.contains("2026-12-01至2027-02-28"));
	}

	@Test
	public void emptyModulesSaySo() {
		// Both collections are emptied before the module opens, so each strip item finds no
		// records.
		server.data("coupons").clear();
		server.data("sms").clear();
		Activity coupons = strip(module("活动优惠"), "优惠券");
		toast("暂无优惠券!");
		// The coupons screen carries the module strip too, so the next item is reached from it.
		strip(coupons, "短信订阅");
		toast("暂无消息!");
	}

	@Test
	public void codePicture() {
		Activity code = module("扫码下载");
		ViewGroup lay = find(code, R.id.erweima_lay);
		ImageView img = (ImageView) lay.getChildAt(0);
		// Robolectric's shadow records which resource id created the drawable, and it must be
		// icon_code.
		assertEquals(R.drawable.icon_code, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void forumIsTheModuleFrame() {
		Activity forum = strip(module("互动服务"), "论坛");
		// The forum item opens a screen that keeps the module's title in its header and lists the
		// module's other items in its strip.
		assertEquals("互动服务", ((TextView) find(forum, R.id.head_title)).getText().toString());
		String nav = texts(find(forum, R.id.gd));
		assertTrue(nav.contains("在线咨询"));
		assertTrue(nav.contains("便民信息"));
	}

	@Test
	public void housingFundAndSocialSecurityLookups() {
		Activity info = strip(module("互动服务"), "便民信息");
		type(info, R.id.identity, "420000199001011234");
		type(info, R.id.gongjijin_account, "GJ0001");
		find(info, R.id.submit).performClick();
		// The results arrive after an asynchronous lookup. The first field is awaited, and the
		// others are read once it shows.
		shown(find(info, R.id.current_year_money), "3600.00");
		assertEquals("7200.00", ((TextView) find(info, R.id.last_year_money)).getText().toString());
		assertEquals("600.00", ((TextView) find(info, R.id.month_money)).getText().toString());
		type(info, R.id.indentity_shebao, "420000199001011234");
		type(info, R.id.shebao_account, "SB0001");
		find(info, R.id.submit_shebao).performClick();
		shown(find(info, R.id.yanlao_money), "12800.00");
		assertEquals("2300.50", ((TextView) find(info, R.id.yibao_money)).getText().toString());
		assertTrue(server.tunnelled("gjjlogin") && server.tunnelled("yibaologin"));
	}

	@Test
	public void lookupsPromptAndRefuseAWrongAccount() {
		Activity info = strip(module("互动服务"), "便民信息");
		// Each submit button checks only its own pair of fields: the ID number first, then that
		// button's account.
		assertEquals("请输入身份证号", prompt(info, R.id.submit));
		type(info, R.id.identity, "420000199001011234");
		assertEquals("请输入公积金账号", prompt(info, R.id.submit));
		type(info, R.id.indentity_shebao, "420000199001011234");
		assertEquals("请输入社保账号", prompt(info, R.id.submit_shebao));
		// An account of the other kind is refused: the failure toast shows and the result field
		// stays empty.
		type(info, R.id.gongjijin_account, "SB0001");
		find(info, R.id.submit).performClick();
		toast("查询失败,请核对身份证号和公积金账号");
		assertEquals("", ((TextView) find(info, R.id.current_year_money)).getText().toString());
	}

	@Test
	public void aboutUsShowsTheCardAndOpensTheBranches() {
		AboutUsActivity about = strip(module("景区导览"), "关于我们");
		// The texts are read from the root of the matched view's window, so views outside the
		// scroll view count too.
		String card = texts(shown(root(about), "景区旅游服务中心").getRootView());
		assertTrue(card.contains("我们为游客提供咨询、导游、票务和投诉受理服务。"));
		assertTrue(card.contains("木鱼镇神农大道88号"));
		assertTrue(card.contains("0719-3453000"));
		// The card has coordinates, so the missing-coordinates toast must not have shown.
		assertFalse("数据中没有包含经纬度信息...".equals(ShadowToast.getTextOfLatestToast()));
		find(about, R.id.right_txt).performClick();
		// The branches screen is checked only through its started intent, which carries the module
		// name and the four branch entries.
		Intent branch = nextStarted();
		assertEquals(BranchActivity.class.getName(), branch.getComponent().getClassName());
		assertEquals("景区导览", branch.getStringExtra("name"));
		assertEquals(4, ((List<?>) branch.getSerializableExtra("data")).size());
	}

	@Test
	public void aFocusChangeLeavesThePageWhereTheUserScrolledIt() {
		AboutUsActivity about = strip(module("景区导览"), "关于我们");
		final ImageView picture = find(about, R.id.img);
		// Waits for the card's picture, then idles another second so that work posted after the
		// image load has run before the page is scrolled.
		idleUntil("the card's picture", new Condition() {
			public boolean holds() {
				return picture.getDrawable() != null;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ScrollView page = find(about, R.id.scrollview);
		page.scrollTo(0, 50);
		// Focus moves to the strip, and then the whole screen is drawn onto a bitmap of its own
		// size. This means a full draw pass has run before the scroll offset is checked.
		find(about, R.id.gd).requestFocus();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = root(about);
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals(50, page.getScrollY());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aCardWithoutCoordinatesSaysSo() {
		((Map<String, Object>) server.data("cards").get(0)).remove("map_lng");
		// map_lng is removed from the first card before the screen opens. The screen toasts about
		// the missing coordinates and still shows the address.
		Activity about = strip(module("景区导览"), "关于我们");
		toast("数据中没有包含经纬度信息...");
		shown(root(about), "木鱼镇神农大道88号");
	}

	@Test
	public void addressBook() {
		Activity book = strip(module("景区导览"), "通讯录");
		View list = find(book, R.id.gridview);
		shown(list, "游客服务中心  0719-3453000  service@appservice.example");
		String all = texts(list);
		assertTrue(all.contains("景区管理"));
		assertTrue(all.contains("交通服务"));
		assertTrue(all.contains("景区班车  0719-3453100"));
	}

	@Test
	public void anEmptyAddressBookSaysSo() {
		server.data("adlist").clear();
		strip(module("景区导览"), "通讯录");
		toast("暂无通讯录!");
	}

	@Test
	public void signUp() {
		Activity signUp = module("活动优惠");
		// The event texts are read from the window root, so the sign-up form and the event details
		// are checked together.
		String event = texts(shown(root(signUp), "冬季雪地徒步活动").getRootView());
		assertTrue(event.contains("2026-12-20至2026-12-21"));
		assertTrue(event.contains("0719-3451000"));
		assertTrue(event.contains("专业向导带队，穿越神农顶雪原。"));
		assertEquals("请输入姓名", prompt(signUp, R.id.sign_up));
		type(signUp, R.id.name, "张三");
		// A seven-digit phone number is refused like an empty one, and nothing reaches the joins
		// collection.
		type(signUp, R.id.tel, "1380000");
		assertEquals("请输入联系电话", prompt(signUp, R.id.sign_up));
		assertTrue(server.data("joins").isEmpty());
		type(signUp, R.id.tel, "13800000000");
		find(signUp, R.id.sign_up).performClick();
		toast("报名成功~!");
		// The accepted sign-up is stored on the server with the name under username.
		assertEquals("张三", ((Map<?, ?>) server.data("joins").get(0)).get("username"));
	}

	@Test
	public void signUpWithNoActivitySaysSo() {
		// With no activity, the screen toasts on opening. The sign-up button gives the same toast
		// even with its fields filled, and stores nothing.
		server.data("activities").clear();
		Activity signUp = module("活动优惠");
		toast("暂无活动信息!");
		type(signUp, R.id.name, "张三");
		type(signUp, R.id.tel, "13800000000");
		assertEquals("暂无活动信息!", prompt(signUp, R.id.sign_up));
		assertTrue(server.data("joins").isEmpty());
	}
}
