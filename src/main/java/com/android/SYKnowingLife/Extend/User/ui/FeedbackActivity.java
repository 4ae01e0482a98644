/*
 * Lets a logged-in user pick a feedback category, type 5 to 100 characters and post it, while
 * showing how many feedback items already exist. onCreate fires a count request. The send button
 * checks login, validates the text, and then fires another count request along with the post
 * request. Both requests answer through onSuccess and onFailed, which tell them apart by the tags
 * "GetFeedbackCount" and "PostFeedback"; a successful post closes the screen. Tapping the count
 * opens FeedbackListActivity once a count other than "0" has arrived.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvFeedBackBody;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private RadioGroup feedback_RG;
	private RadioButton feedback_wtzx_RB;
	private RadioButton feedback_xtjs_RB;
	private RadioButton feedback_ywlx_RB;
	private RadioButton feedback_qita_RB;
	private EditText editext;
	private TextView tis;
	private Button btn;
	private TextView count;
	/**
	 * Category sent with the post; it starts at 1 to match the radio button that initView checks.
	 */
	private int FTypeCode = 1;
	private MciHvFeedBackBody body;
	private String FContent;
	/**
	 * Holds the count from the last count response; it stays "0" until one arrives, which keeps
	 * the count tap from opening the list.
	 */
	private String num = "0";
	private AppBaseDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setProgressBarVisibility(false);
		setContainerViewVisible(false, false, true);
		setContentLayoutVisible(true);
		loadContentView(R.layout.feedback);
		initView();
		getListCount();
	}

	private void initView() {
		body = new MciHvFeedBackBody();
		back = (ImageView) findViewById(R.id.feedback_back);
		back.setOnClickListener(this);
		feedback_RG = (RadioGroup) findViewById(R.id.feedback_RG);
		feedback_RG.setOnCheckedChangeListener(FActiveTypeListener);
		feedback_wtzx_RB = (RadioButton) findViewById(R.id.feedback_wtzx_RB);
		// The listener is already attached, so this call also runs it and sets FTypeCode to 1. It
		// matches on the first branch before the other button fields, still unset at this point,
		// are read.
		feedback_wtzx_RB.setChecked(true);
		feedback_xtjs_RB = (RadioButton) findViewById(R.id.feedback_xtjs_RB);
		feedback_ywlx_RB = (RadioButton) findViewById(R.id.feedback_ywlx_RB);
		feedback_qita_RB = (RadioButton) findViewById(R.id.feedback_qita_RB);
		editext = (EditText) findViewById(R.id.feedback_content);
		tis = (TextView) findViewById(R.id.feedback_FContent_tv);
		editext.addTextChangedListener(new TextWatcher() {
			// temp holds the CharSequence passed to beforeTextChanged, and afterTextChanged checks
			// its length against the 100-character limit.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Live counter; for example, 42 characters show "42 / 100字".
				tis.setText(s.length() + " / " + "100字");

			}

			public void afterTextChanged(Editable s) {
				selectionStart = editext.getSelectionStart();
				selectionEnd = editext.getSelectionEnd();
				Log.i("gongbiao1", selectionStart + "");

				// 超出100字时删掉最后输入的字符
				if (temp.length() > 100) {
					ToastUtils.showMessage("最多输入100个字");
					HideInputToken(editext);
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					editext.setText(s);
					editext.setSelection(tempSelection);
				}
			}
		});
		btn = (Button) findViewById(R.id.feedback_Btn);
		btn.setOnClickListener(this);
		count = (TextView) findViewById(R.id.feedback_tv_num);
		count.setOnClickListener(this);

	}

	RadioGroup.OnCheckedChangeListener FActiveTypeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Maps the checked button to a category code: question 1, system suggestion 2,
			// business 4, and other 3. Any id that the first three branches don't match counts as
			// other.
			if (checkedId == feedback_wtzx_RB.getId()) {
				//问题咨询
				FTypeCode = 1;
				feedback_wtzx_RB.setChecked(true);
			} else if (checkedId == feedback_xtjs_RB.getId()) {
				//系统建议
				FTypeCode = 2;
				feedback_xtjs_RB.setChecked(true);
			} else if (checkedId == feedback_ywlx_RB.getId()) {
				//业务咨询
				FTypeCode = 4;
				feedback_ywlx_RB.setChecked(true);
			} else {
				//其他问题
				FTypeCode = 3;
				feedback_qita_RB.setChecked(true);
			}

		}
	};

	/**
	 * Refreshes the count before posting. The post sends FContent, so ValidateData must run first
	 * to fill it.
	 */
	private void postData() {
		getListCount();
		body.setFTypeCode(FTypeCode);
		body.setFContent(FContent);
		PostCount();
	}
	
	private void PostCount(){
		KLApplication
		.getInstance()
		.doRequest(
				mContext,
				"PostFeedback",
				UserWebParam.paraPostHvFeedback,
				new Object[] {body },
				mWebService, 
				mWebService);
	}
	/**
	 * Asks for the existing feedback count with no arguments; the answer arrives in onSuccess
	 * under "GetFeedbackCount".
	 */
	private void getListCount(){
		KLApplication
		.getInstance()
		.doRequest(
				mContext,
				"GetFeedbackCount",
				UserWebParam.paraGetCheakBind,
				null,
				mWebService, 
				mWebService);
	}

	private boolean ValidateData() {
		boolean ret = false;
		FContent = editext.getText().toString();
		// Text that is empty after trimming is rejected first, since "".endsWith is true only for
		// an empty argument. Otherwise at least 5 characters must remain after trimming, so "  abc
		// " fails with 3.
		if (TextUtils.isEmpty(FContent) || FContent.trim() == null
				|| "".endsWith(FContent.trim())) {
			ToastUtils.showMessage("请提出有效的问题或建议");
		} else if (FContent.trim().length() < 5) {
			ToastUtils.showMessage("请输入5到100字");
		}else {
			ret = true;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.feedback_back:
			// The keyboard is hidden with the clicked view's window token before finishing, but
			// only when the window already has a decor view.
			View view = this.getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			finish();
			break;
		case R.id.feedback_Btn:
			// Login is checked before validation, so a logged-out user gets the login dialog even
			// when the text is valid.
			if (!UserUtil.getInstance().isLogin()){
				showIsLoginDialog();
				return;
			}
			if (ValidateData())
				postData();
			break;
		case R.id.feedback_tv_num:
			// Opens the list only once a count other than "0" has arrived.
			if (!num.equals("0") && num != null && !num.equals("")){
				Intent intent = new Intent(FeedbackActivity.this,
						FeedbackListActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	private void showIsLoginDialog() {
		dialog = new AppBaseDialog(FeedbackActivity.this, "提示",
				R.style.MyDialog, getString(R.string.unlogin_toast),"登录", "取消",
				new AppBaseDialog.DialogListener() {

					@Override
					public void onPositive() {
						// The positive button opens LoginActivity without dismissing the dialog;
						// only the negative button dismisses it.
						Intent i = new Intent(FeedbackActivity.this,
								LoginActivity.class);
						startActivity(i);
					}

					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void HideInputToken(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostFeedback")){
			ToastUtils.showMessage("提交成功");
			finish();
		}else if (mTag.equals("GetFeedbackCount")){
			// A null message leaves num at its previous value, so the label keeps the old count.
			if (response.getMsg() != null) {
				Type zipType = new TypeToken<String>(){}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				num = response.getMsg();
			}
			String text="已有 "+num+" 条反馈";
			// replaceAll treats num as a pattern and wraps every match in a colour tag; for
			// example, "3" gives "已有 <font color='#0c80e8'>3</font> 条反馈".
			count.setText(Html.fromHtml(text.replaceAll(num, "<font color='#0c80e8'>"+num+"</font>")));
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Only post failures are shown to the user; a failed count request leaves the label as it
		// was.
		if (mTag.equals("PostFeedback")){
			if (errorMsg != null)
				showToast(errorMsg);
		}
	}
}
