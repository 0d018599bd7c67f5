package com.yd.ydshennongjialvyou1.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

public class MyUtil {

	/**
	 * True when a network is connected.
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline.
		if (manager == null) {
			return false;
		}
		NetworkInfo net = manager.getActiveNetworkInfo();
		return net != null && net.isConnected();
	}

	/**
	 * The value rounded half up to scale decimals.
	 */
	public static double formatToNumberDouble(double value, int scale) {
		// BigDecimal.valueOf starts from the double's shortest text, so 2.675 at scale 2 gives
		// 2.68. new BigDecimal(2.675) would give 2.67.
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * The cart key of this install: made once and kept in the preferences, so every screen opens
	 * the same cart.
	 */
	public static String generateCarKey() {
		SharedPreferences sp = YidongApplication.context.getSharedPreferences("cart",
				Context.MODE_PRIVATE);
		String cartkey = sp.getString("cartkey", "");
		// An empty stored key counts as none and is replaced.
		if (cartkey.length() == 0) {
			// 32 hex characters, with the dashes removed.
			cartkey = UUID.randomUUID().toString().replace("-", "");
			// commit writes before returning, so the key is stored before anyone uses it.
			sp.edit().putString("cartkey", cartkey).commit();
		}
		return cartkey;
	}

	/**
	 * Great-circle distance in metres between two points given in degrees.
	 */
	public static double getDistance(double latitude1, double longitude1, double latitude2,
			double longitude2) {
		double lat1 = Math.toRadians(latitude1);
		double lat2 = Math.toRadians(latitude2);
		double a = Math.sin((lat2 - lat1) / 2);
		double b = Math.sin(Math.toRadians(longitude2 - longitude1) / 2);
		double h = a * a + Math.cos(lat1) * Math.cos(lat2) * b * b;
		// Uses the haversine formula with an earth radius of 6378137 m; one degree of longitude on
		// the equator comes to about 111319 m. min(1, …) stops rounding from pushing asin out of
		// range.
		return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/**
	 * A mainland mobile number: 11 digits starting with 13-19.
	 */
	public static boolean isMobileNO(String mobiles) {
		// Null throws. Spaces, a '+' or a country code make the result false.
		return mobiles.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * Opens the system share chooser with the text.
	 */
	public static void share(String title, String text, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The title is used both as the subject and as the chooser's heading.
		context.startActivity(Intent.createChooser(intent, title));
	}
}
