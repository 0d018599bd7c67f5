/*
 * Exercises the shop through Robolectric: the goods list with its categories, sorts and pages, the
 * product detail, the cart, the order form, the order list with cancel and payment, favourites and
 * comments. The helpers wait with idleUntil for text before they act. clickable walks the view
 * tree to the deepest clickable view that shows a text, so taps land on the control that handles
 * them. boughtNow chains detail, quantity, buy-now and the order form into an order list holding
 * one order of two 板栗.
 */
package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.CashOnDeiveryActivity;
import com.yd.ydshennongjialvyou1.activity.CommodityActivity;
import com.yd.ydshennongjialvyou1.activity.OrderListActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.SearchCommodityDetailActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends AppTestCase {

	/** The innermost clickable view under root that shows the text, once it shows. */
	static View clickable(final View root, final String text) {
		final View[] found = new View[1];
		idleUntil(text, new Condition() {
			public boolean holds() {
				found[0] = search(root, text);
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static View search(View view, String text) {
		// A hidden view, or one whose texts lack the text, ends the branch, so only visible
		// branches that show the text are searched.
		if (view.getVisibility() != View.VISIBLE || !texts(view).contains(text)) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View inner = search(group.getChildAt(i), text);
				if (inner != null) {
					return inner;
				}
			}
		}
		// A group is returned only when none of its children produced a clickable match. A match
		// without a click listener gives null, and the search moves on.
		return view.hasOnClickListeners() ? view : null;
	}

	static void tap(Activity activity, int id) {
		find(activity, id).performClick();
	}

	static void toast(final String text) {
		idleUntil(text, new Condition() {
			public boolean holds() {
				// Only the latest toast counts, so an older toast with the same text does not end
				// the wait once a newer toast has shown.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void shows(final View view, final String text) {
		idleUntil(text, new Condition() {
			public boolean holds() {
				return texts(view).contains(text);
			}
		});
	}

	static void firstRow(final ListView list, final String text) {
		idleUntil(text + " first", new Condition() {
			public boolean holds() {
				// getChildAt(0) is the first laid-out row, which is position 0 only while the list
				// is at its top.
				return list.getChildCount() > 0 && texts(list.getChildAt(0)).contains(text);
			}
		});
	}

	static void type(Activity activity, int id, String text) {
		((EditText) find(activity, id)).setText(text);
	}

	/** The goods module, from the home's tile. */
	CommodityActivity goods() {
		Activity home = startApp("3|4");
		clickable(home.getWindow().getDecorView(), "特产商城").performClick();
		return openNext();
	}

	/** A product's detail from the goods list, once its reply shows. */
	static SearchCommodityDetailActivity detail(CommodityActivity goods, String name, String price) {
		clickable(find(goods, R.id.listview), name).performClick();
		SearchCommodityDetailActivity detail = openNext();
		shows(find(detail, R.id.price), price);
		return detail;
	}

	/** The product's detail, its cart button, and back to the list. */
	static void addToCart(CommodityActivity goods, String name, String price) {
		SearchCommodityDetailActivity detail = detail(goods, name, price);
		tap(detail, R.id.shopcar_btn);
		toast("已加入购物车");
		// Finishing the detail returns to the goods list for the next product.
		detail.finish();
	}

	/** The Sindex home's search for the word, on its goods tab. */
	Activity goodsSearch(String word) {
		Activity home = startApp("3|2");
		type(home, R.id.input, word);
		tap(home, R.id.btn);
		Activity search = openNext();
		tap(search, R.id.right);
		return search;
	}

	static OrderListActivity order(Activity form, String name) {
		type(form, R.id.username, name);
		type(form, R.id.call, "13800000000");
		type(form, R.id.address, "木鱼镇香溪路1号");
		tap(form, R.id.submit_order);
		toast("订单提交成功!");
		return openNext();
	}

	/** Buys two 板栗 now and opens the order list that follows. */
	OrderListActivity boughtNow() {
		SearchCommodityDetailActivity detail = detail(goods(), "板栗", "￥32.00");
		// One tap on plus raises the quantity to two, so the order shows 2 × 32.00 = 64.00元.
		tap(detail, R.id.addicon);
		tap(detail, R.id.buy_now);
		OrderListActivity orders = order(openNext(), "李四");
		shows(find(orders, R.id.listview), "64.00元");
		return orders;
	}

	static void scrollToEnd(final ListView list) {
		// Selects the last row and waits until it is laid out, then calls the list's own scroll
		// listener with the idle state. The goods screen answers that event by loading the next
		// page.
		list.setSelection(list.getCount() - 1);
		idleUntil("the list's end", new Condition() {
			public boolean holds() {
				return list.getLastVisiblePosition() == list.getCount() - 1;
			}
		});
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void goodsListCategoriesSortsAndPages() {
		CommodityActivity goods = goods();
		final ListView list = find(goods, R.id.listview);
		ExpandableListView categories = find(goods, R.id.expandlist);
		firstRow(list, "蕨菜干");
		shows(categories, "土特产");
		shows(categories, "纪念品");
		tap(goods, R.id.style);
		firstRow(list, "野生木耳");
		tap(goods, R.id.num);
		firstRow(list, "神农架腊肉");
		// The first page holds ten goods.
		assertEquals(10, list.getCount());

		scrollToEnd(list);
		idleUntil("page 2", new Condition() {
			public boolean holds() {
				// Page two brings a single product, making eleven in all.
				return list.getCount() == 11;
			}
		});
		// Selecting position 10 lays out the eleventh row before its text is read.
		list.setSelection(10);
		shows(list, "葛根粉");
		scrollToEnd(list);
		// Scrolling past the last page shows the no-data toast and adds no rows.
		toast("暂无数据~");
		assertEquals(11, list.getCount());

		// Clicking group 1 opens the second category so that its subcategory can be tapped. That
		// subcategory lists exactly one product.
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		clickable(categories, "工艺品").performClick();
		firstRow(list, "金丝猴木雕");
		assertEquals(1, list.getCount());
	}

	@Test
	public void listsScrolledBeforeTheRepliesOfTheTabs() {
		CommodityActivity goods = goods();
		ListView list = find(goods, R.id.listview);
		ExpandableListView categories = find(goods, R.id.expandlist);
		firstRow(list, "蕨菜干");
		shows(categories, "纪念品");
		tap(goods, R.id.style);
		// Each list is scrolled right after a tab is tapped, before that tab's reply arrives, and
		// the first rows must still be right afterwards.
		list.scrollListBy(list.getHeight());
		firstRow(list, "野生木耳");
		tap(goods, R.id.category);
		list.scrollListBy(list.getHeight());
		categories.scrollListBy(categories.getHeight());
		shows(categories, "纪念品");
		firstRow(list, "神农架香菇");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aFirstCategoryWithoutSubcategoriesListsItsGoods() {
		((Map<String, Object>) server.data("categories").get(0)).remove("catalog");
		// With its catalog removed, the first category has no subcategories, and the list must
		// still open with that category's goods.
		firstRow((ListView) find(goods(), R.id.listview), "蕨菜干");
	}

	@Test
	public void detailQuantityPlusAndMinus() {
		SearchCommodityDetailActivity detail = detail(goods(), "蕨菜干", "￥28.00");
		assertTrue(texts(detail.getWindow().getDecorView()).contains("(库存70)"));
		TextView num = find(detail, R.id.num);
		// Two taps on plus take the quantity from 1 to 3. Minus then lowers it but never below 1:
		// 3, 2, 1, 1.
		tap(detail, R.id.addicon);
		tap(detail, R.id.addicon);
		assertEquals("3", num.getText().toString());
		tap(detail, R.id.subicon);
		assertEquals("2", num.getText().toString());
		tap(detail, R.id.subicon);
		tap(detail, R.id.subicon);
		assertEquals("1", num.getText().toString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void detailOfAProductWithoutSpecs() {
		// Removing spec from every product makes the detail show its no-spec text.
		for (Object good : server.data("goods")) {
			((Map<String, Object>) good).remove("spec");
		}
		SearchCommodityDetailActivity detail = detail(goods(), "蕨菜干", "￥28.00");
		assertEquals("暂无规格", ((TextView) find(detail, R.id.spec)).getText().toString());
	}

	@Test
	public void addToCartThenCartListsItWithTotal() {
		CommodityActivity goods = goods();
		SearchCommodityDetailActivity detail = detail(goods, "蕨菜干", "￥28.00");
		tap(detail, R.id.addicon);
		tap(detail, R.id.shopcar_btn);
		toast("已加入购物车");
		assertFalse(find(detail, R.id.shopcar_btn).isEnabled());
		detail.finish();

		tap(goods, R.id.shopcar_btn);
		Activity cart = openNext();
		shows(find(cart, R.id.listview), "蕨菜干");
		// The total is 2 × 28 = 56.0.
		shows(find(cart, R.id.money), "56.0");
	}

	@Test
	public void cartQuantityButtonsKeepTheCartTotalAndTheRow() {
		CommodityActivity goods = goods();
		addToCart(goods, "蕨菜干", "￥28.00");
		addToCart(goods, "板栗", "￥32.00");
		tap(goods, R.id.shopcar_btn);
		Activity cart = openNext();
		ListView list = find(cart, R.id.listview);
		TextView money = find(cart, R.id.money);
		shows(money, "60.0");
		list.getChildAt(0).findViewById(R.id.addicon).performClick();
		// Plus on row 0 makes the total 2 × 28 + 32 = 88.0. Minus on row 1, which is already at 1,
		// changes nothing.
		assertEquals("88.0", money.getText().toString());
		list.getChildAt(1).findViewById(R.id.subicon).performClick();
		assertEquals("88.0", money.getText().toString());
		list.getChildAt(0).findViewById(R.id.subicon).performClick();
		assertEquals("60.0", money.getText().toString());
		list.getChildAt(0).findViewById(R.id.addicon).performClick();
		// A fresh row from the adapter shows that the quantity is kept in the cart's data, not
		// only in the row's view.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2", ((TextView) row.findViewById(R.id.number)).getText().toString());
	}

	@Test
	public void emptyCartSubmitPrompts() {
		CommodityActivity goods = goods();
		tap(goods, R.id.shopcar_btn);
		Activity cart = openNext();
		toast("暂无数据~");
		tap(cart, R.id.submit_lay);
		toast("总价格不能为空!");
	}

	@Test
	public void cartOrderAndBuyNowBothShowInOrderList() {
		CommodityActivity goods = goods();
		addToCart(goods, "蕨菜干", "￥28.00");
		tap(goods, R.id.shopcar_btn);
		Activity cart = openNext();
		shows(find(cart, R.id.money), "28.0");
		tap(cart, R.id.submit_lay);
		Activity form = openNext();
		shows(find(form, R.id.total_money), "28.0元");
		shows(find(order(form, "张三"), R.id.listview), "张三");

		SearchCommodityDetailActivity detail = detail(goods, "板栗", "￥32.00");
		tap(detail, R.id.buy_now);
		ListView orders = find(order(openNext(), "李四"), R.id.listview);
		shows(orders, "李四");
		shows(orders, "张三");
		// The cart order and the buy-now order both stay in the list.
		assertEquals(2, orders.getCount());
	}

	@Test
	public void orderFormPromptsEachEmptyField() {
		SearchCommodityDetailActivity detail = detail(goods(), "板栗", "￥32.00");
		tap(detail, R.id.buy_now);
		Activity form = openNext();
		// Each submit prompts for the first empty field, in the order name, phone, address.
		tap(form, R.id.submit_order);
		toast("请输入联系人姓名");
		type(form, R.id.username, "李四");
		tap(form, R.id.submit_order);
		toast("请输入联系电话!");
		type(form, R.id.call, "13800000000");
		tap(form, R.id.submit_order);
		toast("请输入收货地址!");
	}

	@Test
	public void cancelOrderAfterConfirmation() {
		OrderListActivity orders = boughtNow();
		ListView list = find(orders, R.id.listview);
		list.getChildAt(0).findViewById(R.id.cancel_order_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Declining the confirmation keeps the order.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, list.getCount());

		list.getChildAt(0).findViewById(R.id.cancel_order_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("订单已取消!");
		assertEquals(0, list.getCount());
	}

	@Test
	public void onlinePaymentAnswersUnpaid() {
		OrderListActivity orders = boughtNow();
		find(orders, R.id.listview).findViewById(R.id.pay_method).performClick();
		// The payment choice is a popup window, and the application shadow returns the latest
		// popup so the test can reach its buttons.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.online_pay).performClick();
		toast("订单未支付!");
	}

	@Test
	public void cashOnDeliveryChecksFieldsThenSubmits() {
		OrderListActivity orders = boughtNow();
		find(orders, R.id.listview).findViewById(R.id.pay_method).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.cash_on_delivery).performClick();
		CashOnDeiveryActivity cod = openNext();
		tap(cod, R.id.confirm);
		toast("请输入联系人姓名");
		type(cod, R.id.username, "李四");
		type(cod, R.id.call, "13800000000");
		type(cod, R.id.address, "松柏镇2号");
		tap(cod, R.id.confirm);
		toast("提交成功!");
		assertTrue(cod.isFinishing());
	}

	@Test
	public void orderDetailShowsItsLines() {
		OrderListActivity orders = boughtNow();
		((ListView) find(orders, R.id.listview)).getChildAt(0).performClick();
		Activity detail = openNext();
		String all = texts(detail.getWindow().getDecorView());
		assertTrue(all, all.contains("李四"));
		ListView lines = find(detail, R.id.listview);
		shows(lines, "板栗");
		shows(lines, "32.0元");
		shows(lines, "64.0元");
		// The detail lists the order's lines without the order list's cancel button.
		assertFalse(texts(lines).contains("取消订单"));
	}

	@Test
	public void favouriteAsksLoginThenComesBack() {
		SearchCommodityDetailActivity detail = detail(goods(), "蕨菜干", "￥28.00");
		tap(detail, R.id.fav);
		toast("请先登录");
		Activity login = openNext();
		type(login, R.id.account, "test");
		type(login, R.id.pd, "123456");
		tap(login, R.id.submit);
		toast("登录成功!");
		detail = openNext();
		shows(find(detail, R.id.price), "￥28.00");
		assertEquals("蕨菜干", ((TextView) find(detail, R.id.head_title)).getText().toString());
		tap(detail, R.id.fav);
		toast("收藏成功!");
	}

	@Test
	public void goodsFoundBySearchCanBeCommented() {
		Activity search = goodsSearch("板栗");
		clickable(find(search, R.id.gridview), "板栗").performClick();
		SearchCommodityDetailActivity detail = openNext();
		shows(find(detail, R.id.price), "￥32.00");
		type(detail, R.id.content_e, "很好吃");
		tap(detail, R.id.comment_btn);
		toast("评论成功!");
		shows(find(detail, R.id.comment_lay), "很好吃");
	}

	@Test
	public void detailWithoutItsReplyTakesNoButton() {
		Activity search = goodsSearch("板栗");
		View result = clickable(find(search, R.id.gridview), "板栗");
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network before the detail opens leaves the detail without its reply.
		shadowOf(manager).setActiveNetworkInfo(null);
		result.performClick();
		SearchCommodityDetailActivity detail = openNext();
		toast("暂无数据~");
		type(detail, R.id.content_e, "很好吃");
		for (int id : new int[] { R.id.buy_now, R.id.shopcar_btn, R.id.fav, R.id.comment_btn }) {
			// Each tap must show the no-data toast on its own, so the toast record is cleared
			// before the tap. None of the buttons may start a screen.
			ShadowToast.reset();
			tap(detail, id);
			assertEquals("暂无数据~", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
