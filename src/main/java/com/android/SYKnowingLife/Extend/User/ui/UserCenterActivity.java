/*
 * Shows the stored profile of the logged-in user and lets them change user name, real name,
 * gender, area and avatar, or log out. initData reads the user from UserUtil and fills every view,
 * and it runs on create, on resume and after each successful update. Each edit records its kind in
 * flag, keeps the typed or picked value in a field, and posts PostSysUserInfo through
 * KLApplication.doRequest. onSuccess uses flag to copy that value into userInfo, saves it, redraws
 * and broadcasts "changInfoCenter". The avatar goes through camera or gallery, then crop, then a
 * Base64 upload as PostSysUserHead.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.Codec.BASE64Decoder;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.AreaWheel;
import com.android.SYKnowingLife.Base.Views.OnSelectAreaDialogListener;
import com.android.SYKnowingLife.Base.Views.PhotoChooseWindow;
import com.android.SYKnowingLife.Base.Views.RoundImageView;
import com.android.SYKnowingLife.Base.Views.widget.dialog.AppUserEditDialog;
import com.android.SYKnowingLife.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYKnowingLife.Core.Utils.KitkatImagePathUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUser;
import com.android.SYKnowingLife.Extend.User.LocalBean.ScreenInfo;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.view.EditDialog;
import com.android.SYKnowingLife.Extend.User.view.ShowImageView;
import com.android.SYKnowingLife.KLApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户信息查看界面
 */
public class UserCenterActivity extends BaseActivity implements OnClickListener {
	private RoundImageView userPhoto;
	private LinearLayout llUserName;
	private LinearLayout llBindPhoneNumber;
	private LinearLayout llTrueName;
	private LinearLayout llCompany;
	private LinearLayout llTask;
	private LinearLayout llArea;
	private LinearLayout llGender;
	private LinearLayout llMyInterest;
	private TextView mModifyPassword;
	private PhotoChooseWindow getPhotoView;
	private Button logOut;
	private TextView userName;
	private TextView bindPhoneNumber;
	private TextView userTrueName;
	private TextView userArea;
	private TextView userGender;
	private TextView myGrade;
	private TextView myCoin;
	private TextView myIntegral;
	private ProgressBar pbLoading;
	private ImageView ivSex; // 性别
	private ImageView ivBack; // 返回
	private TextView userCompany;
	private EditDialog mDialog;
	/**
	 * County id picked in selectArea, kept until the PostSysUserInfo reply so onSuccess can write
	 * it into userInfo when flag is 0.
	 */
	private String areaId;
	private AppUserEditDialog appUserEditDialog;
	public static final String IS_UPDATE_DATABASE = "IsUpdateDatabaseV3";
	/* 用来标识请求照相功能的activity */
	public static final int PHOTOHRAPH = 1;
	/* 用来标识请求gallery的activity */
	public static final int PHOTOZOOM = 2;
	/* 用来标识请求截取的activity */
	public static final int PHOTORESOULT = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	/**
	 * Same numbers that show() writes into flag: 0 area, 1 real name, 2 user name, 3 the gender
	 * dialog.
	 */
	final int selectArea_to = 0;
	final int updateUserTrueName_to = 1;
	final int updateUserName_to = 2;
	final int showdialog_to = 3;
	private String strUserName;
	/**
	 * Base64 text of the last cropped avatar, built in onActivityResult and passed to
	 * postUserHead.
	 */
	private String fImage = "";
	/**
	 * Avatar URL returned by the server for PostSysUserHead.
	 */
	private String strUrl = "";
	/**
	 * Province, city and county ids from the last area submit, all empty at first; they are passed
	 * back into AreaWheel on the next selectArea call.
	 */
	private String sProvID = "";
	private String sCityID = "";
	private String sCountryID = "";
	/**
	 * Message 2 shows a waiting dialog, 3 shows the progress bar and 4 hides it; the visibility
	 * checks make repeated messages harmless. initData sends 4 once the area text is set.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				showDialogByStr("请稍后");
				break;
			case 3:
				if (pbLoading.getVisibility() == View.GONE) {
					pbLoading.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if (pbLoading.getVisibility() == View.VISIBLE) {
					pbLoading.setVisibility(View.GONE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Cached user from UserUtil, replaced on every initData call and changed and saved in
	 * onSuccess; while it is null initData leaves the views as they are.
	 */
	@SuppressLint("HandlerLeak")
	private MciUser userInfo; // 用户各种信息

	/**
	 * Logout confirmation, kept in a field so its own listener can dismiss it.
	 */
	private AppBaseDialog mNormalDialog;

	// 设置头像时，存储头像的文件夹目录
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/** 头像文件 */
	private File capturefile;

	/**
	 * initView must run before initData, because initData writes into the views that initView
	 * looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		initView();
		initData();
	}

	/**
	 * Reloads from UserUtil each time the activity comes to the front; on first launch this
	 * follows onCreate's own initData call. onResume already runs on the main thread, so
	 * runOnUiThread runs the Runnable at once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		});
	}

	/**
	 * Binds every view once and routes all clickable rows, the avatar, the back icon and the
	 * logout button to onClick.
	 */
	private void initView() {
		logOut = (Button) findViewById(R.id.main_fragment_app_center_log_out);
		mModifyPassword = (TextView) findViewById(R.id.tv_modifypassword);
		userPhoto = (RoundImageView) findViewById(R.id.user_center_photo);
		userName = (TextView) findViewById(R.id.user_center_tv_user_name);
		bindPhoneNumber = (TextView) findViewById(R.id.user_center_tv_bind_phone_number);
		userTrueName = (TextView) findViewById(R.id.user_center_tv_true_name);
		userArea = (TextView) findViewById(R.id.user_center_tv_area);
		llGender = (LinearLayout) findViewById(R.id.user_center_ll_gender);
		userGender = (TextView) findViewById(R.id.user_center_tv_gender);
		userCompany = (TextView) findViewById(R.id.user_center_tv_company);
		myGrade = (TextView) findViewById(R.id.main_fragment_app_center_my_grade);
		myCoin = (TextView) findViewById(R.id.main_fragment_app_center_my_coin);
		myIntegral = (TextView) findViewById(R.id.main_fragment_app_center_my_integral);
		llUserName = (LinearLayout) findViewById(R.id.user_center_ll_user_name);
		llBindPhoneNumber = (LinearLayout) findViewById(R.id.user_center_ll_bind_phone_number);
		llCompany = (LinearLayout) findViewById(R.id.user_center_ll_company);
		llTask = (LinearLayout) findViewById(R.id.user_center_ll_task);
		llArea = (LinearLayout) findViewById(R.id.user_center_ll_area);
		llTrueName = (LinearLayout) findViewById(R.id.user_center_ll_true_name);
		pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
		llMyInterest = (LinearLayout) findViewById(R.id.user_center_ll_my_qr_code);
		ivSex = (ImageView) findViewById(R.id.main_fragment_app_center_sex);
		ivBack = (ImageView) findViewById(R.id.main_fragement_app_user_center_back);

		llUserName.setOnClickListener(this);
		llCompany.setOnClickListener(this);
		llTask.setOnClickListener(this);
		llArea.setOnClickListener(this);
		llGender.setOnClickListener(this);
		llBindPhoneNumber.setOnClickListener(this);
		llTrueName.setOnClickListener(this);
		mModifyPassword.setOnClickListener(this);
		userPhoto.setOnClickListener(this);
		logOut.setOnClickListener(this);
		llMyInterest.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	/**
	 * Each id opens another screen, starts an edit through show(), starts the avatar choice or
	 * asks to log out.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_fragement_app_user_center_back:
			finish();
			break;
		case R.id.user_center_photo:
			setUserImage();
			break;
		case R.id.user_center_ll_user_name:
			show(2);
			break;
		case R.id.user_center_ll_bind_phone_number:
			startActivity(UserBindPhoneActivity.class);
			break;
		case R.id.user_center_ll_true_name:
			show(1);
			break;
		case R.id.user_center_ll_gender:
			show(3);
			break;
		// 我的区域
		case R.id.user_center_ll_area:
			show(0);
			break;
		// 我的公司
		case R.id.user_center_ll_company:
			startActivity(UserMyCompanyActivity.class);
			break;
		// 我的今日任务
		case R.id.user_center_ll_task:
			startActivity(UserTodayTaskActivity.class);
			break;
		case R.id.tv_modifypassword:
			startActivity(UserAppUpdatePasswordActivity.class);
			break;
		case R.id.main_fragment_app_center_log_out:
			exitLogin();
			break;
		}
	}

	/**
	 * flag is set when the dialog opens, not when it is submitted, and onSuccess reads it when the
	 * reply arrives. It differs from the changeType sent to the server: real name is flag 1 but
	 * changeType 2, user name flag 2 / type 1, gender flag 3 / type 3, area flag 0 / type 4.
	 */
	private void show(int index) {
		switch (index) {
		case 0:
			flag = 0;
			selectArea();
			break;
		case 1:
			flag = 1;
			updateUserTrueName();
			break;
		case 2:
			flag = 2;
			updateUserName();
			break;
		case 3:
			flag = 3;
			selectSex();
			break;
		}
	}

	/*
	 * 退出登录的方法
	 */
	private void exitLogin() {
		// On confirm it sends PostSysUserLogout with no values, closes the tracked activities,
		// clears the local user, opens LoginActivity and finishes; the request is issued before
		// the local data is removed.
		mNormalDialog = new AppBaseDialog(this,
				getString(R.string.string_sure_exit), R.style.MyDialog,
				getString(R.string.string_sure_exit), "确定", "取消",
				new AppBaseDialog.DialogListener() {
					@Override
					public void onPositive() {
						KLApplication.getInstance()
								.doRequest(
										mContext,
										"PostSysUserLogout",
										UserWebParam.paraPostSysUserLogout,
										null, mWebService, mWebService);
						KLApplication.closeActivities();
						// 删除本地用户信息
						UserUtil.getInstance().exit();
						startKLActivity(LoginActivity.class, new Intent());
						mNormalDialog.dismiss();
						finish();
					}

					@Override
					public void onNegative() {
						mNormalDialog.dismiss();
					}
				});
		mNormalDialog.show();
	}

	// 性别
	private List<String> listSexName = new ArrayList<String>();

	// 初始化用户界面数据
	private void initData() {
		// Rebuilt on every call, and clear() keeps the entries from piling up across repeated
		// initData runs. The order 保密, 男, 女 is the order selectSex shows.
		listSexName.clear();
		listSexName.add("保密");
		listSexName.add("男");
		listSexName.add("女");
		userInfo = UserUtil.getInstance().getUserInfo();
		if (userInfo != null) {
			strUserName = userInfo.getFUserName();
			userName.setText(strUserName);
			// The image loads only for a non-empty URL, and the default avatar drawable is shown
			// if loading fails.
			String himg = userInfo.getFHeadURL();
			if (himg != null&&!himg.equals("")) {
				DisplayImageOptions op = new DisplayImageOptions.Builder()
						.showImageOnFail(R.drawable.bg_group_member_avatar_defult)
						.build();
				ImageLoader.getInstance().displayImage(himg, userPhoto, op);
			}

			// 性别显示
			if (userInfo.getFSex().equals("男")) {
				ivSex.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_userinfo_male));
			} else if (userInfo.getFSex().equals("女")) {
				ivSex.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.icon_userinfo_female));
			} else {
				ivSex.setVisibility(View.GONE);
			}
			bindPhoneNumber.setText(userInfo.getFMobiPhone());
			userTrueName.setText(userInfo.getFName());

			// The area name is looked up from the user's FRID, with a placeholder when the lookup
			// gives null; both branches send message 4 to hide the progress bar.
			AreaDatebaseManager.getInstance();
			String strName = AreaDatebaseManager.getAreaInfoName(userInfo
					.getFRID());
			if (strName != null) {
				userArea.setText(strName);
				myHandler.sendEmptyMessage(4);
			} else {
				userArea.setText("选择区域");
				myHandler.sendEmptyMessage(4);
			}

			userGender.setText(userInfo.getFSex());
			// Only the first organisation is shown. updateValue is element 0, so the loop matches
			// at least at index 0; for ["A","B"] the text becomes "A". A null or empty list shows
			// the add-company hint.
			List<String> strCompanyName = userInfo.getLOrgan();
			String updateValue = "";
			if (strCompanyName != null && strCompanyName.size() > 0) {
				updateValue = strCompanyName.get(0);
			}
			if (strCompanyName != null && strCompanyName.size() > 0) {
				for (int i = 0; i < strCompanyName.size(); i++) {
					String strCompanyDefaultName = strCompanyName.get(i);
					if (updateValue.equals(strCompanyDefaultName)) {
						userCompany.setText(updateValue);
					}
				}
			}else{
				userCompany.setText("可以添加公司");
			}
			// Numeric coin and score become text through string concatenation.
			myGrade.setText(userInfo.getOUserGrade().getFName());
			myCoin.setText(userInfo.getFCoin()+"");
			myIntegral.setText(userInfo.getFScore() + "");
		}
	}

	// 用户头像编辑----------------------------------------------------------------
	String fileName = "";
	/**
	 * PhotoChooseWindow offers camera or storage; each button starts its flow and then closes the
	 * window.
	 */
	private void setUserImage() {
		getPhotoView = new PhotoChooseWindow(this, getResources().getString(
				R.string.select_from_camera), getResources().getString(
				R.string.select_from_storage));
		getPhotoView.show();
		getPhotoView.getPhotoByCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
				getPhotoView.dismiss();
			}
		});
		getPhotoView.getPhotoByStorage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				localPhoto();
				getPhotoView.dismiss();
			}
		});

	}
	/** 调用摄像头拍摄照片 */
	private void takePhoto() {
		// 判断SD卡是否已挂载
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The camera is told to write the full image into capturefile via EXTRA_OUTPUT, and
			// fileName keeps its name so onActivityResult can find it. Without mounted storage
			// only a toast is shown and nothing is launched.
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			capturefile = new File(PHOTO_DIR, getPhotoFileName());
			// 当前处理的文件名
			fileName = capturefile.getName();
			// 内存卡中设置照片路径Uri
			try {
				// Creates the empty target first; if this throws, EXTRA_OUTPUT is left unset but
				// the camera is still started.
				capturefile.createNewFile();
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(capturefile));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			startActivityForResult(captureIntent, PHOTOHRAPH);
		} else {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
		}
	}

	/** 用当前时间命名图片名称 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// 获取当前时间
		Date date = new Date(System.currentTimeMillis());
		// 进行格式设定
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		// Yields names like IMG_yyyyMMdd_HHmmss.jpg, with the quoted IMG kept as literal text; two
		// captures in the same second get the same name.
		return dateFormat.format(date) + ".jpg";
	}

	/** 从本地相册获取图片 **/
	private void localPhoto() {
		// Below API 19 the GET_CONTENT picker is used; from 19 on, ACTION_OPEN_DOCUMENT with
		// CATEGORY_OPENABLE. Both return under PHOTOZOOM.
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion < 19) {
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setAction("android.intent.action.GET_CONTENT");
			intent.setType("image/*");
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, PHOTOZOOM);
		} else {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, PHOTOZOOM);
		}

	}

	/**
	 * Runs a chain: PHOTOHRAPH or PHOTOZOOM leads to startPhotoZoom, whose result comes back as
	 * PHOTORESOULT and is uploaded. A cancel at any step ends the chain.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (resultCode != NONE) {
			if (requestCode == PHOTOHRAPH) {
				// The camera result path is rebuilt from PHOTO_DIR and fileName instead of read
				// from data.
				File picture = new File(PHOTO_DIR + "/" + fileName);
				startPhotoZoom(Uri.fromFile(picture));
			}
		}
		// The gallery and crop steps need data; a null data intent skips both.
		if (data != null) {
			if (requestCode == PHOTOZOOM) {
				startPhotoZoom(data.getData());
			}
			if (requestCode == PHOTORESOULT) {
				Bundle extras = data.getExtras();
				if (null != extras) {
					// Because startPhotoZoom sets return-data, the cropped Bitmap arrives in the
					// "data" extra. The uploaded text comes from bitmaptoString, which encodes the
					// bitmap as PNG.
					Bitmap photo = extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					fImage = bitmaptoString(photo);
					// 上传用户头像
					postUserHead(fImage);
				}
			}
		}
	}

	/** 根据返回的数据，跳转到图片裁剪页面 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a square crop scaled to 110x110 px and returned inline, with the result under
		// PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// From API 19 the uri is turned into a file path by KitkatImagePathUtil and wrapped in a
		// file Uri again; older versions pass the uri as it is.
		if (currentapiVersion >= 19) {
			String url = KitkatImagePathUtil.getPath(mContext, uri);
			intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
		} else {
			intent.setDataAndType(uri, "image/*");
		}

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 110);
		intent.putExtra("outputY", 110);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	/**
	 * 
	 * 将bitmap转换成bitmap64编码
	 * 
	 * @param bitmap
	 * @return
	 */
	public static String bitmaptoString(Bitmap bitmap) {
		// 将Bitmap转换成字符串
		String string = null;
		// PNG is lossless, so quality 100 has no effect. Base64.DEFAULT breaks the output into
		// lines, so the string sent contains newline characters.
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return string;
	}

	// 选择区域
	private void selectArea() {
		// The wheel is seeded with the last submitted ids and needs screenheight set before
		// initAreaPicker. An empty name shows a prompt. Otherwise the three ids are stored even
		// when one is empty, and a post with changeType 4 happens only when all three are set:
		// ("p","c","") gives a toast and no request. The dialog can't be cancelled, and it closes
		// on every submit.
		final AreaWheel dialog = new AreaWheel(this, sProvID, sCityID, sCountryID);
		ScreenInfo screenInfo = new ScreenInfo(this);
		dialog.screenheight = screenInfo.getHeight();
		dialog.initAreaPicker();
		dialog.setListener(new OnSelectAreaDialogListener() {
			@Override
			public void onSubmit(String areaNames, String areaID1, String areaID2,
					String areaID3) {
				if (areaNames.trim().equals("")) {
					userArea.setText("请选择区域信息");
				} else {
					sProvID = areaID1;
					sCityID = areaID2;
					sCountryID = areaID3;
					if (!areaID1.equals("")) {
						if (!areaID2.equals("")) {
							if (!areaID3.equals("")) {
								areaId = sCountryID;
								postUserInfo(4, sCountryID);
							} else {
								ToastUtils.showMessage("请至少输入区、县级的区域");
							}
						} else {
							ToastUtils.showMessage("请至少输入区、县级的区域");
						}
					} else {
						ToastUtils.showMessage("请至少输入区、县级的区域");
					}
				}
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	// 修改用户名
	private void updateUserName() {
		// Minimum length depends on StringUtils.isChineseByStr: when it is true the input needs 2
		// characters, otherwise 4, so "abc" is rejected. Only the minimum is checked here. A short
		// input returns before dismiss, so the dialog stays open; a valid one is kept for
		// onSuccess and posted with changeType 1.
		appUserEditDialog = new AppUserEditDialog(this, R.style.MyDialog,
				getString(R.string.user_center_string_edit_user_name),
				"最少输入2-8个中文或者4-16个英文开头的字符", userName.getText().toString(),
				new EditDialogListener() {
					@Override
					public void onEditSure(String content) {
						// 中文最少2个字符，其他最少4个字符
						if (StringUtils.isChineseByStr(content.toString())) {
							if(content.length()<2){
								ToastUtils.showMessage("最少输入2个字符");
								return;
							}
						} else {
							if(content.length()<4){
								ToastUtils.showMessage("最少输入4个字符");
								return;
							}
						}
						updateUserName = content;
						postUserInfo(1,content);
						appUserEditDialog.dismiss();
					}

					@Override
					public void onEditCancel() {
						appUserEditDialog.dismiss();
					}
				});
		appUserEditDialog.show();
	}

	// 修改姓名
	private void updateUserTrueName() {
		// No check on the content: whatever is entered, even empty text, is kept for onSuccess and
		// posted with changeType 2.
		mDialog = new EditDialog(this, R.style.MyDialog,
				getString(R.string.user_center_string_edit_user_true_name),
				"请输入姓名", userTrueName.getText().toString(),
				new EditDialogListener() {
					@Override
					public void onEditSure(String content) {
						updateUserTrueName = content;
						postUserInfo(2,content);
						mDialog.dismiss();
					}

					@Override
					public void onEditCancel() {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}

	// 启动到另一个Activity
	private void startActivity(Class<?> toClass) {
		Intent i = new Intent();
		i.setClass(UserCenterActivity.this, toClass);
		startActivity(i);
	}

	/* 将base64转换成bitmap编码 */
	public static Bitmap getBitMap(String bitmapStr) throws IOException {
		Bitmap bm = null;
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] b = decoder.decodeBuffer(bitmapStr);
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(b);
			bm = BitmapFactory.decodeStream(bis);
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}
	/**
	 * 1,2,3,4 1表示 更改名称 2表示 更改姓名 3表示 更改性别 4表示 更改区域
	 * @param changeType 1修改用户名,2修改姓名,3修改性别,4修改区域
	 * @param msg
	 */
	private void postUserInfo(int changeType ,String msg) {
		// Replies reach onSuccess or onFailed through mWebService, matched by the tag
		// "PostSysUserInfo"; values are sent in the order changeType, text.
		Object[] values = { changeType,msg};
		KLApplication.getInstance().doRequest(mContext,
				"PostSysUserInfo",
				UserWebParam.paraPostSysUserInfo, values, mWebService,
				mWebService);
	}

	private void postUserHead(String fImage) {
		// Sends the Base64 avatar alone; the reply is matched by the tag "PostSysUserHead".
		Object[] values = { fImage };
		KLApplication.getInstance().doRequest(mContext,
				"PostSysUserHead",
				UserWebParam.paraPostSysUserHead, values, mWebService,
				mWebService);
	}
	/**
	 * Edit kind 0–3 set by show() and read by onSuccess; the three strings below hold the pending
	 * values for name, real name and gender.
	 */
	int flag;
	private String updateUserName = "";
	private String updateUserTrueName = "";
	private String updateSex ="";
	/**
	 * 更新用户各种信息后，可在此捕获界面需要操作的逻辑
	 *
	 * @param mTag 网络请求的标志
	 * @param response
	 */
	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Both tags broadcast this intent locally. On success it is sent twice, and it is also
		// sent when the server reports failure.
		Intent intent = new Intent("changInfoCenter");
		if (mTag.equals("PostSysUserInfo")) {
			if (response.getSuccess()) {
				Toast.makeText(this, R.string.user_center_string_sava_user_name,Toast.LENGTH_SHORT).show();
				// Applies the pending value for the edit in flag. Areas store only FRID and user
				// names only FUserName; their text comes from the initData call below.
				switch (flag) {
				case 0://更新区域
					userInfo.setFRID(areaId);
					break;
				case 1://更新姓名
					userInfo.setFName(updateUserTrueName);
					userTrueName.setText(updateUserTrueName);
					ToastUtils.showMessage("修改成功");
					break;
				case 2://更新用户名
					userInfo.setFUserName(updateUserName);
					break;
				case 3://更新性别
					if (updateSex.equals("男")) {
						ivSex.setVisibility(View.VISIBLE);
						ivSex.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.icon_userinfo_male));
					} else if (updateSex.equals("女")) {
						ivSex.setVisibility(View.VISIBLE);
						ivSex.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.icon_userinfo_female));
					} else {
						ivSex.setVisibility(View.GONE);
					}

					SharedPreferencesUtil.setIntValueByKey("update_sex",sexIndex);
					userInfo.setFSex(updateSex);
					break;
				}
				// Saved before initData, because initData reloads the user from UserUtil and would
				// otherwise show the old values.
				UserUtil.getInstance().insertOrUpdateUserInfo(userInfo);
				initData();
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						intent);
			} else {
				ToastUtils.showMessage(response.getMsg());
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else if (mTag.equals("PostSysUserHead")) {
			if (response.getSuccess()) {
				// The returned content is the new avatar URL, stored as both the small and the big
				// head URL.
				strUrl = (String) response.getContent();
				userInfo.setFHeadURL(strUrl);
				userInfo.setFHeadURLBig(strUrl);
				UserUtil.getInstance().insertOrUpdateUserInfo(userInfo);
				new ShowImageView(mContext).setPicture(userPhoto, strUrl,
						R.drawable.bg_group_member_avatar_defult);
				Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
				initData();
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						intent);
			} else {
				ToastUtils.showMessage(response.getMsg());
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("PostSysUserInfo")) {
			ToastUtils.showMessage("您输入的格式有误~");
		}
	}

	/**
	 * Title bar callbacks required by BaseActivity; this screen does nothing for them.
	 */
	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	/**
	 * Value saved under "update_sex" in preferences when a gender change succeeds.
	 */
	private int sexIndex;

	// 选择性别----------------------------------------------------------------------------------
	private void selectSex() {
		// Runs only after initData has filled listSexName. The adapter shows each entry as one
		// 17dip line across the full width, and any error while styling a row is ignored.
		if (listSexName.size() > 0) {
			final List<String> bsNameList = new ArrayList<String>();
			bsNameList.addAll(listSexName);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, bsNameList) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					try {

						String url = getItem(position).toString();
						TextView tv = (TextView) v;
						tv.setText(url);
						tv.setSingleLine();
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
						tv.setLayoutParams(new AbsListView.LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
					} catch (Exception e) {
					}
					return v;
				}
			};
			final Dialog filterDialog = new Dialog(this,
					com.KnowingLife.Core.R.style.Theme_UMDialog);
			filterDialog.setTitle("请选择");
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.my_alertdialog, null);
			final ListView listView = (ListView) view
					.findViewById(R.id.mycustomdialog_lv);
			listView.setAdapter(adapter);
			listView.setFocusable(true);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1,
						int pos, long id) {
					// Posts the chosen text, for example "男", with changeType 3 and keeps it in
					// updateSex so onSuccess can set the icon and save it.
					final String str = bsNameList.get(pos);

					postUserInfo(3,str);
					updateSex = str;
					filterDialog.dismiss();

				}
			});
			filterDialog.setContentView(view);
			filterDialog.show();
		}
	}
}
