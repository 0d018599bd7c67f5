package com.yd.ydshennongjialvyou1.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.yd.ydshennongjialvyou1.model.YidongApplication;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads image URLs into views on worker threads and caches the downloaded image in mMark under
 * its URL; the views are set on the main thread.
 */
public class AsyncImageLoader {
	private static final Handler mHandler = new Handler(Looper.getMainLooper());
	/** The URL each view was last given, so a recycled list row shows only its latest image. */
	private static final Map<View, String> mUrls = new WeakHashMap<View, String>();

	public static void ShowView(String imageUrl, ImageView imageView) {
		// Sets the view's image, not its background.
		load(imageUrl, imageView, false);
	}

	public void ShowViews(String imageUrl, ImageView imageView) {
		load(imageUrl, imageView, false);
	}

	/**
	 * Shows the image cached for the URL, if any.
	 */
	public void ShowMark(String imageUrl, ImageView imageView) {
		show(imageView, imageUrl, YidongApplication.mMark.getAsBitmap(imageUrl), false);
	}

	/**
	 * Downloads the URL off the UI thread, caches it, and sets it as the view's image (an
	 * ImageView) or, with background true, as its background.
	 */
	public static void load(final String imageUrl, final View view, final boolean background) {
		// Recorded before the thread starts, so a later call on the same view wins even if this
		// download finishes last.
		mUrls.put(view, imageUrl);
		new Thread() {
			@Override
			public void run() {
				// A failed or non-200 download leaves the view as it was.
				byte[] data = HttpUtil.getDataByUrl(imageUrl);
				if (data == null) {
					return;
				}
				final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				// Bytes that do not decode are neither cached nor shown.
				if (bitmap == null) {
					return;
				}
				// Caches the raw bytes, not the bitmap, from the worker thread.
				YidongApplication.mMark.put(imageUrl, data);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the main thread and is skipped when the view has since been
						// given another URL.
						if (imageUrl.equals(mUrls.get(view))) {
							show(view, imageUrl, bitmap, background);
						}
					}
				});
			}
		}.start();
	}

	@SuppressWarnings("deprecation")
	static void show(View view, String imageUrl, Bitmap bitmap, boolean background) {
		// Claims the view for this URL, so an older pending download will not replace it. A null
		// bitmap still claims the view but leaves it unchanged.
		mUrls.put(view, imageUrl);
		if (bitmap == null) {
			return;
		}
		if (background) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		} else {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
