/*
 * Checks the update offer and its download, the path from an opened JPush notification to the
 * messages screen, and the app's share intents, using Robolectric shadows for dialogs, services,
 * notifications and started intents. The update tests set the server's version code before
 * startApp, then find the offer among the shown dialogs by its message. The download runs by
 * building UpdateService from the intent that the dialog's accept button started. ShadowDialog
 * keeps every dialog shown during a test, so offer counts add up across several starts.
 */
package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.yd.ydshennongjialvyou1.activity.ApkProvider;
import com.yd.ydshennongjialvyou1.activity.ListActivity;
import com.yd.ydshennongjialvyou1.activity.LoadingActivity;
import com.yd.ydshennongjialvyou1.activity.OnePagerActivity;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.activity.SindexActivity;
import com.yd.ydshennongjialvyou1.activity.SmsActivity;
import com.yd.ydshennongjialvyou1.activity.UpdateService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update dialog and download, an opened push notification, and sharing the app. */
public class PushUpdateShareTest extends AppTestCase {
	static final String APK_URL = "http://img.appservice.example/app/update.apk";
	static final String SHARED = "APP下载地址:http://img.appservice.example/app/download.html";

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The update offer among the shown dialogs (the home shows its progress dialog too). */
	private static AlertDialog updateDialog() {
		// Counts a dialog only if it is still showing and has the offer's message. Returns null
		// when there is no such dialog.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()
					&& "发现新版本,是否更新?".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void newerVersionDownloadsAndOffersTheInstaller() {
		server.setVersionCode("2");
		startApp("3|2");
		updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click's handler start the service before the service
		// intent is read back.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		assertEquals(APK_URL, start.getStringExtra("url"));

		// Robolectric does not run started services by itself, so the service is created here and
		// given one start command.
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification is up after the command, and none is left once the installer intent has
		// been started.
		assertEquals(1, shadowOf(nm).size());
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(0, shadowOf(nm).size());
		// The installer gets an ApkProvider content URI for the file, and the saved file in the
		// app's files directory must not be empty.
		assertEquals("content://" + ApkProvider.AUTHORITY + "/" + ApkProvider.APK_NAME, install.getData().toString());
		assertTrue(new File(app().getFilesDir(), ApkProvider.APK_NAME).length() > 0);
	}

	@Test
	public void noUpdateOfferedForTheSameVersionNorDownloadedWhenDeclined() {
		startApp("3|2");
		assertNull(updateDialog());

		server.setVersionCode("2");
		startApp("3|2");
		updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app()).getNextStartedService());
	}

	/** The module list offers the update as the launcher does; a version that is no number offers none. */
	@Test
	public void theModuleListOffersTheUpdateAndANonNumericVersionNone() {
		server.setVersionCode("2");
		openModuleList(1);
		// The first start shows 1 offer and the module list adds a second, making 2. With version
		// 2a neither the start nor the list adds one, so the count stays 2.
		assertEquals(2, updateDialogs());
		server.setVersionCode("2a");
		openModuleList(2);
		assertEquals(2, updateDialogs());
	}

	/** Starts the app on the 3|8 home, opens its module list by 更多 and waits for the list's modules. */
	private void openModuleList(int dialogsAfterStart) {
		Activity home = startApp("3|8");
		assertEquals(dialogsAfterStart, updateDialogs());
		find(home, R.id.right_txt).performClick();
		final ListActivity list = openNext();
		idleUntil("the modules and the reply's dialog", new Condition() {
			int n;
			public boolean holds() {
				// && skips the increment until the modules show, so n counts only later checks.
				// The wait needs 11 of those checks, which gives a dialog from the list's own
				// version reply time to appear.
				return texts(list.getWindow().getDecorView()).contains("景区资讯") && ++n > 10;
			}
		});
	}

	private static int updateDialogs() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Unlike updateDialog, this also counts dialogs that were already dismissed.
			if (d instanceof AlertDialog && "发现新版本,是否更新?".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void openedPushNotificationLandsOnTheMessages() {
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.addCategory("com.yd.ydshennongjialvyou1.activity")
				.putExtra(JPushInterface.EXTRA_ALERT, "明日神农顶有雪"));
		Intent loading = nextStarted();
		assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
		assertEquals("明日神农顶有雪", loading.getStringExtra("t"));
		launch(loading);
		Intent next = nextStarted();
		// Other screens may be started on the way from the loading screen, and they are skipped
		// until the messages screen's intent comes up.
		while (!next.getComponent().getClassName().equals(SmsActivity.class.getName())) {
			next = nextStarted();
		}
		final SmsActivity sms = launch(next);
		idleUntil("the messages", new Condition() {
			public boolean holds() {
				return texts(sms.getWindow().getDecorView()).contains("明日神农顶有雪，请注意防寒保暖。");
			}
		});
	}

	@Test
	public void shareTileAndShareButtonOfferTheDownloadAddress() {
		SindexActivity home = startApp("3|2");
		final GridView grid = find(home, R.id.gridview);
		idleUntil("the modules", new Condition() {
			public boolean holds() {
				// Waiting for at least nine modules ensures that both tiles tapped below exist.
				return grid.getAdapter() != null && grid.getAdapter().getCount() >= 9;
			}
		});
		UserTest.tapModule(home, "分享应用");
		assertSharesTheApp(nextStarted());
		UserTest.tapModule(home, "景区导览");
		OnePagerActivity page = openNext();
		find(page, R.id.share).performClick();
		assertSharesTheApp(nextStarted());
	}

	private static void assertSharesTheApp(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(SHARED, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
