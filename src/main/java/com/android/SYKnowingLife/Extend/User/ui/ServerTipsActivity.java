/*
 * Shows the bundled servertips.html page in a WebView, with a back image that simply finishes. The
 * hardware back key sets result code 1 before finishing, so a caller that started this screen for
 * a result sees 1 only in that case. The base-class callbacks are left empty.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;

public class ServerTipsActivity extends BaseActivity {

	private ImageView btnBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_tips_layout);

		btnBack = (ImageView) findViewById(R.id.server_tips_activity_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		WebView mWebView = (WebView) findViewById(R.id.wv);
		mWebView.loadUrl("file:///android_asset/servertips.html");
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {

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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the back key sets this result; the back image finishes without one.
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
