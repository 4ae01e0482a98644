/*
 * Lets the user pick photos, up to a limit, from the device media store and returns the chosen
 * paths to the caller. onCreate reads the incoming selection and limit, keeps a copy of the
 * selection, builds the grid and starts a background load. The grid adapter receives both the
 * image list and the live selection list from this activity. Each loaded row is a map with "image"
 * holding the file path and "thumb" holding the thumbnail path, or null when there is no
 * thumbnail. The left title-bar button returns the copy, so backing out undoes any edits, and the
 * right button returns the edited selection; both set RESULT_OK.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Adapter.AlbumGridViewAdapter;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumMultiSelectActivity extends BaseActivity {

	private static String TAG = AlbumMultiSelectActivity.class.getSimpleName();
	
	/**
	 * Selection limit; the caller's value replaces it, and a missing or zero value falls back to
	 * 8.
	 */
	private int PhotoCount = 8;
	
	private GridView gridView;
	
	private AlbumGridViewAdapter gridImageAdapter;

	/**
	 * Rows shown by the grid; refreshData clears and refills this same list in place, then
	 * notifies the adapter.
	 */
	private ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private ArrayList<String> selectedDataList = new ArrayList<String>();
	/**
	 * Copy of the selection taken in onCreate, returned unchanged when the user backs out with the
	 * left button.
	 */
	private ArrayList<String> oldSelectedDataList = new ArrayList<String>();
	/**
	 * Thumbnail path keyed by the source image id as text, filled by getThumbnail before the media
	 * rows are read.
	 */
	private HashMap<String, String> thumbnailList = new HashMap<String, String>();

	@Override
	public void onLeftClick() {
		// Reuses the launching intent as the result, so its other extras go back too, and the
		// "dataList" extra is overwritten with the original selection.
		Intent data = getIntent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", oldSelectedDataList);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

		Intent data = getIntent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", selectedDataList);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both extras are read without null checks, so the caller must supply a Bundle with a
		// "dataList" list; getInt returns 0 when "PhotoCount" is absent.
		selectedDataList = (ArrayList<String>) bundle.getSerializable("dataList");
		PhotoCount = bundle.getInt("PhotoCount");
		if(PhotoCount==0){
			PhotoCount = 8;
		}
		oldSelectedDataList.addAll(selectedDataList);
		
		setContentLayoutVisible(true);
		// initeView must run before initListener, because it creates the adapter that the listener
		// is attached to.
		initeView();
		setTitleBar();
		initListener();
	}

	private void initListener() {
		gridImageAdapter
				.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(ToggleButton toggleButton,
							int position, String path, boolean isChecked) {
						// At or over the limit every tap ends here and unchecks the toggle: a path
						// already selected is removed, which is how a full selection shrinks, and
						// otherwise the limit toast shows. Example: with a limit of 8 and 8
						// selected, tapping a selected photo leaves 7, and tapping a new one
						// leaves 8 and shows the warning.
						if (selectedDataList.size() >= PhotoCount) {
							toggleButton.setChecked(false);
							if (!removePath(path)) {
								showToast("只能选择"+PhotoCount+"张图片");
							}
							return;
						}

						// Below the limit a check appends the path without looking for a duplicate
						// and updates the counter, e.g. "完成(3/8)"; an uncheck removes the first
						// equal entry.
						if (isChecked) {
							selectedDataList.add(path);
							setTitleBarText("", "", "完成(" + selectedDataList.size()
									+ "/"+PhotoCount+")");
						} else {
							removePath(path);
						}
					}
				});
	}

	private void initeView() {
		View view = loadContentView(R.layout.activity_album_multiselect);
		setProgressBarVisibility(false);

		gridView = (GridView) view.findViewById(R.id.myGrid);

		gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
				selectedDataList);
		gridView.setAdapter(gridImageAdapter);

		refreshData();
	}

	private void setTitleBar() {
		setTitleBarVisible(true);
		showTitleBar(true, false, true);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setTitleBarText("", "", "完成(" + selectedDataList.size() + "/" + PhotoCount
				+ ")");
		setRightBackgroundResource(R.color.login_btn_team);
	}

	/**
	 * Refreshes the counter whether or not the path was found, and returns whether it was found.
	 */
	private boolean removePath(String path) {
		boolean isin = removeOneData(selectedDataList, path);
		setTitleBarText("", "", "完成(" + selectedDataList.size() + "/" + PhotoCount
				+ ")");
		return isin;
	}

	/**
	 * Linear scan that removes only the first equal entry; returns false for an empty list or when
	 * nothing matches.
	 */
	private boolean removeOneData(ArrayList<String> arrayList, String path) {
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).equals(path)) {
				arrayList.remove(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the media-store scan on a background thread and copies the results into dataList on the
	 * main thread.
	 */
	private void refreshData() {
		new AsyncTask<Void, Void, ArrayList<Map<String, String>>>() {

			@Override
			protected void onPreExecute() {
				setProgressBarVisibility(true);
				super.onPreExecute();
			}

			@Override
			protected ArrayList<Map<String, String>> doInBackground(
					Void... params) {
				ArrayList<Map<String, String>> tmpList = buildImagesBucketList();
				return tmpList;
			}

			@Override
			protected void onPostExecute(ArrayList<Map<String, String>> tmpList) {
				// Results that arrive after the activity has started finishing are dropped.
				if (AlbumMultiSelectActivity.this != null
						&& !AlbumMultiSelectActivity.this.isFinishing()) {
					if (tmpList == null) {
						setProgressBarVisibility(false);
						showToast("没有找到相关图片");
					} else {
						setProgressBarVisibility(false);
						dataList.clear();
						dataList.addAll(tmpList);
						gridImageAdapter.notifyDataSetChanged();
					}

				}
			}

		}.execute();
	}

	private ArrayList<String> listAlldir(File nowDir) {
		ArrayList<String> listDir = new ArrayList<String>();
		File nowDir1 = new File(Environment.getExternalStorageDirectory()
				+ nowDir.getPath());
		if (nowDir1.isDirectory()) {
			File[] files = nowDir1.listFiles();
			if (files == null) {
				listDir = null;
			} else {
				for (int i = 0; i < files.length; i++) {
					if (files[i].getName().substring(0, 1).equals("."))
						continue;

					File file = new File(files[i].getPath());
					if (file.isDirectory()) {
						listDir.add(files[i].getPath());
					}
				}
			}
		}
		return listDir;
	}

	private ArrayList<String> listAllfile(File baseFile,
			ArrayList<String> tmpList) {

		if (baseFile == null) {
			return tmpList;
		} else if (!baseFile.exists()) {
			return tmpList;
		}
		File[] file = baseFile.listFiles();
		for (File f : file) {
			if (f.getPath().endsWith(".jpg") || f.getPath().endsWith(".png")) {
				tmpList.add(f.getPath());
			}
		}
		return tmpList;
	}

	private void getThumbnail() {
		String[] projection = { Thumbnails._ID, Thumbnails.IMAGE_ID,
				Thumbnails.DATA };
		Cursor cursor;
		// Below API 17 the cursor comes from managedQuery, which ties it to the activity; from API
		// 17 on it comes from the ContentResolver directly.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			cursor = managedQuery(Thumbnails.EXTERNAL_CONTENT_URI, projection,
					null, null, null);
		} else {
			cursor = this.getContentResolver()
					.query(Thumbnails.EXTERNAL_CONTENT_URI, projection, null,
							null, null);
		}
		getThumbnailColumnData(cursor);
	}

	private void getThumbnailColumnData(Cursor cur) {

		// Maps each thumbnail's source image id, turned into text so it matches the Media._ID
		// strings read later, to the thumbnail path; a later row with the same image id overwrites
		// an earlier one.
		if (cur.moveToFirst()) {
			int image_idColumn = cur.getColumnIndex(Thumbnails.IMAGE_ID);
			int dataColumn = cur.getColumnIndex(Thumbnails.DATA);

			do {
				// Get the field values
				int image_id = cur.getInt(image_idColumn);
				String image_path = cur.getString(dataColumn);

				thumbnailList.put("" + image_id, image_path);
			} while (cur.moveToNext());
		}
		try {
			// Closes the cursor below API 14 and from API 17 on, and ignores any exception thrown
			// while closing.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH
					|| Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				cur.close();
			}
		} catch (Exception e) {
		}
	}

	private  ArrayList<Map<String, String>> getAlumbAll() {

		Cursor cur;
		String[] columns = { Media._ID, Media.DATA };
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			cur = managedQuery(Media.EXTERNAL_CONTENT_URI, columns, null, null,
					null);
		} else {
			cur = this.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
					columns, null, null, null);
		}

		ArrayList<Map<String, String>> tmpList = new ArrayList<Map<String, String>>();
		if (cur.moveToFirst()) {
			int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
			int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);

			cur.getCount();
			do {
				String _id = cur.getString(photoIDIndex);
				String path = cur.getString(photoPathIndex);

				Map<String, String> imageMap = new HashMap<String, String>();
				imageMap.put("image", path);
				imageMap.put("thumb", thumbnailList.get(_id));

				tmpList.add(imageMap);
			} while (cur.moveToNext());
		}

		try {
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				cur.close();
			}
		} catch (Exception e) {
		}
		return tmpList;
	}

	
	/**
	 * Fills thumbnailList first, then reads every image row, using only _ID and DATA from the
	 * requested columns. An image with no thumbnail row gets a null "thumb", and the time taken by
	 * the whole scan is logged.
	 */
	private ArrayList<Map<String, String>> buildImagesBucketList() {
		long startTime = System.currentTimeMillis();
		getThumbnail();
		String columns[] = new String[] { Media._ID, Media.BUCKET_ID,
				Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME, Media.TITLE,
				Media.SIZE, Media.BUCKET_DISPLAY_NAME };
		Uri images = Media.EXTERNAL_CONTENT_URI;

		Cursor cur = this.getContentResolver().query(images, columns, null,
				null, null);

		ArrayList<Map<String, String>> tmpList = new ArrayList<Map<String, String>>();
		if (cur.moveToFirst()) {
			int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
			int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);

			do {
				String _id = cur.getString(photoIDIndex);
				String path = cur.getString(photoPathIndex);
				

				Map<String, String> imageMap = new HashMap<String, String>();
				imageMap.put("image", path);
				imageMap.put("thumb", thumbnailList.get(_id));

				tmpList.add(imageMap);
			} while (cur.moveToNext());
		}

		long endTime = System.currentTimeMillis();
		Log.d(TAG, "use time: " + (endTime - startTime) + " ms");

		try {
			// Here the cursor is closed on every API level, and close errors are ignored.
			cur.close();
		} catch (Exception e) {
		}
		return tmpList;
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {

	}

	@Override
	public void onFailed(String mTag, String error) {

	}
}
