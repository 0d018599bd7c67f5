/*
 * Static wrapper that forwards debug messages unchanged to android.util.Log.d.
 */
package com.yd.ydshennongjialvyou1.service;

import android.util.Log;

public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
