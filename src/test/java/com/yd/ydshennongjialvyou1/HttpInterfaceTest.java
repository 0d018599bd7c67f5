/*
 * Calls HttpInterface.getToken with the app's access id and key and reads the reply through a
 * main-looper Handler. Its tests check that a token fetched online is served again offline, and
 * that a failed request delivers an empty body.
 */
package com.yd.ydshennongjialvyou1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.YidongApplication;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HttpInterfaceTest extends AppTestCase {
	/**
	 * A one-element array shared by the handler and getToken; it is reset to null before each
	 * call, so the wait holds only for a new reply.
	 */
	private final String[] reply = new String[1];
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// Every message must carry what 11, the value passed as getToken's fourth argument.
			assertEquals(11, msg.what);
			reply[0] = msg.getData().getString("msg");
		}
	};

	private String getToken() {
		reply[0] = null;
		Context context = RuntimeEnvironment.getApplication();
		HttpInterface.getToken(context, handler, 1, 11, YidongApplication.App.getAccess_id(),
				YidongApplication.App.getAccess_key());
		idleUntil("the token reply", new Condition() {
			public boolean holds() {
				return reply[0] != null;
			}
		});
		return reply[0];
	}

	@Test
	public void tokenOnlineThenFromCacheOffline() throws Exception {
		String online = getToken();
		JSONObject token = new JSONObject(online);
		assertTrue(token.getString("appid").length() > 0);
		assertTrue(token.getString("token").length() > 0);

		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the second reply must equal the first, so it can only come from
		// the cache.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(online, getToken());
	}

	@Test
	public void failedRequestDeliversEmptyBody() throws Exception {
		// The earlier port is put back in finally.
		String port = closedProxy("http.proxyPort");
		try {
			assertEquals("", getToken());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
