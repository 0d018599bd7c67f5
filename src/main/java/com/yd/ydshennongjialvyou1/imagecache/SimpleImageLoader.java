package com.yd.ydshennongjialvyou1.imagecache;

import android.widget.ImageView;

import com.yd.ydshennongjialvyou1.tools.AsyncImageLoader;

public class SimpleImageLoader {

	/**
	 * Loads the URL off the UI thread and sets it as the view's background.
	 */
	public static void showBackground(ImageView view, String imageUrl) {
		// Sets the background, not the image; the downloaded bytes are also cached under the URL.
		AsyncImageLoader.load(imageUrl, view, true);
	}
}
