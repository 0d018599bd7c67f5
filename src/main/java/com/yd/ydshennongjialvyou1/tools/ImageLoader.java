/*
 * Holds no state; each method delegates to AsyncImageLoader, CacheMark or BitmapFactory.
 */
package com.yd.ydshennongjialvyou1.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.yd.ydshennongjialvyou1.model.YidongApplication;

/**
 * Sets image URLs as view backgrounds: downloaded and cached (setBackground) or from the cache
 * (ShowMark).
 */
public class ImageLoader {

	public void setBackground(String imageUrl, View view) {
		AsyncImageLoader.load(imageUrl, view, true);
	}

	/**
	 * show records this URL for the view first, so an older download still running won't land on
	 * it. A cache miss leaves the background unchanged.
	 */
	public void ShowMark(String imageUrl, View view) {
		AsyncImageLoader.show(view, imageUrl, YidongApplication.mMark.getAsBitmap(imageUrl), true);
	}

	public byte[] getAsBinary(String imageUrl, Context ctx) {
		return CacheMark.get(ctx).getAsBinary(imageUrl);
	}

	public Bitmap Bytes2Bimap(byte[] b) {
		// Null or empty input gives null without decoding.
		if (b == null || b.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}
}
