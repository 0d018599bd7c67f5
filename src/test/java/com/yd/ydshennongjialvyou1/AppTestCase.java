package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import com.yd.ydshennongjialvyou1.activity.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * Runs the app's screens under Robolectric against the backend stand-in of stubs/, the way the app
 * starts them: the launcher, then the intents that the app's own code builds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Each test gets the server from start(); its data is then edited in place by the tests.
	 */
	protected BackendServer server;

	@Before
	public void startBackend() {
		server = BackendServer.start();
		// reset() runs before every test, after start(), so a test sees what reset sets up rather
		// than what the last test left in server.data() or server.app().
		server.reset();
	}

	/** The screens that launch() opened, destroyed after each test so that their threads end with it. */
	private static final List<ActivityController<?>> launched = new ArrayList<ActivityController<?>>();

	@After
	public void destroyScreens() {
		// Newest first, the order a back stack unwinds.
		for (int i = launched.size() - 1; i >= 0; i--) {
			ActivityController<?> controller = launched.get(i);
			// A screen already destroyed is not taken through pause, stop and destroy again.
			if (!controller.get().isDestroyed()) {
				try {
					// A throw here is swallowed so that the remaining screens are still destroyed
					// and the list still cleared.
					controller.pause().stop().destroy();
				} catch (RuntimeException e) {
					// a screen that can't go through its lifecycle here keeps its threads
				}
			}
		}
		// Cleared so the next test does not destroy these controllers again.
		launched.clear();
	}

	public interface Condition {
		boolean holds();
	}

	/** Idles the main looper until the condition holds, as replies arrive from request threads. */
	public static void idleUntil(String what, Condition condition) {
		// Up to 500 rounds with a 20 ms sleep each, about ten seconds plus idle time, before the
		// test fails.
		for (int i = 0; i < 500; i++) {
			// Runs what request threads have posted so far, before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds()) {
				return;
			}
			try {
				// The request threads run outside the looper; the sleep gives them time to post.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** The next activity the app started, waiting for it if a reply has still to start it. */
	public static Intent nextStarted() {
		final Application app = RuntimeEnvironment.getApplication();
		// One-element array, because the anonymous Condition cannot assign a local.
		final Intent[] found = new Intent[1];
		idleUntil("an activity to start", new Condition() {
			public boolean holds() {
				// Robolectric removes the intent it returns, so each started intent is seen once
				// only.
				found[0] = shadowOf(app).getNextStartedActivity();
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Creates, starts and resumes the activity of the intent, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		try {
			// The intent must name a component; an implicit intent has none.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent);
			// Added before setup(), so a screen whose setup throws is still torn down after the
			// test.
			launched.add(controller);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Opens the next activity that the app started. */
	public static <T extends Activity> T openNext() {
		return launch(nextStarted());
	}

	/** The launcher with the given home style, up to the home it opens. */
	public <T extends Activity> T startApp(String layout) {
		server.setLayout(layout);
		// The layout must be set before the launcher is built, since the launcher reads it to pick
		// the home.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		return openNext();
	}

	/** Points the proxy port property at a port that nothing listens on; returns the port to set back. */
	public static String closedProxy(String property) throws IOException {
		// Port 0 lets the system pick a free port. Once the socket is closed, nothing listens on
		// that port.
		ServerSocket closed = new ServerSocket(0);
		String port = System.getProperty(property);
		System.setProperty(property, String.valueOf(closed.getLocalPort()));
		closed.close();
		// Null if the property was not set before.
		return port;
	}

	public static String waitForToast() {
		idleUntil("a toast", new Condition() {
			public boolean holds() {
				// Callers reset ShadowToast first; otherwise an earlier toast ends the wait at
				// once.
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every text the view tree shows, in order. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped. Each text ends with a newline, e.g. 主页 then 景区资讯 gives
		// "主页\n景区资讯\n". Parents come before their children, and children come in index order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Only an exact, whole-text match counts. The first match depth-first is returned, and
		// null if there is none.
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
	public static void tap(final Activity activity, final String text) {
		final View[] found = new View[1];
		idleUntil("\"" + text + "\" to show", new Condition() {
			public boolean holds() {
				return (found[0] = withText(activity.getWindow().getDecorView(), text)) != null;
			}
		});
		View v = found[0];
		// The text is often on a child of the tappable row, so the tap goes to the nearest
		// ancestor with a listener.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	public static <T extends View> T find(Activity activity, int id) {
		T view = activity.findViewById(id);
		// A missing view fails here, not as a NullPointerException later.
		assertNotNull(view);
		return view;
	}
}
