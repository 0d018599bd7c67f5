package com.yd.ydshennongjialvyou1.http;

import android.os.Handler;

import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.HttpUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the pairs to the URL and hands the body to the handler through SendMessage ("" on
 * failure). A read's body is also cached in mMark under the key, for the offline path.
 */
public class HttpRunable implements Runnable {
	private Handler mHandler;
	private int messageWhat;
	private String mUrl;
	private ArrayList<BasicNameValuePair> mValuePair;
	private String mKey;
	/**
	 * Defaults to 0, so nothing is cached unless setFlag(1) is called first.
	 */
	private int flag;

	public HttpRunable(Handler handler, int messageWhat, String url,
			ArrayList<BasicNameValuePair> valuePair, String key) {
		this.mHandler = handler;
		this.messageWhat = messageWhat;
		this.mUrl = url;
		this.mValuePair = valuePair;
		this.mKey = key;
	}

	/**
	 * 1 for a read, 0 for a write; only reads are cached.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public void run() {
		// Null when the request failed or the status was not 200.
		String content = HttpUtil.postDataByUrl(mUrl, mValuePair);
		// Only a non-empty reply to a read is cached, so a failed read never replaces the last
		// good copy.
		if (flag == 1 && content != null && content.length() > 0) {
			YidongApplication.mMark.put(mKey, content);
		}
		// The handler gets the body even when it was not cached; a null body arrives as "".
		new SendMessage(mHandler, messageWhat, mUrl, content);
	}
}
