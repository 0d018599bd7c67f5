/*
 * Blocking HTTP helpers over HttpURLConnection, so they belong off the main thread. postDataByUrl
 * form-encodes the pairs and decodes the reply as UTF-8 text, while getDataByUrl returns raw
 * bytes. Both go through request, which sends the request, checks for status 200 and reads the
 * whole body. Any IOException, timeout or other status ends up as null, so callers see one failure
 * value.
 */
package com.yd.ydshennongjialvyou1.tools;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class HttpUtil {
	private static final String TAG = "HttpUtil";

	/**
	 * Posts the pairs form-encoded in UTF-8 (a GET when there are none) and returns the body, or
	 * null when the request fails or the answer is not 200.
	 */
	public static String postDataByUrl(String url, ArrayList<BasicNameValuePair> valuePair) {
		try {
			String body = null;
			// A null list leaves body null and so makes a GET; an empty list gives an empty
			// string, which still goes as a POST.
			if (valuePair != null) {
				StringBuilder sb = new StringBuilder();
				for (BasicNameValuePair pair : valuePair) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
					// A null value writes the name alone: the pairs (a,"1") and (b,null) give
					// a=1&b.
					if (pair.getValue() != null) {
						sb.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
				}
				body = sb.toString();
			}
			byte[] data = request(url, body);
			return data == null ? null : new String(data, "UTF-8");
		} catch (IOException e) {
			Log.w(TAG, url, e);
			return null;
		}
	}

	/**
	 * GETs the URL and returns the raw body, or null on failure.
	 */
	public static byte[] getDataByUrl(String url) {
		try {
			return request(url, null);
		} catch (IOException e) {
			Log.w(TAG, url, e);
			return null;
		}
	}

	private static byte[] request(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		OutputStream out = null;
		InputStream in = null;
		try {
			// A timeout surfaces as an IOException, which both public callers turn into null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any other status, even 204 or 304, returns null and no body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			close(out);
			close(in);
			conn.disconnect();
		}
	}

	/**
	 * Package-private so CacheMark can share it; null is ignored and any failure while closing is
	 * swallowed.
	 */
	static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
