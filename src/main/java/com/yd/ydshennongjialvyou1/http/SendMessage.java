package com.yd.ydshennongjialvyou1.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Hands a reply body to the handler at once: what = messageWhat, the body under the Bundle key
 * "msg", "" when there is none.
 */
public class SendMessage {

	public SendMessage(Handler handler, int messageWhat, String url, String content) {
		Message msg = handler.obtainMessage(messageWhat);
		Bundle bundle = new Bundle();
		// Receivers read getString("msg") and test for an empty string, never for null.
		bundle.putString("msg", content == null ? "" : content);
		msg.setData(bundle);
		// Can be called from any thread, because the handler delivers on its own looper.
		handler.sendMessage(msg);
	}
}
