/*
 * Shows a preview of a media notice in a WebView that loads a bundled HTML page, and posts the
 * notice to the server when the user submits. getData reads the notice and image paths from the
 * launching Intent, and initView loads the page. When the page finishes loading, the notice JSON
 * and each image are pushed into it through JavaScript calls. The submit request reports back
 * through onSuccess or onFailed, which post messages to mHandler to show or dismiss the progress
 * dialog, show a toast or close the screen. getData must run before initView because the page
 * callbacks read the fields it fills.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeBody;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;

import java.util.List;

public class MediaNoticePublishPreviewActivity extends BaseActivity implements View.OnClickListener{

	private MciMediaNoticeText mediaNotice;
	private String FSCID;
	private String FSCode;
	private List<String> imagePathList;
	private MciMediaNoticeBody notice;
	private WebView overview;
	private ProgressDialog dialog;

	private static final int DIALOG_SHOW = 10;
	private static final int DIALOG_DISMISS = 11;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg){
			switch(msg.what){
			case 0:
				if(dialog!=null){
					dialog.dismiss();
					dialog = null;
				}
				// onFailed sends no obj, so this is null there and no toast appears; only a
				// failure reported by the server carries a message.
				MciResult failedResult = (MciResult)msg.obj;
				if(failedResult != null)
					showToast(failedResult.getMsg());
				break;
			case 1:
				if(dialog!=null){
					dialog.dismiss();
					dialog = null;
				}
				showToast("发表成功");
				finish();
				break;
			case DIALOG_SHOW:
				if(dialog == null){
					// Indeterminate and not cancelable, so the back key cannot close it while the
					// post is running.
					dialog = ProgressDialog.show(mContext, "提示", "正在发布...", true, false);
				}
				break;
			case DIALOG_DISMISS:
				if(dialog!=null){
					dialog.dismiss();
					dialog = null;
				}
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = loadContentView(R.layout.media_notice_public_overview);
		getData();
		initView(v);
		
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "预览发布", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void getData(){
		Intent intent = getIntent();
		mediaNotice = (MciMediaNoticeText)intent.getSerializableExtra("mediaNotice");
		FSCID = intent.getStringExtra("FSCID");
		// The mediaNotice extra must be present, since its FSCode is read at once.
		FSCode = mediaNotice.getFSCode();
		imagePathList = intent.getStringArrayListExtra("imagePathList");
		
		// This body holds only content, title and image data; it is the object sent on submit.
		notice = new MciMediaNoticeBody();
		notice.setFContent(mediaNotice.getFContent());
		notice.setFTitle(mediaNotice.getFTitle());
		notice.setLImageDatas(mediaNotice.getLImages());
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initView(View view){
		overview = (WebView)view.findViewById(R.id.media_notice_public_overview_webview);
		WebSettings settings = overview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("gb2312");
		// Page scripts reach runJavaScript under the name noticejs.
		overview.addJavascriptInterface(new runJavaScript(), "noticejs");
		overview.loadUrl("file:///android_asset/notice/notice.html");
		WebViewClient wvc = new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The percent sign is escaped so that passing the text through a javascript: URL
				// does not read it as a URL escape, while the JS string still gives '%'.
				String noticeJson = JsonUtil.toJson(mediaNotice).replace("%", "\\u0025");
				overview.loadUrl("javascript:initNotice("+noticeJson+",null,\""+UserUtil.getFUID()+"\",true)");
				// Each image keeps its list position as its index on the page.
				for(int i = 0;i < imagePathList.size();i++){
					showImage(i, imagePathList.get(i));
				}
			}
		};
		overview.setWebViewClient(wvc);
		Button submit = (Button)view.findViewById(R.id.media_notice_public_overview_submit);
		submit.setOnClickListener(this);
	}

	private void showImage(int index,String path){
		if(path.startsWith("/mnt"))
			path = path.replace("/mnt", "");
		String exe = "javascript:imgLoad("+index+",\"file://"+path+"\")";
		overview.loadUrl(exe);
	}
	/**
	 * Page scripts call these methods off the UI thread, so any WebView work is posted with
	 * runOnUiThread.
	 */
	final class runJavaScript{
		@JavascriptInterface
		public void getImgById(int index){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
		//重载
		@JavascriptInterface
		public void reloadNotice(String id){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reloading runs onPageFinished again, which injects the notice and images
					// again.
					overview.reload();
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.media_notice_public_overview_submit:
			//开始发布
			Message m = new Message();
			m.what = DIALOG_SHOW;
			mHandler.sendMessage(m);
			// Values are passed in the order FSCode, FSCID, notice, matching the parameter list
			// given alongside them.
			Object[] paramValue = new Object[] {
					FSCode,
					FSCID,
					notice
			};
			KLApplication.getInstance().doRequest(mContext, "PostNoticeBody", MediaWebParam.paraPostNoticeBody, 
					paramValue, 60000, mWebService,mWebService); 
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		notice = null;
		FSCID = null;
		FSCode = null;
		overview = null;
		mediaNotice = null;
		imagePathList = null;
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		MciResult mciResult = response;
		if(mciResult.getSuccess()){
			//成功
			SharedPreferencesUtil.setStringValueByKey("mediaNoticeLastGetTime", "");
			mHandler.sendEmptyMessage(1);	
		}else{
			//失败
			Message m = new Message();
			m.what = 0;
			m.obj = response;
			mHandler.sendMessage(m);
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		Message m = new Message();
		m.what = 0;
		mHandler.sendMessage(m);
	}

	@Override
	public void onLeftClick() {
		// The dismiss message is handled on the main looper after finish returns, so the dialog is
		// closed even as the screen ends.
		Message m = new Message();
		m.what = DIALOG_DISMISS;
		mHandler.sendMessage(m);
		finish();
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
	
}
