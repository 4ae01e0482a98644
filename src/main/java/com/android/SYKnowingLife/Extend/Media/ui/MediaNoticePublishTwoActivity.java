/*
 * Lets the user write the body text of a media notice and attach up to 8 photos, then hands the
 * result to a preview screen. The notice entity and FSCID come in through the launching intent;
 * bmpZipList holds the chosen image paths plus a trailing "camera_default" placeholder tile, and
 * the grid adapter is built over it. Photos arrive from the camera or from a multi-select album
 * screen through onActivityResult. The right title-bar button checks the title and content, then
 * an AsyncTask decodes and downsamples the images, writes title, content and image tags into
 * mediaNotice, and posts a message so mHandler starts the preview activity on the main thread.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AlbumGridImageAdapter;
import com.android.SYKnowingLife.Base.Views.AlbumMultiSelectActivity;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.KLGridView;
import com.android.SYKnowingLife.Base.Views.PhotoChooseWindow;
import com.android.SYKnowingLife.Base.Views.SmiliesEditText;
import com.android.SYKnowingLife.Core.Utils.BitmapUtils;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeImage;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeInvest;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeSale;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeVote;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布图文编辑页
 */
public class MediaNoticePublishTwoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Assigned only after initView in onCreate; goBack uses it as the owner of the confirmation
	 * dialog.
	 */
	private Context mContext;
	private View view;
	/**
	 * 选择照片
	 */
	private static final int CAMERA_CAPTURE = 1;
	private static final int CAMERA_SELECT = 2;
	/**
	 * Set just before the camera intent starts, so onActivityResult can fall back to it when the
	 * camera returns no data or no URI.
	 */
	private File photoFile;// 拍摄出来的图片文件
	/**
	 * 图片集合
	 */
	private KLGridView gvImg;
	/**
	 * 图片集合Adapter
	 */
	private AlbumGridImageAdapter gridAdapter;
	/**
	 * Image paths shown in the grid; any entry containing "default" is treated as the add-photo
	 * placeholder and skipped wherever real images are needed.
	 */
	private ArrayList<String> bmpZipList = new ArrayList<String>();
	/**
	 * Decoded bitmaps, cleared and refilled on the AsyncTask worker thread each time a preview is
	 * built.
	 */
	private List<Bitmap> bmpList;

	/**
	 * Put at the start of every paragraph that filterTextToHtml emits.
	 */
	private static String space = "    　　" ;// 首行缩进两个字符，这里使用的是\u3000的全角空格。
	private static String space_half = "&nbsp;";
	private static String split = "\n";
	
	/**
	 * 图文实体
	 */
	private MciMediaNoticeText mediaNotice;
	/**
	 * Not read by this screen; it is passed on unchanged to the preview activity.
	 */
	private String FSCID;
	private SmiliesEditText edtContent;// 内容

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initView and before the title is set, because both use the
		// lists and the entity it creates.
		view = loadContentView(R.layout.media_article_content_activity_layout);
		initData();
		initView(view);
		mContext = this;
		this.setContentLayoutVisible(true);
		this.setProgressBarVisible(false);
		this.setTitleBarVisible(true);
		this.showTitleBar(true, true, true);
		// The right-hand text becomes the button that triggers onRightClick; getFSName throws if
		// the intent carried no notice.
		this.setTitleBarText("", mediaNotice.getFSName(), "预览");
		this.setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		FSCID = intent.getStringExtra("FSCID");
		// 图文类型
		int type = intent.getIntExtra("mediaType", 1);
		// 分别获取不同类型的图文实体
		mediaNotice = getAritcle(type, intent);

		// Replaces the list created at the field, so the adapter in initView is built over this
		// new instance.
		bmpZipList = new ArrayList<String>();
		bmpList = new ArrayList<Bitmap>();
		
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView(View view) {
		// 首行判断，默认显示照片预览
		bmpZipList.add("camera_default");
		gridAdapter = new AlbumGridImageAdapter(this, bmpZipList);
		// 图片集合
		gvImg = (KLGridView) view
				.findViewById(R.id.gv_media_article_context_img);
		gvImg.setNumColumns(4);
		gvImg.setAdapter(gridAdapter);
		gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Only the last tile reacts to a tap. With 7 images plus the placeholder the size
				// is 8, so the chooser still opens; the toast appears only when the size exceeds
				// 8.
				if (position == bmpZipList.size() - 1) {
					if (bmpZipList.size() > 8) {
						showToast("最多只能添加8张图片");
						return;
					}
					showChoiceWin();
				}
			}
		});
		// 内容
		edtContent = (SmiliesEditText) view.findViewById(R.id.media_article_content_text);
		/** 设置内容获取焦点，获取滚动条焦点，可以滑动 */
		edtContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Keeps a scrolling parent from taking the gesture while the user scrolls inside
				// the text box; ACTION_UP releases it, and returning false lets the EditText still
				// handle the event.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 弹出相机和相册选择框
	 */
	private void showChoiceWin() {
		final PhotoChooseWindow getPhotoView = new PhotoChooseWindow(
				MediaNoticePublishTwoActivity.this, getResources().getString(
						R.string.select_from_camera), getResources()
						.getString(R.string.select_from_storage));
		getPhotoView.show();
		/** 照相 */
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				takePhotoFromCamera();
				getPhotoView.dismiss();
			}
		});
		/** 从相册选择 */
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhotoFromGallery();
				getPhotoView.dismiss();
			}
		});
	}

	/**
	 * 从相机获取图片
	 */
	private void takePhotoFromCamera() {
		// The camera writes straight to external storage, so without mounted storage no file can
		// be created and only a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoFile = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera/" + getPhotoFileName());
			// EXTRA_OUTPUT makes the camera save the full-size image to photoFile instead of
			// returning a thumbnail in the result.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, CAMERA_CAPTURE);
		} else {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 用当前时间给取得的图片命名
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Yields "IMG_" followed by date and time to the second, plus ".jpg"; two captures in the
		// same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 从相册获取图片
	 */
	private void takePhotoFromGallery() {
		Intent dataIntent = new Intent(MediaNoticePublishTwoActivity.this, AlbumMultiSelectActivity.class);
		Bundle dataBundle = new Bundle();
		// The placeholder is stripped so the picker receives only real paths to show as already
		// selected; PhotoCount caps the selection at 8.
		ArrayList<String> list = getIntentArrayList(bmpZipList);
		dataBundle.putStringArrayList("dataList", list);
		dataBundle.putInt("PhotoCount", 8);
		dataIntent.putExtras(dataBundle);
		startActivityForResult(dataIntent, CAMERA_SELECT);
	}
	
	/**
	 * 复制一份图片数组，去掉包含有default字样的项，以便后面对集合操作不影响bmpZiplist
	 * 
	 * @param dataList
	 * @return
	 */
	private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
		ArrayList<String> tDataList = new ArrayList<String>();
		for (String item : dataList) {
			// Any entry containing the text "default", not just the placeholder, is removed; the
			// input list is never modified.
			if(!item.contains("default")){
				tDataList.add(item);
			}
		}
		return tDataList;
	}

	/**
	 * 获取标题
	 * 
	 * @return
	 */
	private String getArticleTitle() {
		EditText et_title = (EditText) view.findViewById(R.id.et_title);
		String title = et_title.getText().toString();
		return title;
	}
	
	/**
	 * 获取文章内容，转化为html格式
	 * 
	 * @return
	 */
	private String getArticleContent() {
		String content = "";
		content = edtContent.getText().toString();
		return filterTextToHtml(content);
	}
	
	/**
	 * 格式化html
	 */
	private String filterTextToHtml(String txt) {
		String content = "";
		// An empty string returns "" at once; a null argument would throw here.
		if(txt.equals("")){
			return content;
		}
		// 去掉&nbsp;后按行拆分
		String[] array = txt.replace(space_half, "").split(split);
		for (int i = 0; i < array.length; i++) {
			if(!array[i].equals("")){
				content += "<p>"+space+array[i]+"</p>";
			}
		}
		return content;
	}

	/**
	 * 根据不同的图文类别获取不同类型的实体类
	 * 
	 * @param type
	 * @return
	 */
	private MciMediaNoticeText getAritcle(int type, Intent intent) {
		MciMediaNoticeText noticeArticle ;
		// Every case reads the same extra and only the cast differs, so the stored object must
		// match the type for that number or a ClassCastException is thrown; unknown numbers fall
		// back to the plain type.
		switch (type) {
		case 1:// 普通图文
			noticeArticle = (MciMediaNoticeText) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 2:// 订阅图文
			noticeArticle = (MciMediaNoticeText) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 3:// 投票图文
			noticeArticle = (MciMediaNoticeVote) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 4:// 投资图文
			noticeArticle = (MciMediaNoticeInvest) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 5:// 活动图文
			noticeArticle = (MciMediaNoticeActive) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		case 6:// 特卖图文
			noticeArticle = (MciMediaNoticeSale) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		default:
			noticeArticle = (MciMediaNoticeText) intent.getSerializableExtra("mediaNoticeArticle");
			break;
		}
		return noticeArticle;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CAMERA_CAPTURE:
			// A cancelled capture leaves the grid unchanged.
			if (resultCode != RESULT_OK) {
				break;
			}
			String img_path;
			if (data != null) {
				Uri uri = data.getData();
				if (uri == null) {
					uri = Uri.fromFile(photoFile);
				}
				Log.v("CAMERA_CAPTURE", uri.toString());
				// Build.VERSION.SDK is the API level as a string; below 17 the path is found
				// through managedQuery, otherwise through the ContentResolver.
				if (Integer.parseInt(Build.VERSION.SDK) < 17) {
					img_path = getRealPathFromURIByManagedQuery(uri);
					if (img_path != null)
						reSetDefaultBmp(img_path);
				} else {
					img_path = getRealPathFromURI(uri);
					if (img_path != null)
						reSetDefaultBmp(img_path);
				}
			} else {
				// With no result intent the photo can only be in the file passed as EXTRA_OUTPUT.
				img_path = photoFile.getPath();
				if (img_path != null)
					reSetDefaultBmp(img_path);
			}
			break;
		case CAMERA_SELECT:
			// The result code is not checked here; a returned list replaces the grid contents,
			// with the placeholder added back only when fewer than 8 images were picked.
			if(data != null){
				// 返回的图片地址数组
				ArrayList<String> tDataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
				if(tDataList != null ){
					if(tDataList.size() < 8){
						tDataList.add("camera_default");
					}
					gridAdapter.addList(tDataList);
				}
			}
			break;
		}
	}

	private void reSetDefaultBmp(String img_path) {
		// Example: two images plus the placeholder become two, the new path makes three, and a new
		// placeholder makes four; at 8 images no placeholder is added.
		ArrayList<String> tBmpZipList = getIntentArrayList(bmpZipList);
		tBmpZipList.add(img_path);
		if(tBmpZipList.size() < 8){
			tBmpZipList.add("camera_default");
		}
		gridAdapter.addList(tBmpZipList);
	}

	public String getRealPathFromURIByManagedQuery(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		// A URI the provider cannot query is taken as a file URI and its path is returned
		// directly.
		if (cursor == null) {
			return contentUri.getPath();
		}
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// The result of moveToFirst is not checked, so an empty cursor makes getString fail.
		cursor.moveToFirst();

		String res = cursor.getString(column_index);

		try {
			// Cursors from managedQuery are closed by the activity; this closes one by hand only
			// below API 14.
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				cursor.close();
			}
		} catch (Exception e) {

		}

		return res;
	}

	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor == null) {
			return contentUri.getPath();
		}
		// When the query returns no row, null is returned and the caller adds nothing to the grid.
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		try {
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				cursor.close();
			}
		} catch (Exception e) {

		}

		return res;
	}

	/**
	 * 按路径解码并压缩图片，返回一个新的Bitmap
	 * 
	 * @param path
	 *            图片路径
	 * @return
	 * @throws FileNotFoundException
	 */
	private Bitmap decodeUri(String path) throws FileNotFoundException {
		// 设置要生成图片的大小
		final int REQUIRED_SIZE = 400;

		// 只解码图片尺寸
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);

		// 计算缩放比例
		int width_tmp = o.outWidth;
		int height_tmp = o.outHeight;
		int scale = 1;
		// Halves both sides while both halves stay at least 400. Example: 1600x1200 gives 800x600
		// with scale 2, then stops because 300 is under 400, so the bitmap decodes at about
		// 800x600. If the bounds cannot be read the sizes are negative and scale stays 1.
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// 解码到所需要的大小
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// inSampleSize makes the decoder skip pixels, so only the reduced bitmap is held in
		// memory.
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, o2);
	}

	/**
	 * 预览整篇图文，传递到预览页面
	 * 
	 * @param title
	 * @param content
	 */
	private void previewArticle(String title, final String content) {
		// 在后台解码并保存图片
		new AsyncTask<String, Void, ArrayList<String>>() {

			@Override
			protected void onPostExecute(ArrayList<String> result) {
				super.onPostExecute(result);
				// 处理结束，发消息打开预览页
				Message message = mHandler.obtainMessage();
				message.what = PREVIEW_ARTICLE;
				// 传递本地图片地址
				message.obj = result;
				mHandler.sendMessage(message);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected ArrayList<String> doInBackground(String... arg0) {
				String mTitle = arg0[0];
				String mContent = arg0[1];
				/**
				 * 图片
				 */
				List<MciMediaNoticeImage> LImages = new ArrayList<MciMediaNoticeImage>();
				// 传给预览页的本地图片地址
				ArrayList<String> pathList = new ArrayList<String>();

				// bmpList is shared with the activity and rebuilt from the current paths on each
				// preview.
				bmpList.clear();
				for (String item : bmpZipList) {
					if(!item.contains("default")){
						try {
							bmpList.add(decodeUri(item));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
				
				// 遍历解码出的图片
				for (int i = 0; i < bmpList.size(); i++) {
					MciMediaNoticeImage noticeImage = new MciMediaNoticeImage();
					// 转化成字符串
					String picture = BitmapUtils.bitmapToString(bmpList.get(i));
					// 图片标志，之后拼接到FContent中
					noticeImage.setFTagName("<--img"+i+"-->");
					noticeImage.setFUrl(picture);
					LImages.add(noticeImage);
					// 设置本地sd卡地址到集合中
					String path = BitmapUtils.savePicToSdcard(bmpList.get(i),"/sdcard/Android/data/com.android.KnowingLife/",System.currentTimeMillis() + ".jpg");
					pathList.add(path);
					
					mediaNotice.setLImages(LImages);
					mContent += noticeImage.getFTagName();
				}
				// mediaNotice is changed on the worker thread; the handler reads it only after
				// this method returns.
				mediaNotice.setFTitle(mTitle);
				mediaNotice.setFContent(mContent);
				return pathList;
			}
		}.execute(title, content);
	}

	/**
	 * 已编辑内容监听
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the same discard confirmation as the title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}
	
	/**
	 * 提示页面
	 */
	AppBaseDialog dialog = null;
	private void goBack() {
		String title = getArticleTitle();
		String content = getArticleContent();
		// Content is the HTML produced by filterTextToHtml, so text made only of line breaks
		// counts as empty; the title is not trimmed here.
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
			finish();
		} else {
			dialog = new AppBaseDialog(mContext, "提示",
											R.style.MyDialog,
											"是否放弃编辑返回上一层？",
											"确定", "取消",
											new AppBaseDialog.DialogListener() {
												public void onPositive() {
													if(dialog != null){
														dialog.dismiss();
													}
													finish();
												}
												public void onNegative() {
													if(dialog != null){
														dialog.dismiss();
													}
												}
											});
			dialog.show();
		}
	}

	/**
	 * Message codes for mHandler.
	 */
	private final int refreshGridAdapter = 0;
	private final int PREVIEW_ARTICLE = 2;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case refreshGridAdapter:
				// 重新设置GridView的列数
				gvImg.setStretchMode(KLGridView.NO_STRETCH);
				gvImg.setNumColumns(4);
				break;
			case PREVIEW_ARTICLE:
				Intent intent = new Intent();
				// 传递选择的图片
				ArrayList<String> pathList = (ArrayList<String>) msg.obj;
				intent.putStringArrayListExtra("imagePathList", pathList);
				intent.putExtra("FSCID", FSCID);
				intent.putExtra("mediaNotice", mediaNotice);
				intent.setClass(MediaNoticePublishTwoActivity.this, MediaNoticePublishPreviewActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	
	@Override
	public void onSuccess(String mTag, MciResult result) {
		
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		
	}

	@Override
	public void onLeftClick() {
		goBack();
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		// The 22-character limit is checked after trimming; content is trimmed after its
		// conversion to HTML.
		String title = getArticleTitle().trim().toString();
		String content = getArticleContent().trim().toString();
		if (TextUtils.isEmpty(title)) {
			showToast("请输入标题");
		} else if (title.length() > 22) {
			showToast("标题不能超过22个字");
		} else if (TextUtils.isEmpty(content)) {
			showToast("请输入内容");
		} else {
			// The preview starts from the handler only after the background work finishes, after
			// this activity has already been asked to finish.
			previewArticle(title, content);
			finish();
		}
	}
}
