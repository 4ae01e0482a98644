/*
 * Resolves a picked picture's URI to a file path. Document URIs are split by provider, media
 * documents and other content URIs are looked up in the media store's _data column, and file URIs
 * give their path directly. Callers must be on API 19 or later, because the annotation only
 * silences the lint check.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * From API 19 the picture picker may hand back a document URI
 * (content://com.android.providers.media.documents/document/image:42) instead of a media URI.
 * getPath turns either into the picture's file path.
 */
public class KitkatImagePathUtil {

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPath(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// The document id is "<type>:<id>", e.g. "image:42" or "primary:DCIM/a.jpg".
			String[] docId = DocumentsContract.getDocumentId(uri).split(":");
			String authority = uri.getAuthority();
			if ("com.android.providers.media.documents".equals(authority) && docId.length > 1) {
				Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				// Any type other than video is looked up in the images table.
				if ("video".equals(docId[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}
				// The part after the colon is the row id, so image:42 queries the row with _ID 42.
				return queryDataPath(context, contentUri, MediaStore.MediaColumns._ID + "=?",
						new String[] { docId[1] });
			} else if ("com.android.externalstorage.documents".equals(authority) && docId.length > 1
					&& "primary".equalsIgnoreCase(docId[0])) {
				// Only the primary volume maps to a known folder: primary:DCIM/a.jpg gives the
				// external storage path plus /DCIM/a.jpg. Other volumes and other providers give
				// null.
				return Environment.getExternalStorageDirectory() + "/" + docId[1];
			}
			return null;
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return queryDataPath(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** The _data column (file path) of the first row, or null. */
	private static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, selection, selectionArgs, null);
			// Only the _data column is requested, so it is column 0; the cursor is closed in
			// finally, even on return.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
