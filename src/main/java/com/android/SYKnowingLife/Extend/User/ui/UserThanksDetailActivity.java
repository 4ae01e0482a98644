/*
 * Shows one thanks message as a web page. onCreate sets up the title bar and reads the "fid" extra
 * that UserThanksActivity puts in the intent. initData then configures the WebView and loads the
 * server page for that id. The network callbacks are empty because this class sends no request.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.TitleBar;
import com.android.SYKnowingLife.Constant;

public class UserThanksDetailActivity extends BaseActivity {

	private TitleBar titleBar;	
	private WebView wbDetail;
	private String fid = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_thanks_detail_layout);
		
		titleBar = (TitleBar) findViewById(R.id.user_thanks_detail_titleBar);
		wbDetail = (WebView) findViewById(R.id.user_thanks_detail_webView);
		
		setTitleBar();
		// If the extra is missing, getStringExtra returns null, and the concatenation in initData
		// then puts the text "null" into the query.
		fid = getIntent().getStringExtra("fid");
		initData();
	}
	
	private void setTitleBar() {
				titleBar.showBar(true, true, false);
				titleBar.setLeftBackgroundResource(R.drawable.btn_bar_back);
				titleBar.setLeftOnclickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
				titleBar.setMiddleText(getResources().getString(R.string.user_thanks_title));
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void initData(){
		WebSettings wSet = wbDetail.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// A wide viewport with overview mode scales the page to the screen width. gb2312 applies
		// only to pages that declare no charset of their own.
		wSet.setUseWideViewPort(true);
		wSet.setLoadWithOverviewMode(true);
		wSet.setDefaultTextEncodingName("gb2312");
		wSet.setTextSize(WebSettings.TextSize.NORMAL);
		// fid is read in onCreate before initData runs, so it is set when this URL is built.
		wbDetail.loadUrl(Constant.getServiceRoot()+"/SharePage/ThankDetail?n="+fid);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {

	}

}
