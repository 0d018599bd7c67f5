package com.yd.ydshennongjialvyou1.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Text and image bytes kept in files of the app's cache folder, one file per key (a URL), so
 * they outlive the process and serve the offline paths.
 */
public class CacheMark {
	private File mDir;

	private CacheMark(File dir) {
		mDir = dir;
		// Creates the folder when it is missing; an existing one is kept as it is.
		mDir.mkdirs();
	}

	public static CacheMark get(Context ctx) {
		// Every call makes a new instance over the same folder, so all instances see the same
		// entries.
		return new CacheMark(new File(ctx.getCacheDir(), "CacheMark"));
	}

	private File file(String key) {
		// Files are named by the key's hashCode, so two keys with the same hash share one file and
		// the later put wins.
		return new File(mDir, String.valueOf(key.hashCode()));
	}

	/**
	 * A null value is not stored.
	 */
	public void put(String key, String value) {
		if (value == null) {
			return;
		}
		try {
			put(key, value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
	}

	public void put(String key, byte[] value) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file(key));
			out.write(value);
		} catch (IOException e) {
			// A failed write deletes the file, so a later read finds nothing rather than partial
			// bytes.
			file(key).delete();
		} finally {
			HttpUtil.close(out);
		}
	}

	/**
	 * The stored bytes, or null when there are none.
	 */
	public byte[] getAsBinary(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(f));
			// The whole file is read into one array sized by the file's length.
			byte[] data = new byte[(int) f.length()];
			in.readFully(data);
			return data;
		} catch (IOException e) {
			return null;
		} finally {
			HttpUtil.close(in);
		}
	}

	public String getAsString(String key) {
		byte[] data = getAsBinary(key);
		try {
			return data == null ? null : new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public Bitmap getAsBitmap(String key) {
		byte[] data = getAsBinary(key);
		// Also null when the bytes do not decode as an image.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public boolean remove(String key) {
		// False when there was no file for the key.
		return file(key).delete();
	}
}
