/*
 * Drives the app's account screens from the grid home layout "3|2": logging in and out,
 * registering, the personal centre, and changing the nickname, password and bound phone. Each test
 * starts at home(), which idles until the module grid is filled. tapModule finds a cell by its
 * visible text, and toastOf clicks a button after clearing earlier toasts, so the text it returns
 * belongs to that click. Assertions check the toast texts, the screen started next, the user held
 * by YidongApplication.App, and server.tunnelled for the endpoint a step needed. Several tests
 * check a change by logging in again from the same home.
 */
package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.yd.ydshennongjialvyou1.activity.BindTelActivity;
import com.yd.ydshennongjialvyou1.activity.IndividualCenterActivity;
import com.yd.ydshennongjialvyou1.activity.LindexActivity;
import com.yd.ydshennongjialvyou1.activity.LoginActivity;
import com.yd.ydshennongjialvyou1.activity.OrderListActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.RegisterActivity;
import com.yd.ydshennongjialvyou1.activity.ShoppingCarActivity;
import com.yd.ydshennongjialvyou1.activity.SindexActivity;
import com.yd.ydshennongjialvyou1.activity.UpdateNickNameActivity;
import com.yd.ydshennongjialvyou1.activity.UpdatePasswordActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, registration and the personal centre, from the grid home (3|2) as a new user. */
public class UserTest extends AppTestCase {

	/** The grid home with its modules (the seed's 个人中心 module is tid 19). */
	private SindexActivity home() {
		// The argument to startApp picks the home style; "3|2" gives the grid home, which is why
		// the result can be held as a SindexActivity.
		SindexActivity home = startApp("3|2");
		final GridView grid = find(home, R.id.gridview);
		// Right after start the grid may have no adapter or too few cells, so the test idles until
		// at least nine exist; tapModule reads the adapter directly and would miss a module if it
		// ran earlier.
		idleUntil("the modules", new Condition() {
			public boolean holds() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() >= 9;
			}
		});
		return home;
	}

	/**
	 * Cells are built fresh from the adapter with no recycled view instead of being read from the
	 * grid's children, so a module scrolled off screen can still be found; matching is by
	 * substring, so the first cell whose texts contain name is clicked.
	 */
	static void tapModule(Activity home, String name) {
		GridView grid = find(home, R.id.gridview);
		Adapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View cell = adapter.getView(i, null, grid);
			if (texts(cell).contains(name)) {
				cell.performClick();
				return;
			}
		}
		// Reached when no cell's texts contain name, and also when the adapter is empty.
		fail("no module " + name);
	}

	/** Clicks and returns the toast it leads to. */
	static String toastOf(View button) {
		// Without this reset, a toast left from an earlier step could be returned as this click's
		// result.
		ShadowToast.reset();
		button.performClick();
		return waitForToast();
	}

	/**
	 * The view found at id is cast to TextView, so id must name a TextView or a subclass such as
	 * EditText, or the cast throws.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) find(activity, id)).setText(text);
	}

	/** The home's login button, then the form. */
	private String login(Activity home, String account, String password) {
		// Each call opens a new LoginActivity from home, so a test can log in several times, as
		// the nickname and password tests do.
		find(home, R.id.login).performClick();
		LoginActivity login = openNext();
		type(login, R.id.account, account);
		type(login, R.id.pd, password);
		return toastOf(find(login, R.id.submit));
	}

	private IndividualCenterActivity loggedInCentre(Activity home) {
		// After a good login, nextStarted() takes the screen started on return, so the openNext()
		// after tapping 个人中心 yields the centre and not that screen.
		assertEquals("登录成功!", login(home, "test", "123456"));
		nextStarted();
		tapModule(home, "个人中心");
		return openNext();
	}

	@Test
	public void loginWithGoodAccountReturnsToTheScreenThatAsked() {
		SindexActivity home = home();
		assertEquals("登录成功!", login(home, "test", "123456"));
		// Login returns to the screen that opened it, here SindexActivity, rather than to a fixed
		// screen.
		assertEquals(SindexActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("张三", YidongApplication.App.getCurrentBean().getTruename());
		assertTrue(server.tunnelled("login_get.json"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		SindexActivity home = home();
		// An empty password and a wrong one give different toasts; in neither case is a user
		// stored, as the assert below checks.
		assertEquals("请填写相关信息", login(home, "test", ""));
		assertEquals("登录失败!", login(home, "test", "654321"));
		assertNull(YidongApplication.App.getCurrentBean());
	}

	@Test
	public void registerThenTheNewAccountLogsIn() {
		SindexActivity home = home();
		find(home, R.id.login).performClick();
		LoginActivity login = openNext();
		find(login, R.id.register).performClick();
		RegisterActivity register = openNext();
		type(register, R.id.account, "wangwu");
		type(register, R.id.passwrod, "abc123");
		type(register, R.id.confirm_pd, "abc123");
		type(register, R.id.email, "wangwu@example.com");
		type(register, R.id.truename, "王五");
		type(register, R.id.phonename, "13900000000");
		// The toasts are reset before submitting because the wait reads the latest toast:
		// registration first shows 注册成功! and then logs the new account in by itself, so the test
		// waits for 登录成功! instead of taking the first toast.
		ShadowToast.reset();
		find(register, R.id.submit).performClick();
		idleUntil("the new account's login", new Condition() {
			public boolean holds() {
				return "登录成功!".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(ShadowToast.showedToast("注册成功!"));
		assertEquals("王五", YidongApplication.App.getCurrentBean().getTruename());
		assertTrue(register.isFinishing());
		assertTrue(server.tunnelled("userreg.json"));
		// A fresh login from home with the new credentials shows the account was kept, not just
		// used for the automatic login.
		assertEquals("登录成功!", login(home, "wangwu", "abc123"));
	}

	@Test
	public void registerChecksItsFields() {
		SindexActivity home = home();
		find(home, R.id.login).performClick();
		LoginActivity login = openNext();
		find(login, R.id.register).performClick();
		RegisterActivity register = openNext();
		// "test" is an existing account, so once both form checks pass, the submit is refused with
		// 注册失败!. The confirm field starts empty (fill-in message), then holds a mismatch, then
		// matches.
		type(register, R.id.account, "test");
		type(register, R.id.passwrod, "abc123");
		type(register, R.id.email, "test@example.com");
		type(register, R.id.truename, "张三");
		type(register, R.id.phonename, "13900000000");
		assertEquals("请填写相关信息", toastOf(find(register, R.id.submit)));
		type(register, R.id.confirm_pd, "abc124");
		assertEquals("确认密码跟密码不一样!", toastOf(find(register, R.id.submit)));
		type(register, R.id.confirm_pd, "abc123");
		assertEquals("注册失败!", toastOf(find(register, R.id.submit)));
		assertNull(YidongApplication.App.getCurrentBean());
	}

	@Test
	public void personalCentreWhenLoggedInLoginWhenNot() {
		SindexActivity home = home();
		tapModule(home, "个人中心");
		Intent asked = nextStarted();
		assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
		// Without a user, the module asks for login, and the extra names LindexActivity, not the
		// SindexActivity home, as the screen to open after login.
		assertEquals(LindexActivity.class.getName(), asked.getStringExtra("login_success_activity"));

		// The same tap on the same home now opens the centre, which shows the logged-in truename.
		IndividualCenterActivity centre = loggedInCentre(home);
		assertTrue(texts(centre.getWindow().getDecorView()).contains("张三"));
		find(centre, R.id.orderlist_lay).performClick();
		assertEquals(OrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
		find(centre, R.id.shopping_lay).performClick();
		assertEquals(ShoppingCarActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void logoutClearsTheUser() {
		SindexActivity home = home();
		IndividualCenterActivity centre = loggedInCentre(home);
		// Logging out clears the user and finishes the centre, so the next tap on 个人中心 asks for
		// login again.
		assertEquals("注销成功!", toastOf(find(centre, R.id.checkout)));
		assertNull(YidongApplication.App.getCurrentBean());
		assertTrue(centre.isFinishing());
		tapModule(home, "个人中心");
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void changedNicknameShowsOnTheNextLogin() {
		SindexActivity home = home();
		find(loggedInCentre(home), R.id.update_nickname).performClick();
		UpdateNickNameActivity nick = openNext();
		assertEquals("张三", ((TextView) find(nick, R.id.name)).getText().toString());
		// A single space is refused as no nickname, so the check ignores blank input.
		type(nick, R.id.name, " ");
		assertEquals("请输入昵称!", toastOf(find(nick, R.id.submit)));
		type(nick, R.id.name, "李四");
		assertEquals("修改成功!", toastOf(find(nick, R.id.submit)));

		// The new name is checked after a fresh login, whose reply carries the stored name, and a
		// reopened centre.
		assertEquals("登录成功!", login(home, "test", "123456"));
		nextStarted();
		tapModule(home, "个人中心");
		IndividualCenterActivity centre = openNext();
		assertTrue(texts(centre.getWindow().getDecorView()).contains("李四"));
	}

	@Test
	public void changedPasswordHoldsOnTheNextLogin() {
		SindexActivity home = home();
		find(loggedInCentre(home), R.id.update_pw).performClick();
		UpdatePasswordActivity pw = openNext();
		// The mismatch is reported first even though the old password is right. Then a wrong old
		// password with matching new ones fails, and finally the right old password succeeds.
		type(pw, R.id.pd_old, "123456");
		type(pw, R.id.pd, "newpass");
		type(pw, R.id.pd_confirm, "newpasx");
		assertEquals("确认密码跟新密码不一样!", toastOf(find(pw, R.id.submit)));
		type(pw, R.id.pd_old, "000000");
		type(pw, R.id.pd_confirm, "newpass");
		assertEquals("修改失败!", toastOf(find(pw, R.id.submit)));
		type(pw, R.id.pd_old, "123456");
		assertEquals("修改成功!", toastOf(find(pw, R.id.submit)));
		assertTrue(server.tunnelled("userinfo.json"));

		// After the change the old password no longer logs in, and the new one does.
		assertEquals("登录失败!", login(home, "test", "123456"));
		assertEquals("登录成功!", login(home, "test", "newpass"));
	}

	@Test
	public void nicknameAndPasswordChangesOfflineSayTheyFailed() {
		// Both screens open while the user is logged in and online; the network is removed only
		// afterwards, so the failure comes from being offline rather than from a missing user.
		IndividualCenterActivity centre = loggedInCentre(home());
		find(centre, R.id.update_nickname).performClick();
		UpdateNickNameActivity nick = openNext();
		find(centre, R.id.update_pw).performClick();
		UpdatePasswordActivity pw = openNext();
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the connectivity manager reports that the device is
		// offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		bothChangesFail(nick, pw);
	}

	@Test
	public void nicknameAndPasswordScreensWithNoUserFail() {
		home();
		// No login has happened here, so App holds no current user when these screens are launched
		// directly.
		UpdateNickNameActivity nick = launch(new Intent(RuntimeEnvironment.getApplication(), UpdateNickNameActivity.class));
		UpdatePasswordActivity pw = launch(new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class));
		bothChangesFail(nick, pw);
	}

	/** A new nickname, then a new password, each refused with the failure text. */
	private static void bothChangesFail(UpdateNickNameActivity nick, UpdatePasswordActivity pw) {
		// The inputs pass each screen's own checks (a non-blank name, matching new passwords), so
		// 修改失败! reflects the offline or no-user case rather than a form error.
		type(nick, R.id.name, "李四");
		assertEquals("修改失败!", toastOf(find(nick, R.id.submit)));
		type(pw, R.id.pd_old, "123456");
		type(pw, R.id.pd, "newpass");
		type(pw, R.id.pd_confirm, "newpass");
		assertEquals("修改失败!", toastOf(find(pw, R.id.submit)));
	}

	@Test
	public void bindPhone() {
		SindexActivity home = home();
		find(loggedInCentre(home), R.id.bind_tel).performClick();
		BindTelActivity bind = openNext();
		// The checks come in the screen's order: an empty phone is reported before a missing code.
		assertEquals("请输入手机号码!", toastOf(find(bind, R.id.submit)));
		type(bind, R.id.tel, "13911112222");
		assertEquals("请输入验证码!", toastOf(find(bind, R.id.submit)));
		type(bind, R.id.validate_code, "1234");
		assertEquals("绑定成功!", toastOf(find(bind, R.id.submit)));
	}
}
