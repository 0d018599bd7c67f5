/*
 * Serves one fixed file, update.apk in the app's private files directory, as a read-only file
 * descriptor for any uri under its authority, and reports its type as an Android package archive.
 * It supports no queries and no writes: query and insert return null, and delete and update report
 * zero rows.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把 UpdateService 下载的安装包以 content uri 只读地交给系统安装程序
 */
public class ApkProvider extends ContentProvider {
	public static final String AUTHORITY = "com.yd.ydshennongjialvyou1.activity.apk";
	public static final String APK_NAME = "update.apk";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The uri is ignored, so every request opens the same file; if the file is missing, the
		// FileNotFoundException from open reaches the caller.
		return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), APK_NAME),
				ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
