/*
 * Collects the details needed to join one site, which arrives as a serialized MciSiteInfoSearch in
 * the launching intent, and submits them as a "PostSiteJoin" request. initView reads the site's
 * flags to decide which of the name, company, mobile and verification-code inputs are visible.
 * onResume then fills those inputs from the stored user and the locally saved organization list.
 * SMS or voice code requests start a shared countdown on success. A successful join updates the
 * local organization record and user name, then shows a dialog whose positive button returns to
 * AppMainActivity.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.ClearEditText;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYKnowingLife.Extend.User.LocalBean.AuxUserOrgan;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class JoinSiteActivity extends BaseActivity {

	/**
	 * Intent extra key under which the caller must put the MciSiteInfoSearch for the site being
	 * joined; onCreate reads it with getSerializableExtra.
	 */
	public static final String SHOW_JOIN_SITE_INFORMATION = "site_join_activity_show";
	private int FRecType;
	private ImageView ivHead,ivHeadGroup,iv_company;
	private TextView tvSiteCode,tvSiteName;

	private MciSiteInfoSearch mciSiteInfoSearch;

	private EditText et_company;
	private ClearEditText et_name,et_mobile;

	private ClearEditText  etCode;

	// 拼接规则
	private String fJoinNeedField = "11100";
	// 用户名字
	private String myName = "";
	// 电话号
	private String mobilePhone = "";
	
	private int fVerifyCode;
	private int recommCode;

	// 根据字符获取不同标识的字符
	private char mflag1,mflag2,mflag3;
	private LinearLayout ll_btnGetVerCode;
	private TextView tvGetVerCode;
	private Button  btnJoin,btnCode,btnVoiceCode;
	
	// 默认的公司
	String defAddress = "";

	/**
	 * Organization names shown by selector(); kept index-aligned with listAllData, because the
	 * dialog's click handler uses one index to read both lists.
	 */
	List<String> listAddr = new ArrayList<String>();
	
	/**
	 * Copies of the stored organizations, in the same order as listAddr, so that a picked index
	 * yields the matching FUOID.
	 */
	List<AuxUserOrgan> listAllData = new ArrayList<AuxUserOrgan>();
	
	List<String> listNum = new ArrayList<String>();
	
	// 选择的内容
	
	String selectAddress = "";
	/**
	 * FUOID of the organization last picked or loaded as default; onSuccess reuses it only while
	 * the company text still equals selectAddress.
	 */
	String selectFUOID="";
	
	/**
	 * True when the stored user already has a mobile number; sent as the fourth value of the join
	 * request.
	 */
	private boolean mobiCodeIsTest;
	private RelativeLayout rl_company ;
	
	
	
	/**
	 * Seconds left in the code-resend countdown; updateUi resets it to 60 before each run.
	 */
	private int time = 120;
	private TimerTask task;
	
	private ProgressDialog progressDialog;
	
	/**
	 * One timer shared by every countdown; each successful code request schedules a new task on
	 * it.
	 */
	private Timer timer = new Timer();
	private AppBaseDialog dialog;
	
	private String fromtype = "";
	
	/**
	 * Set while a join request is in flight, so repeated taps on the join button send only one
	 * request; both onSuccess and onFailed clear it.
	 */
	private boolean isLoading = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.site_join_layout);
		showTitleBar(true, true, false);
		setContainerViewVisible(true, false, true);
		setTitleBarText("", getResources().getString(R.string.join_site_name), "");
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);

		Intent intent = getIntent();
		mciSiteInfoSearch = (MciSiteInfoSearch) intent.
				getSerializableExtra(SHOW_JOIN_SITE_INFORMATION);
		
		// Compared with "1" and "2" in onSuccess to pick the result dialog; any other value shows
		// no dialog after a successful join.
		fromtype = intent.getStringExtra("from");

		
		initView(view);
	}

	@SuppressWarnings("deprecation")
	private void initView(View view) {
		tvSiteCode = (TextView) view.findViewById(R.id.join_site_site_number);
		tvSiteName = (TextView) view.findViewById(R.id.join_site_site_name);
		ivHead = (ImageView) view.findViewById(R.id.join_site_head_image);
		ivHeadGroup=(ImageView) view.findViewById(R.id.join_site_head_group_site_iv);

		if (mciSiteInfoSearch != null) {
			tvSiteName.setText(mciSiteInfoSearch.getFName());
			tvSiteCode.setText(getString(R.string.site_detail_number) + mciSiteInfoSearch.getFSCode());

			AsyncImageLoader imageLoader = new AsyncImageLoader(
					getApplicationContext());
			imageLoader.LoadImage(ivHead, mciSiteInfoSearch.getFHeadURL(),
					R.drawable.icon_more_account_head, 180, 180, 10);
			if (mciSiteInfoSearch.getFIsGroupSite()) {
				ivHeadGroup.setVisibility(View.VISIBLE);
			}else{
				ivHeadGroup.setVisibility(View.GONE);
			}
		}
		// Unlike the display block above, these reads are not guarded, so the site extra must be
		// present.
		FRecType= mciSiteInfoSearch.getFRecType();
		if (mciSiteInfoSearch.getFJoinNeedField()!=null) {
		fJoinNeedField=mciSiteInfoSearch.getFJoinNeedField();
		}
		fVerifyCode= mciSiteInfoSearch.getFVerifyCode();
		recommCode=mciSiteInfoSearch.getFRecommCode();

		et_name = (ClearEditText) view.findViewById(R.id.join_site_et_name);
		et_mobile = (ClearEditText) view.findViewById(R.id.join_site_et_mobile);

		etCode = (ClearEditText) view.findViewById(R.id.join_site_et_verCode);

		et_company = (EditText) view.findViewById(R.id.join_site_et_company);
		iv_company = (ImageView) view.findViewById(R.id.iv_company);
		iv_company.setOnClickListener(this);
		rl_company = (RelativeLayout) view.findViewById(R.id.rl_company);
		ll_btnGetVerCode=(LinearLayout) view.findViewById(R.id.site_join_VerCode_Join_LinearLayout);
		btnJoin=(Button) view.findViewById(R.id.site_join_postJoinSite_btn);
		btnJoin.setOnClickListener(this);
		btnCode=(Button) view.findViewById(R.id.site_join_getVerCode_btn);
		btnCode.setOnClickListener(this);
		btnVoiceCode=(Button) view.findViewById(R.id.site_join_getVoiceVerCode_btn);
		btnVoiceCode.setOnClickListener(this);
		tvGetVerCode=(TextView) view.findViewById(R.id.join_site_getverCode_tv);
		tvGetVerCode.setOnClickListener(this);

		
		// The join-field string needs at least three characters, one per optional input. For the
		// default "11100", name, company and mobile are all shown. If the string is empty, the
		// flags stay '\0', which is not '0', so all three inputs are shown.
		if (!StringUtils.isEmpty(fJoinNeedField)) {
			mflag1=fJoinNeedField.charAt(0);
			mflag2=fJoinNeedField.charAt(1);
			mflag3=fJoinNeedField.charAt(2);
		}
		
		if (mflag1=='0') {
			et_name.setVisibility(View.GONE);
		}else {
			et_name.setVisibility(View.VISIBLE);
		}
		if (mflag2=='0') {
			rl_company.setVisibility(View.GONE);
		}else {
			rl_company.setVisibility(View.VISIBLE);
		}
		if (mflag3=='0') {
			et_mobile.setVisibility(View.GONE);
		}else {
			et_mobile.setVisibility(View.VISIBLE);
		}
		
		// The verification-code input and its "get code" text are shown only for sites that allow
		// verified joining; the block below may override this.
		if (mciSiteInfoSearch.isFIsAllowVerifyJoin()) {
			etCode.setVisibility(View.VISIBLE);
			tvGetVerCode.setVisibility(View.VISIBLE);
		}else {
			etCode.setVisibility(View.GONE);
			tvGetVerCode.setVisibility(View.GONE);
		}
		
		// When both the recommendation type and code are non-zero, they decide code visibility
		// instead. Only type 1 with code 2 shows it; for example, type 1 with code 1 hides the
		// code input even if verified joining is allowed.
		if (FRecType!=0&&recommCode!=0) {
			if (FRecType==1&&recommCode==2) {
				etCode.setVisibility(View.VISIBLE);
				tvGetVerCode.setVisibility(View.VISIBLE);
			}else {
				etCode.setVisibility(View.GONE);
				tvGetVerCode.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so anything typed into the name, company or mobile inputs is
		// overwritten by the stored user data and default organization.
		myName = UserUtil.getInstance().getFName();
		mobilePhone = UserUtil.getInstance().getFMobiPhone();

		listNum.clear();

		List<AuxUserOrgan> tempData = UserCompanySQLManager.getInstance()
				.getUserOrgan();
		// 获取所有的组织
		listAddr.clear();
		listAllData.clear();
		// A default organization is always listed, even if its name is empty; other organizations
		// are listed only when their name is non-empty. If no default exists, defAddress keeps its
		// earlier value.
		for (AuxUserOrgan tag : tempData) {
			AuxUserOrgan info = new AuxUserOrgan();
			info.setFIsDefault(tag.isFIsDefault());
			info.setFUID(tag.getFUID());
			info.setFUOID(tag.getFUOID());

			if (tag.isFIsDefault()) {
				defAddress = tag.getFName();
				selectAddress = defAddress;
				selectFUOID = tag.getFUOID();
				listAddr.add(defAddress);
				info.setFName(defAddress);
				listAllData.add(info);
				// 其余的添加就行
			} else if (!tag.getFName().equals("")) {

				info.setFName(tag.getFName());
				listAddr.add(tag.getFName());
				listAllData.add(info);

			}
		}

		et_name.setText(myName);
		et_company.setText(defAddress);
		// A stored mobile both pre-fills the input and marks the number as already verified for
		// the join request.
		if (mobilePhone != null && !mobilePhone.equals("")) {

			listNum.add(mobilePhone);
			et_mobile.setText(mobilePhone);
			mobiCodeIsTest = true;
		} else {
			mobiCodeIsTest = false;
		}
	}

	// 按钮被点击
	@SuppressLint("InflateParams")
	private void selector() {
		// With no saved organizations, nothing happens and the company must be typed by hand.
		if (listAddr.size() > 0) {
			final List<String> urls = new ArrayList<String>();
			urls.addAll(listAddr);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(JoinSiteActivity.this, android.R.layout.select_dialog_item,
					urls) {

				// Forces each row to a single line at 17dip; any error while styling is printed,
				// and the unstyled row is still returned.
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					try {
						String url = getItem(position).toString();
						TextView tv = (TextView) v;
						tv.setText(url);
						tv.setSingleLine();
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
					
					} catch (Exception e) {
						e.printStackTrace();
					}
					return v;
				}
			};

			AlertDialog.Builder b = new AlertDialog.Builder(
					this);
			DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int which) {

					// Picking a row fills the company input and records the row's FUOID, taken
					// from listAllData at the same index.
					String item = urls.get(which);
					et_company.setText(item);
					selectAddress = item;
					selectFUOID=listAllData.get(which).getFUOID();
				}
			};

			b.setInverseBackgroundForced(true);
			View view = getLayoutInflater().inflate(
					R.layout.my_alertdialog, null);

			b.setCustomTitle(view);
			b.setCancelable(true);

			b.setAdapter(adapter, click);
			b.show();
		}
	}

	/**
	 * 加入组织请求方法
	 * @param joinName 加入姓名
	 * @param phoneM 加入电话
	 * @param joinCompany 加入组织
	 * @param validateCode 验证码
	 */
	
	@SuppressWarnings("deprecation")
	private void PostSiteJoin(final String joinName, final String phoneM,
			final String joinCompany, String validateCode) {
		// While a request is pending, further calls are ignored until onSuccess or onFailed clears
		// the flag.
		if (!isLoading) {
			isLoading = true;
			progressDialog=ProgressDialog.show(this, null, "正在为您提交信息，请稍候...");
			Object[] arrParaValues = new Object[] {
					mciSiteInfoSearch.getFSCode(), joinName,phoneM,
					mobiCodeIsTest,
					joinCompany,
					validateCode
					};
			KLApplication.getInstance().doRequest(
					mContext,
					"PostSiteJoin",
					ContactWebParam.paraPostSiteJoin,
					arrParaValues,
					mWebService, mWebService);
		}
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		
		// Routes responses by the tag passed to doRequest: a join, an SMS code or a voice code.
		if(mTag.equals("PostSiteJoin")){	
			
			isLoading = false;
			
			if (progressDialog != null&& progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			{
				// Clears the default flag only on the in-memory copies; the database is updated by
				// the call below.
				for (int i = 0; i < listAllData.size(); i++) {
					// 将对应默认的内容
					if (listAllData.get(i).isFIsDefault()) {
						listAllData.get(i).setFIsDefault(false);
					}
				}
				// If the company text still equals the last selected name, the existing FUOID is
				// reused. If the user typed a different name, for example "A" selected and then
				// edited to "B", a new random UUID is stored with name "B".
				boolean s = selectAddress.equals(et_company.getText().toString());
				
				// 将数据写到数据信息
				UserCompanySQLManager.getInstance().insertOrUpdateOrganInfo(
						UserUtil.getInstance().getUserInfo().getFUID() + "",
						s == true ? selectFUOID : UUID.randomUUID().toString(),
						et_company.getText().toString());
				// 更新配置名字
				UserUtil.getInstance().getUserInfo()
						.setFUserName(et_name.getText().toString());
				
				// Source "1" gets a single-button dialog (flag 0) and source "2" a two-button one
				// (flag 1). The message depends on whether the user already had a mobile number.
				if(fromtype.equals("1")){
					if (mobilePhone==null||mobilePhone.equals("")) {
						dialog = getNormalTextDialog(0, getString(R.string.site_join_toast));
						dialog.show();
					}else {
					dialog = getNormalTextDialog(0, getString(R.string.site_join_bind_toast));
					dialog.show();
					}
					
				}else if(fromtype.equals("2")){
					
					if (mobilePhone==null||mobilePhone.equals("")) {
						dialog = getNormalTextDialog(1, getString(R.string.site_join_toast));
						dialog.show();
					}else {
					dialog = getNormalTextDialog(1, getString(R.string.site_join_bind_toast));
					dialog.show();
					}
				}
				
			}
			
			
		}else if(mTag.equals("PostSysSendVerifyCode")){
			// SMS and voice codes share one success path: swap the "get code" text for the button
			// row, then start the countdown.
			ToastUtils.showMessage("发送验证码成功！请注意查收！");
			getCodeShowOrHidden();
			updateUi();
		}else if(mTag.equals("GetSysVoiceCode")){
			ToastUtils.showMessage("发送验证码成功！请注意查收！");
			getCodeShowOrHidden();
			updateUi();
		}
	}
	
	
	/**
	 * Switches one way only: once the text is hidden, later calls change nothing.
	 */
	private void getCodeShowOrHidden(){
		
		if(tvGetVerCode.getVisibility() == View.VISIBLE){
			tvGetVerCode.setVisibility(View.GONE);
				ll_btnGetVerCode.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void updateUi(){
		
		// Each tick runs on the UI thread. With time reset to 60, the buttons show 60 down to 1
		// while disabled. On the tick that reads 0, they are re-enabled with their original labels
		// and the task cancels itself.
		task = new TimerTask() {
			
			@Override
			public void run() {
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(time<=0){
							btnCode.setEnabled(true);
							btnVoiceCode.setEnabled(true);
							btnCode.setText("获取验证码");
							btnVoiceCode.setText("获取语音验证码");
							task.cancel();
						}else{
							btnCode.setEnabled(false);
							btnVoiceCode.setEnabled(false);
							btnCode.setText("短信验证码(" + time + ")秒");
							btnVoiceCode.setText("语音验证码(" + time + ")秒");
						}
						time--;
					}
				});
			}
		};
		
		// Set before scheduling because the first tick runs immediately, with a delay of 0.
		time = 60;
		
		timer.schedule(task, 0, 1000);
	}
	
	
	@Override
	public void onFailed(String mTag, String message) {
		// Handles failures for every tag the same way: shows the server message if any, releases
		// the join guard and closes the progress dialog.
		if (message != null) {
			ToastUtils.showMessage(message);
		}
		
		isLoading = false;
		
		if (progressDialog != null&& progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}
	
	/**
	 * Flag 0 builds a dialog with only "返回刷新"; any other flag adds a second "继续添加" button that
	 * triggers onNegative.
	 */
	private AppBaseDialog getNormalTextDialog(int flag, String tips) {
		AppBaseDialog dialog = null;
		if(flag==0){
		dialog = new AppBaseDialog(mContext, "提示",R.style.MyDialog, tips, "返回刷新", getDialogListener());
		}else{
			dialog = new AppBaseDialog(mContext, "提示",R.style.MyDialog, tips, "返回刷新", "继续添加", getDialogListener());
		}
		
		return dialog;
	}
	
	private AppBaseDialog.DialogListener getDialogListener() {
		return new AppBaseDialog.DialogListener() {
			@Override
			public void onPositive() {
				
				// Tells local listeners to refresh site data, then reuses this activity's own
				// intent, retargeted with FLAG_ACTIVITY_CLEAR_TOP, to return to AppMainActivity. A
				// second broadcast asks for a network reload before this screen finishes.
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("setSite"));
				Intent intent = getIntent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(JoinSiteActivity.this, AppMainActivity.class);
				
				startActivity(intent);
				
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("actionReLoadNet"));
				JoinSiteActivity.this.finish();
			}

			@Override
			public void onNegative() {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		};
	}
	
	@Override
	public void onMiddleClick() {}

	@Override
	public void onRightClick() {}

	/**
	 * The title bar's left button hides the keyboard before leaving, so it does not stay open over
	 * the previous screen.
	 */
	@Override
	public void onLeftClick() {
		hideSoftInputView();
		finish();
	}
	

	/**
	 * The "get code" text and the SMS button send the same request; the voice button uses a
	 * separate request.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_company:
			selector();
			break;
		case R.id.join_site_getverCode_tv:
			SendVerifyCode();
			break;
		case R.id.site_join_getVerCode_btn:
			SendVerifyCode();
			break;
		case R.id.site_join_postJoinSite_btn:
			PostJoin();
			break;
		case R.id.site_join_getVoiceVerCode_btn:
			SendVerifyCodeFromVoice();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Sends the trimmed mobile number, the site code and the device serial number from
	 * KLApplication; success is handled under the "PostSysSendVerifyCode" tag.
	 */
	private void SendVerifyCode() {
		Object[] values = { 
				3,
				et_mobile.getText().toString().trim(),
				mciSiteInfoSearch.getFSCode(),
				KLApplication.getMobileParamInstence().getFSerialNo()};
		KLApplication.getInstance().doRequest(
				mContext, 
				"PostSysSendVerifyCode",
				UserWebParam.paraSendVerifyCode, values,mWebService, mWebService);
	}
	
	/**
	 * Unlike the SMS request, this sends the untrimmed mobile number and no serial number.
	 */
	private void SendVerifyCodeFromVoice(){
		Object[] values = {
				3,
				et_mobile.getText().toString(),
				mciSiteInfoSearch.getFSCode()
		};
		KLApplication.getInstance().doRequest(mContext, "GetSysVoiceCode", UserWebParam.paraVocieCode,
				values,mWebService, mWebService);
	}
	
	/**
	 * Validates in this order and stops at the first failure, focusing that input and showing a
	 * toast. Only inputs currently shown are checked, but hidden inputs' text, such as a
	 * pre-filled mobile, is still sent.
	 */
	private void PostJoin() {
		String sName = et_name.getText().toString();
		if (et_name.isShown() && sName.equals("")) {
			et_name.requestFocus();
			Toast.makeText(this, R.string.string_name_not_null,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String sCom = et_company.getText().toString();
		if (et_company.isShown() && sCom.equals("")) {
			et_company.requestFocus();
			Toast.makeText(this, R.string.string_company_not_null,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String sVerifyCode = etCode.getText().toString();
		if (etCode.isShown() && sVerifyCode.equals("")) {
			etCode.requestFocus();
			Toast.makeText(this, R.string.string_not_input_var_code, Toast.LENGTH_SHORT).show();
			return;
		}
		// Once shown, the code must be numeric and exactly 6 characters long; the two length tests
		// together reject any other length.
		if (etCode.isShown() && (!StringUtils.isNumeric(sVerifyCode) || (sVerifyCode.length() > 6 || sVerifyCode.length() < 6))) {
			etCode.requestFocus();
			Toast.makeText(this, R.string.string_err_input_var_code, Toast.LENGTH_SHORT).show();
			return;
		}
		String sNum = et_mobile.getText().toString();
		// A shown mobile must be an 11-character value beginning with "1"; the number's other
		// characters are not checked here.
		if (et_mobile.isShown() && !(sNum.startsWith("1") && sNum.length() == 11)) {
			et_mobile.requestFocus();
			Toast.makeText(this, R.string.string_phone_err, Toast.LENGTH_SHORT).show();
			return;
		}
		
		

		PostSiteJoin(sName, sNum, sCom, sVerifyCode);
	}
}
