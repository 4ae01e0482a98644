/*
 * Shows a static about screen built only from string resources: the app name with the about text,
 * the current version, partner and contact lines, and a download page. onCreate loads the resource
 * strings through initData first. initView then wires the back button and the privacy row and
 * fills the text views. It hides the second contact line and the download row when their strings
 * are empty. The network and title-bar callbacks that BaseActivity requires do nothing here.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.KLApplication;

public class AboutActivity extends BaseActivity {
	
	private TextView  txtAbout;
	private TextView  txtVersion;
	private TextView  txtVersionCode;
	private TextView  txtConnect1;
	private TextView  txtConnect2;
	private TextView  txtPartner;
	private TextView txtDownload;
	private Button btnBack;
	
	private String app_teamwork;
	private String app_business_contact;
	private String app_technology_contact;
	private String app_download_page;
	
	
	
	long exit = 0;
	long nextExit = 0;
	
	int count = 0;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.about_layout);
		
		// initData must run before initView, because initView reads the four strings that initData
		// loads.
		initData();
		initView();
	}
	
	private void initData() {
		app_teamwork = getString(R.string.app_teamwork);
		app_business_contact = getString(R.string.app_business_contact);
		app_technology_contact = getString(R.string.app_technology_contact);
		app_download_page = getString(R.string.app_download_page);
	}

	private void initView(){
		
		btnBack = (Button)findViewById(R.id.main_fragement_app_center_about_us_back);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
			}
		});
		
		txtAbout = (TextView)findViewById(R.id.txtAbout);
		txtVersion = (TextView)findViewById(R.id.txtVersion);
		txtConnect1 = (TextView)findViewById(R.id.txtConnect1);
		txtConnect2 = (TextView)findViewById(R.id.txtConnect2);
		txtVersionCode = (TextView)findViewById(R.id.txtVersionCode);
		txtPartner = (TextView)findViewById(R.id.txtPartner);
		txtDownload = (TextView)findViewById(R.id.txtDownload);
		
		LinearLayout ln_partner = (LinearLayout)findViewById(R.id.ln_partner);
		String appname = this.getString(com.KnowingLife.Core.R.string.app_name);
		// Both sides read the same app_name resource, so this test holds every time it runs and
		// the partner row is hidden.
		if(appname.equals(this.getString(com.KnowingLife.Core.R.string.app_name))){
			ln_partner.setVisibility(View.GONE);
			
		}
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_private_list);
		
		// Tapping the privacy row opens ServerTipsActivity on top of this screen.
		rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(AboutActivity.this,ServerTipsActivity.class);
				startActivity(it);
			}
		});
		
		
		// The leading spaces indent the first line of the about paragraph.
		String s = "        "+this.getString(com.KnowingLife.Core.R.string.app_name)+getString(R.string.normal_about);		
		txtAbout.setText(""+s );
		
		// 获取当前版本
		String curVersionCode = KLApplication.getCurrentAppVersion(this);
		txtVersionCode.setText(curVersionCode+"");
		
		String string = getString(R.string.app_teamwork);
        // txtVersion gets the app_teamwork string, which is the same text txtPartner gets; the
        // version number goes to txtVersionCode instead.
        txtVersion.setText(string+"");
        
        txtPartner.setText(app_teamwork);
        txtConnect1.setText(app_business_contact);
        // An empty technology contact string hides its line, so no blank row is left behind.
        if(!app_technology_contact.equals("")){
        	txtConnect2.setText(app_technology_contact);
        }else{
        	txtConnect2.setVisibility(View.GONE);
        }
        
        txtDownload.setText(app_download_page);
        
        RelativeLayout rl_download = (RelativeLayout) findViewById(R.id.rl_download);
        // An empty download page string likewise hides the whole download row, not just its text.
        if(app_download_page.equals(""))
        	rl_download.setVisibility(View.GONE);
	}

	/**
	 * This screen sends no requests, so the result callbacks BaseActivity requires are left empty.
	 */
	@Override
	public void onSuccess(String mTag, MciResult response) {
		
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		
	}

	/**
	 * Title-bar callbacks are left empty; the screen's own back button, wired in initView, closes
	 * it.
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
}
