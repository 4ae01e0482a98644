/*
 * Collects the fields for a new site, checks them and sends them to the server in one web request.
 * onCreate reads the user's name, phone and area, plus the business-type list, before it builds
 * the views, so the form starts filled in. Each row opens an edit dialog, a picker or another
 * activity, and the result goes into a row TextView or into fields such as siteMemo, selectFDDID,
 * rid and fImage, which PostSiteCreate reads back. The head image goes from the camera or the
 * gallery through a crop activity and ends up as a Base64 PNG in fImage. onSuccess and onFailed
 * clear the isLoading guard that PostSiteReg sets.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.android.SYKnowingLife.Base.Views.widget.dialog.EditDialogListener;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciDataDict;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.LocalBean.ScreenInfo;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;
import com.android.SYKnowingLife.Extend.User.view.EditDialog;
import com.android.SYKnowingLife.Extend.User.view.GetPhotoView;
import com.android.SYKnowingLife.KLApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * (建立站点 及创建公众号)
 *
 */
public class CreateSiteActivity extends BaseActivity {

	/**
	 * NONE is 0, the same value as Activity.RESULT_CANCELED, so onActivityResult uses it to drop
	 * cancelled results.
	 */
	public static final int NONE = 0;
	/**
	 * Request codes for startActivityForResult: 1 is the camera shot, 2 is a gallery pick that
	 * still needs cropping, 3 is the crop result and 4 is the description editor.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final int SITEMEMOCODE = 4;// 描述编码

	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Camera output folder, fixed when the class loads; takePhoto creates files here and
	 * onActivityResult rebuilds the same path from fileName.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	
	private RelativeLayout rlSiteName;
	private RelativeLayout rlSiteBusiness;
	private RelativeLayout rlSiteMemo;
	private RelativeLayout rlSiteArea;
	private RelativeLayout rlSiteContact;
	private RelativeLayout rlSiteMobile;
	private Button btnCreateSite;// 提交创建组织按钮
	private TextView tvSiteName;
	private TextView tvSiteBusiness;
	private TextView tvSiteMemo;
	private TextView tvSiteArea;
	private TextView tvSiteContact;
	private TextView tvSiteMobile;

	/**
	 * Shows the placeholder head at first and the cropped image once the PHOTORESOULT result has
	 * been handled.
	 */
	private ImageView ivSiteHead;
	/**
	 * Set only in takePhoto; its name is copied to fileName for the later camera result.
	 */
	private File capturefile;
	private EditDialog mDialog;

	/**
	 * The last province, city and county IDs picked in the area wheel, passed back into AreaWheel
	 * so the picker reopens at the previous choice.
	 */
	private String sProvID = ""; // 记录provid
	private String sCityID = ""; // 记录cityid
	private String sCountryID = "";

	/**
	 * Filled from the SITEMEMOCODE result and sent as the second request value; empty until the
	 * description screen returns.
	 */
	private String siteMemo = "";// 站点描述
	private String myName = "";
	private String mobilePhone = "";
	/**
	 * Placeholder label for the area row; PostSiteCreate compares the area label against this
	 * exact text, and initData swaps it for the user's area name when one is found.
	 */
	private String strAreaName = "未选择区域(必选)";// 单位地址
	/**
	 * Base64 PNG of the cropped head image; stays empty if no image is chosen and is then sent
	 * empty.
	 */
	private String fImage = "";
	/**
	 * The two lists are filled in the same loop in initData, so index i of one matches index i of
	 * the other; selector relies on that.
	 */
	private List<MciDataDict> listAllBusinessData = new ArrayList<MciDataDict>();
	private List<String> listBussinessName = new ArrayList<String>();
	private String selectBusiness = "";
	/**
	 * Business dictionary ID sent with the request; empty string means no business was chosen.
	 */
	private String selectFDDID = "";
	/**
	 * Area ID sent to the server; stays null unless initData finds an area name for the user or
	 * the wheel returns a full selection.
	 */
	private String rid;// 区域id

	private ProgressDialog progressDialog;
	/**
	 * Guards against a second submit while a request is in flight; set in PostSiteReg and cleared
	 * in onSuccess and onFailed.
	 */
	private boolean isLoading = false;
	/**
	 * Name of the last capture file; onActivityResult needs it because the camera result may come
	 * back with no intent data.
	 */
	String fileName = "";
	private ImageView mBtnBack;// 返回按钮
	private AppBaseDialog mNormalDialog;
	private GetPhotoView getPhotoView;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initData must run before initView, because initView writes myName, mobilePhone and
		// strAreaName into the rows.
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	/******************************************************
	 * @Title: initView
	 * @Description:初始化布局
	 * @param:
	 * @return: void
	 * @throws
	 ******************************************************/
	private void initView() {

		View view = loadContentView(R.layout.site_create_layout);// 设置布局
		showTitleBar(true, true, true);
		setTitleBarText("", getResources()
				.getString(R.string.site_create_title), "");
		getContainerView()
				.setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);

		tvSiteName = (TextView) view.findViewById(R.id.site_create_tv_set_sitename);
		ivSiteHead = (ImageView) view.findViewById(R.id.site_create_head_img);
		// An empty image address is passed, so the loader shows the default head drawable until a
		// cropped image replaces it.
		AsyncImageLoader task = new AsyncImageLoader(
				getApplicationContext());
		task.LoadImage(ivSiteHead, "",
				R.drawable.icon_more_account_head, 180, 180,
				10);
		ivSiteHead.setOnClickListener(this);
		tvSiteBusiness = (TextView) view.findViewById(R.id.site_create_tv_set_sitebusiniess);
		tvSiteMemo= (TextView) view.findViewById(R.id.site_create_tv_set_sitedescript);
		tvSiteArea= (TextView) view.findViewById(R.id.site_create_tv_set_areainfo);
		tvSiteContact= (TextView) view.findViewById(R.id.site_create_tv_set_contact);
		tvSiteMobile= (TextView) view.findViewById(R.id.site_create_tv_set_mobile);

		
		rlSiteName = (RelativeLayout) view.findViewById(R.id.site_create_site_name);
		rlSiteBusiness= (RelativeLayout) view.findViewById(R.id.site_create_site_business);
		rlSiteMemo	= (RelativeLayout) view.findViewById(R.id.site_create_site_descript);
		rlSiteArea	= (RelativeLayout) view.findViewById(R.id.site_create_site_areainfo);
		rlSiteContact	= (RelativeLayout) view.findViewById(R.id.site_create_site_contact);
		rlSiteMobile= (RelativeLayout) view.findViewById(R.id.site_create_site_mobile);	
		
		rlSiteName.setOnClickListener(this);
		rlSiteBusiness.setOnClickListener(this);
		rlSiteMemo.setOnClickListener(this);
		rlSiteArea.setOnClickListener(this);
		rlSiteContact.setOnClickListener(this);
		rlSiteMobile.setOnClickListener(this);

		// 提交创建组织按钮
		btnCreateSite = (Button) view.findViewById(R.id.site_create_btn);
		btnCreateSite.setOnClickListener(this);// 点击事件

		// Contact and mobile start as the logged-in user's values, so a user who never edits them
		// can still pass the non-empty checks.
		tvSiteContact.setText(myName);// 接触人
		tvSiteMobile.setText(mobilePhone);// 手机号
		tvSiteArea.setText(strAreaName);// 地区

	}

	/******************************************************
	 * @Title: initData
	 * @Description:初始化（获取）数据
	 * @param:
	 * @return: void
	 * @throws
	 ******************************************************/
	private void initData() {
		myName = UserUtil.getInstance().getFName();// 获取我的名字（联系人）
		mobilePhone = UserUtil.getInstance().getFMobiPhone();// 获取我的手机号

		// Looks up the area name from the user's stored area ID; rid is taken from the user only
		// when the name is found, so the label and the ID agree.
		String areainfo = AreaDatebaseManager.getAreaInfoName(UserUtil
				.getInstance().getUserInfo().getFRID());//通过地区ID获取地区名称
		if (areainfo == null || areainfo.equals("")) {
//			无数据
		} else {
			strAreaName = areainfo;
			rid = UserUtil.getInstance().getUserInfo().getFRID();
		}
		// The list starts empty, so this always runs once per activity; copies only FDDID and
		// FName into fresh MciDataDict objects and adds the names to the parallel name list.
		if (listAllBusinessData == null || listAllBusinessData.isEmpty()) {
			List<MciDataDict> bsDataDicts = AreaDatebaseManager.getInstance()
					.getBusinessType();
			for (MciDataDict bsDataDict : bsDataDicts) {
				MciDataDict businessData = new MciDataDict();
				businessData.setFDDID(bsDataDict.getFDDID());
				businessData.setFName(bsDataDict.getFName());
				listBussinessName.add(businessData.getFName());
				listAllBusinessData.add(businessData);
			}
		}
	}

	/**
	 * 单击事件
	 */
	public void onClick(View v) {
		// Calls the base handler first so the base class can react to the same click before the
		// row-specific action runs.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.site_create_head_img://设置站点头像
				setSiteHeadImage();
				break;
			case R.id.site_create_site_name://设置站点名称
				InputSiteName();
				break;
			case R.id.site_create_site_business://设置站点所属行业
				selector();
				break;
			// The current description is passed in so the editor opens with it; the edited text
			// comes back under the same "siteMemo" key.
			case R.id.site_create_site_descript://站点描述创建
				Intent i = new Intent(this, SiteCreateDescriptActivity.class);
				i.putExtra("siteMemo", siteMemo);
				startActivityForResult(i, SITEMEMOCODE);
				break;
			case R.id.site_create_site_areainfo://选择地域
				selectArea();
				break;
			case R.id.site_create_site_contact://设置公众号联系人
				InputContact();
				break;
			case R.id.site_create_site_mobile://录入联系电话
				InputMobile();
				break;
			case R.id.site_create_btn://提交创建组织
				PostSiteCreate();
				break;
		}
	}

	/******************************************************
	 * @Title: PostSiteCreate
	 * @Description:提交创建组织
	 * @param:
	 * @return: void
	 * @throws
	 ******************************************************/
	private void PostSiteCreate() {

		// Checks run in this order and each failure shows a toast and stops: name set and not the
		// "必填" placeholder, name at most 10 characters, contact non-empty, mobile non-empty and a
		// valid cell number, then area label not the placeholder.
		String siteName = StringUtils.trim(tvSiteName.getText().toString());	
		
		if (siteName.equals("必填") || StringUtils.isEmpty(siteName)) {
			Toast.makeText(this, R.string.site_name_not_null,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// For example, an 11-character name is rejected here; the name dialog is opened with the
		// same limit of 10.
		if (!siteName.equals("必填") && siteName.length() > 10) {
			Toast.makeText(this, R.string.site_name_not_more,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String siteContact = StringUtils.trim(tvSiteContact.getText().toString());
//		交流人
		if (StringUtils.isEmpty(siteContact)) {
			Toast.makeText(this, R.string.site_contact_not_null,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String siteMobile = StringUtils.trim(tvSiteMobile.getText().toString());
		if (StringUtils.isEmpty(siteMobile)) {
			Toast.makeText(this, R.string.site_mobile_not_null,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!siteMobile.equals("")) {
			if (!StringUtils.isCellPhoneNumber(siteMobile)) {
				Toast.makeText(this, R.string.string_phone_err,
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Only the label is checked here, not rid; the label changes from the placeholder only
		// through initData or a full wheel selection.
		if (tvSiteArea.getText().toString().equals("未选择区域(必选)")) {
			Toast.makeText(this, R.string.string_selectarea_err,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		PostSiteReg(siteName, siteContact, siteMobile);
	}

	/******************************************************
	 * @Title: PostSiteReg
	 * @Description:调取数据（提交创建组织）
	 * @param:
	 * @return: void
	 * @throws
	 ******************************************************/
	private void PostSiteReg(String siteName, String siteContact,
			String siteMobile) {
		// A second tap while the request runs is ignored silently.
		if (!isLoading) {
			isLoading = true;
			progressDialog = ProgressDialog.show(this, null, "正在为您提交信息，请稍候...");
			// Values are passed as a positional array together with
			// ContactWebParam.paraPostSiteReg; business ID, area ID, memo and image come from
			// fields, and the rest from the validated row text.
			Object[] arrParaValues = { siteName, siteMemo, selectFDDID, rid,
					siteContact, siteMobile, fImage };

			// The "PostSiteReg" tag comes back in onSuccess, which checks it before closing the
			// progress dialog.
			KLApplication.getInstance().doRequest(mContext, "PostSiteReg",
					ContactWebParam.paraPostSiteReg, arrParaValues,
					mWebService, mWebService);
		}
	}

	/******************************************************
	 * @Title: selector
	 * @Description: 选择行业
	 * @param:
	 * @return: void
	 * @throws
	 ******************************************************/
	private void selector() {
		// With no business types loaded, tapping the row does nothing.
		if (listBussinessName.size() > 0) {
			final List<String> bsNameList = new ArrayList<String>();
			// A "请选择" entry at position 0 moves each business one place down, so dialog index
			// which maps to listAllBusinessData index which - 1.
			bsNameList.add("请选择");
			bsNameList.addAll(listBussinessName);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					CreateSiteActivity.this,
					android.R.layout.select_dialog_item, bsNameList) {
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					// Any error while restyling is swallowed, and the row is then shown as the
					// base adapter drew it.
					try {
						String citem = getItem(position).toString();
						TextView tv = ((TextView) v);
						tv.setText(citem);
						tv.setSingleLine();
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
					} catch (Exception ex) {
					}

					return v;
				}
			};
			AlertDialog.Builder b = new AlertDialog.Builder(CreateSiteActivity.this);
			DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					String item = bsNameList.get(which);
					// Example: which = 3 shows the third business name and takes its FDDID from
					// listAllBusinessData.get(2); picking position 0 clears both the name and the
					// ID.
					if (!item.equals("请选择")) {
						tvSiteBusiness.setText(item);
						selectBusiness = item;
						selectFDDID = listAllBusinessData.get(which - 1)
								.getFDDID();
					} else {
						tvSiteBusiness.setText("未选择(可选)");
						selectBusiness = "";
						selectFDDID = "";
					}
				}
			};
			b.setInverseBackgroundForced(true);
			View titleView = (View) getLayoutInflater().inflate(
					R.layout.my_alertdialog, null);
			b.setCustomTitle(titleView);
			b.setCancelable(true);
			b.setAdapter(adapter, click);
			b.show();
		}
	}
	
	/*************************************************************************
	 * @Title: setSiteHeadImage
	 * @Description: 选择拍照或，从图库获取
	 * @param:  
	 * @return: void
	 * @throws
	 *************************************************************************/
	private void setSiteHeadImage(){
	 // A new GetPhotoView is built on each tap; the field keeps the current one so the two click
	 // handlers can dismiss it.
	 getPhotoView = new GetPhotoView(this, getResources().getString(
				R.string.select_from_camera), getResources().getString(
				R.string.select_from_storage));
		getPhotoView.show();
//		从拍照获取
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				takePhoto();
				getPhotoView.dismiss();

			}
		});
//		从图库获取
		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				localPhoto();
				getPhotoView.dismiss();

			}
		});
		
	}

	/*************************************************************************
	 * @Title: takePhoto
	 * @Description: 拍照
	 * @param:  
	 * @return: void
	 * @throws
	 *************************************************************************/
	private void takePhoto() {
		// Without mounted external storage there is nowhere to write the capture file, so only a
		// toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The empty file is created before the camera starts, and its Uri is passed as
			// EXTRA_OUTPUT; if creation throws, the camera still starts without that extra.
			capturefile = new File(PHOTO_DIR, getPhotoFileName());
			fileName = capturefile.getName();
			try {
				capturefile.createNewFile();
				i.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(capturefile));
			} catch (IOException e) {
				e.printStackTrace();
			}
			startActivityForResult(i, PHOTOHRAPH);
		} else {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_SHORT).show();
		}

	}
	
	/*************************************************************************
	 * @Title: getPhotoFileName
	 * @Description: 获取照片名称
	 * @param:  
	 * @return: String
	 * @throws
	 *************************************************************************/
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Builds IMG_ followed by an 8-digit date, an underscore and a 6-digit time, then ".jpg";
		// two shots in the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/*************************************************************************
	 * @Title: localPhoto
	 * @Description: 从图库获取
	 * @param:  
	 * @return: void
	 * @throws
	 *************************************************************************/
	private void localPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType(IMAGE_UNSPECIFIED);
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, PHOTOZOOM);
	}

	
	/*************************************************************************
	 * @Title: selectArea
	 * @Description: 选择区域
	 * @param:  
	 * @return: void
	 * @throws
	 *************************************************************************/
	private void selectArea() {
		final AreaWheel selectAreaDialog = new AreaWheel(this,
				sProvID, sCityID, sCountryID);

		// The wheel needs the screen height set before initAreaPicker runs.
		ScreenInfo screenInfo = new ScreenInfo(CreateSiteActivity.this);
		selectAreaDialog.screenheight = screenInfo.getHeight();
		selectAreaDialog.initAreaPicker();
		selectAreaDialog.setListener(new OnSelectAreaDialogListener() {

			@Override
			public void onSubmit(String text, String provID, String cityID, String countyID) {

				// An empty selection restores the previous label and leaves the stored IDs
				// untouched.
				if (text.trim().equals("")) {
					tvSiteArea.setText(strAreaName);
					Toast.makeText(CreateSiteActivity.this, "您还没选择区域，请选择区域",
							Toast.LENGTH_LONG).show();
					return;
				}
				// The IDs are saved before the depth checks, so even a partial choice is where the
				// wheel reopens next time.
				sProvID = provID;
				sCityID = cityID;
				sCountryID = countyID;

				if (!provID.equals("")) {

					if (!cityID.equals("")) {

						// Only a county-level choice closes the wheel and updates the label;
						// spaces in the wheel text become dots, for example "A B C" shows as
						// "A.B.C".
						if (!countyID.equals("")) {
							rid = sCountryID;
							text = text.replace(" ", ".");
							tvSiteArea.setText(text);
							selectAreaDialog.dismiss();
						} else {
							// When the county is missing, rid takes the city ID while the label
							// falls back to strAreaName and the wheel stays open.
							rid = sCityID;
							Toast.makeText(CreateSiteActivity.this,
									"区域精确到县或区！", Toast.LENGTH_LONG).show();
							tvSiteArea.setText(strAreaName);
						}
					} else {
						Toast.makeText(CreateSiteActivity.this, "区域精确到县或区！",
								Toast.LENGTH_LONG).show();
						tvSiteArea.setText(strAreaName);
					}

				} else {
					Toast.makeText(CreateSiteActivity.this, "区域精确到县或区！",
							Toast.LENGTH_LONG).show();
					tvSiteArea.setText(strAreaName);
				}

			}

		});
		// Not cancelable, so the wheel is left only through this listener, which dismisses it only
		// after a county-level choice.
		selectAreaDialog.setCancelable(false);
		selectAreaDialog.show();
	}

	/*************************************************************************
	 * @Title: InputContact
	 * @Description: 设置联系人
	 * @param:  
	 * @return: void
	 * @throws
	 *************************************************************************/
	private void InputContact() {
		String txtContact = "";
		// Prefills the dialog with the current contact text; the result is only written to the
		// row, and PostSiteCreate reads it from there.
		if (tvSiteContact != null && tvSiteContact.getText() != null
				&& !tvSiteContact.getText().equals("")) {
			txtContact = tvSiteContact.getText().toString();
		}
		mDialog = new EditDialog(this, R.style.MyDialog,
				getString(R.string.site_create_site_contact), "请输入联系人:",
				txtContact, new EditDialogListener() {
					public void onEditSure(String content) {
						tvSiteContact.setText(content);
						mDialog.dismiss();
					}

					@Override
					public void onEditCancel() {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}

	/*************************************************************************
	 * @Title: InputMobile
	 * @Description: 设置联系人手机号
	 * @param:  
	 * @return: void
	 * @throws
	 *************************************************************************/
	private void InputMobile() {
		// This local variable shadows the field of the same name; the field keeps the value from
		// initData, and the edit reaches only the row text.
		String mobilePhone = "";
		if (tvSiteMobile != null && tvSiteMobile.getText() != null
				&& !tvSiteMobile.getText().equals("")) {
			mobilePhone = tvSiteMobile.getText().toString();
		}
		mDialog = new EditDialog(this, R.style.MyDialog,
				getString(R.string.site_create_site_mobile), "请输入手机号:",
				mobilePhone, new EditDialogListener() {
					public void onEditSure(String content) {
						tvSiteMobile.setText(content);
						mDialog.dismiss();
					}

					@Override
					public void onEditCancel() {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}

	/*************************************************************************
	 * @Title: InputSiteName
	 * @Description: 设置组织名称
	 * @param:  
	 * @return: void
	 * @throws
	 *************************************************************************/
	private void InputSiteName() {
		String txtSiteName = "";
		// The "必填" placeholder is not prefilled, so the dialog opens empty until a name has been
		// entered.
		if (tvSiteName != null && tvSiteName.getText() != null
				&& !tvSiteName.getText().equals("必填")) {
			txtSiteName = tvSiteName.getText().toString();
		}
		mDialog = new EditDialog(this, R.style.MyDialog,
				getString(R.string.site_create_sitename), "请输入组织名称:", txtSiteName,
				10, new EditDialogListener() {
					public void onEditSure(String content) {
						tvSiteName.setText(content);
						mDialog.dismiss();
					}

					@Override
					public void onEditCancel() {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}

	/*************************************************************************
	 * @Title: getBitMap
	 * @Description: 根据Base64Str 返回bitmap
	 * @param:  Base64String
	 * @return: Bitmap
	 * @throws
	 *************************************************************************/
	public static Bitmap getBitMap(String encoded) throws IOException {
		BASE64Decoder decoder = new BASE64Decoder();
		// Decodes with the project's BASE64Decoder, not android.util.Base64; BitmapFactory returns
		// null for bytes it cannot decode, and that null is returned.
		byte[] bytes = decoder.decodeBuffer(encoded);
		Bitmap bit = null;

		try {
			ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
			bit = BitmapFactory.decodeStream(byteStream);
			byteStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bit;

	}

	/**
	 * 返回值
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Cancelled results end here, so the description row keeps its old text when the editor is
		// backed out of.
		if (resultCode == NONE)
			return;
		// 拍照摄像取得图片
	
		if (requestCode == PHOTOHRAPH) {
			// The camera branch comes before the intent null check, because a camera given
			// EXTRA_OUTPUT may return no intent; the file path is rebuilt from fileName instead.
			File picture = new File(PHOTO_DIR + "/" + fileName);
			startPhotoZoom(Uri.fromFile(picture));
		}	
		if (requestCode == SITEMEMOCODE) {
			// This branch reads the intent before the null check below, so it depends on the
			// description screen always returning an intent with extras.
			siteMemo = intent.getExtras().getString("siteMemo");
			if (siteMemo.equals("") || siteMemo.isEmpty()) {
				tvSiteMemo.setText("未填写");
			} else {
				tvSiteMemo.setText("已填写");
			}
		}
		
		if (intent == null) {
			return;
		}

		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(intent.getData());
		}
		// 裁剪后的图片
		if (requestCode == PHOTORESOULT) {

			// The crop was started with return-data true, so the 110x110 bitmap comes back as the
			// "data" extra instead of as a file.
			Bundle extras = intent.getExtras();

			if (extras != null && extras.getParcelable("data") != null) {

				Bitmap photo = extras.getParcelable("data"); //* 获取相机返回的数据，转换bitmap图片格式  

				ByteArrayOutputStream b = new ByteArrayOutputStream();

				photo.compress(Bitmap.CompressFormat.JPEG, 75, b);

				// The image is stored as a PNG Base64 string for the request, and that same string
				// is then decoded again to show the preview, so the preview matches what is sent.
				fImage = bitmaptoString(photo);

				try {
					Bitmap tempMap = getBitMap(fImage);
					AsyncImageLoader task = new AsyncImageLoader(
							getApplicationContext());
					task.LoadImageForBitmap(ivSiteHead, tempMap,
							R.drawable.icon_more_account_head, 180, 180, 10);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Starts the crop activity with a 1:1 ratio and 110x110 output; its result comes back as
	 * PHOTORESOULT, and both the camera and gallery paths end here.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例

		intent.putExtra("aspectX", 1);

		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高

		intent.putExtra("outputX", 110);

		intent.putExtra("outputY", 110);

		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);

	}

	// 将图片进行Base64编码
	public static String bitmaptoString(Bitmap bitmap) {
		// 将Bitmap转换成字符串
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect; the full crop is kept.
		bitmap.compress(CompressFormat.PNG, 100, bStream);// 有压缩过程
		byte[] bytes = bStream.toByteArray();
		// Base64.DEFAULT breaks the output into lines, so fImage holds newline characters.
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return string;
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// The tag only controls this early close of the dialog; the steps below run for every
		// success callback, whatever the tag.
		if (mTag.equals("PostSiteReg")) {

			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			String content = (String) response.getContent();
		}
		isLoading = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (true) {
			// Reuses this activity's own intent, retargets it to AppMainActivity and adds
			// CLEAR_TOP so activities above an existing main screen are cleared.
			Intent intent = getIntent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, AppMainActivity.class);
			startActivity(intent);
			// The local "actionReLoadNet" broadcast lets listeners in the app reload after the new
			// site is created; it is sent before this screen finishes.
			Intent mIntent = new Intent("actionReLoadNet");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
			ToastUtils.showMessage("创建组织成功");
			this.finish();

		}

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Resets the guard so the user can submit again after an error; a null errorMsg closes the
		// dialog with no toast.
		isLoading = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (errorMsg != null) {
			ToastUtils.showMessage(errorMsg);
		}
	}

	@Override
	public void onLeftClick() {
		// The title bar's left button is the back arrow set in initView; it closes the form
		// without saving anything.
		finish();
		
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
	
}
