/*
 * Full-screen viewer that pages through images passed in the launching intent and can save the
 * shown one to external storage. onCreate reads the start position and the NoticeImage list from
 * the extras, gives their URLs to a GalleryAdapter and keeps an "n/total" label in step with the
 * selection; without extras the activity finishes. A gesture detector on the gallery toggles zoom
 * on double tap. The save button writes the adapter's bitmap for the selected item as a JPEG, then
 * adds it to MediaStore and sends a scan broadcast.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Adapter.GalleryAdapter;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.LocalBean.NoticeImage;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageViewsActivity extends BaseActivity implements android.view.View.OnClickListener {
	/**
	 * Zero-based index of the image to open with; the label adds 1.
	 */
	int position = 0;
	private ImageGallery gallery;
	private ArrayList<NoticeImage> noticeImages = new ArrayList<NoticeImage>();
	private GalleryAdapter mAdapter;
	private TextView tvLabel;
	/**
	 * Written on each initView call, so they hold the size measured by the most recently created
	 * viewer.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * @return the mAdapter
	 * 
	 */
	public GalleryAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.images_layout);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(false);
		initView(view);
		if (getIntent().getExtras() != null) {
			position = getIntent().getExtras().getInt("position");
			noticeImages = getIntent().getExtras().getParcelableArrayList("images");
			tvLabel = (TextView) view.findViewById(R.id.tv_label);
			// Start position 2 with 5 images shows "3/5".
			tvLabel.setText(position + 1 + "/" + noticeImages.size());
			gallery = (ImageGallery) view.findViewById(R.id.pic_gallery);
			gallery.setVerticalFadingEdgeEnabled(false);
			gallery.setHorizontalFadingEdgeEnabled(false);
			gallery.setDetector(new GestureDetector(ImageViewsActivity.this, new MySimpleGesture()));
			mAdapter = new GalleryAdapter(ImageViewsActivity.this);
			List<String> list = new ArrayList<String>();
			gallery.setAdapter(mAdapter);
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					tvLabel.setText((arg2 + 1) + "/" + noticeImages.size());
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			for (NoticeImage noticeImage : noticeImages) {
				list.add(noticeImage.getUrl());
			}
				// The data is loaded before setSelection so the requested position exists in the
				// adapter.
				mAdapter.setData(list);
			gallery.setSelection(position);
		} else {
			finish();
		}
	}

	private void initView(View view) {
		ImageView back = (ImageView) view.findViewById(R.id.notice_image_back);
		ImageView save = (ImageView) view.findViewById(R.id.notice_image_download);
		back.setOnClickListener(this);
		save.setOnClickListener(this);
		screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth(); // 宽度
		screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight(); // 高度
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_image_back:
			finish();
			break;
		case R.id.notice_image_download:
			// 保存bitmap至本地
			Bitmap mBitmap = mAdapter.getBitmap(gallery.getSelectedItemPosition());
			if (mBitmap == null) {
				showToast("保存失败");
				return;
			}
			String fileName = mAdapter.getBitMapName(gallery.getSelectedItemPosition());
			// External storage must be mounted before the target folder is built and created.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				ToastUtils.showMessage("未检测到sd卡");
				return;
			}
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/knowinglife/image";

			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}

			// The adapter's name plus ".jpeg"; an existing file with that name is overwritten.
			File photoFile = new File(path, fileName + ".jpeg");
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(photoFile);
				if (mBitmap != null) {
					// Full JPEG quality; the stream is flushed only when compress reports success,
					// and on a write error the partly written file is deleted.
					boolean isFit = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
					if (isFit) {
						fileOutputStream.flush();
					}
				}
			} catch (FileNotFoundException e) {
				photoFile.delete();
				e.printStackTrace();
			} catch (IOException e) {
				photoFile.delete();
				e.printStackTrace();
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 通知系统扫描
			try {
				String imagePath = photoFile.getAbsolutePath();
				// insertImage copies the file into MediaStore with the name as title and a fixed
				// description; its FileNotFoundException is caught below and shows the failure
				// toast.
				String url = MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, fileName, "四海通-智媒体");
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + url));
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

				ToastUtils.showMessage("保存成功：" + photoFile.getAbsolutePath());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				ToastUtils.showMessage("保存失败");
			}
			break;
		}
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onMiddleClick() {
	}

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		// 按两下的第二下Touch down时触发
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Toggles zoom: a scale above the minimum (e.g. 1.5 with minimum 1) zooms back to the
			// minimum, otherwise to the maximum; non-GalleryImageView children are left alone, but
			// the tap is still consumed.
			View v = gallery.getSelectedView();
			if (v instanceof GalleryImageView) {
				GalleryImageView giv = ((GalleryImageView) v);
				if (giv.getScale() > giv.getMiniZoom()) {
					giv.zoomTo(giv.getMiniZoom());
				} else {
					giv.zoomTo(giv.getMaxZoom());
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Single taps are consumed with no action.
			return true;
		}

	}
}
