/*
 * Shows a three-page first-run guide or, on later launches, passes straight on to WelcomeActivity,
 * depending on a stored flag. On the first-run path it also starts GetRegionDataTask and requests
 * system data. onSuccess writes the reply to the area database and keeps the time marker the
 * server returns. The guide's last page has a start button that clears the flag and opens the main
 * screen, so every later launch takes the short path.
 */
package com.android.SYKnowingLife.Extend.Main.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciDataDict;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

	/** 是否满足进入引导页 */
	private boolean isFrist = SharedPreferencesUtil.getBLValueByKey("isFristExitApp", true);
	private ViewPager pager;
	/**
	 * Pages for the guide pager in display order: two full-screen images, then the inflated last
	 * page.
	 */
	private ArrayList<View> list = new ArrayList<View>();
	private SplashViewPagerAdapter adapter;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag defaults to true, so a fresh install with no stored value takes the guide path.
		if(isFrist) {
			setContentView(R.layout.activity_splash);
			//获取行政区划代码
			GetRegionDataTask regionData =new GetRegionDataTask(this);
			regionData.execute();
			//获取系统数据
			getSysData();
			//关闭版本更新提示
			SharedPreferencesUtil.setBooleanValueByKey("IsShowVersionUpdate105", false);
			
			pager = (ViewPager) this.findViewById(R.id.viewPager);
			//第一屏
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			ImageView image1 = new ImageView(this);
			// Both image pages share one params object; FIT_XY stretches each picture to fill the
			// page whatever its aspect ratio.
			image1.setLayoutParams(params);
			image1.setScaleType(ImageView.ScaleType.FIT_XY);
			image1.setImageResource(R.drawable.guider_help1);
			list.add(image1);
			//第二屏
			ImageView image2 = new ImageView(this);
			image2.setLayoutParams(params);
			image2.setScaleType(ImageView.ScaleType.FIT_XY);
			image2.setImageResource(R.drawable.guider_help2 );
			list.add(image2);
			//第三屏
			ImageView image3 = new ImageView(this);
			View lastView = LayoutInflater.from(this).inflate(R.layout.splash_last, null);
			Button btn = (Button) lastView.findViewById(R.id.btn_start_use);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Clearing the flag before leaving means the next launch skips the guide and
					// goes to WelcomeActivity.
					SharedPreferencesUtil.setBLValueByKey("isFristExitApp", false);
					startKLActivity(AppMainActivity.class, intent);							
					// finish removes the guide from the back stack, so pressing back from the main
					// screen does not return to it.
					finish();
				}
			});
			list.add(lastView);
			adapter = new SplashViewPagerAdapter(this, list);
			pager.setAdapter(adapter);
			
		}else{
			Intent mIntent = new Intent();  
			mIntent.setClass(this, WelcomeActivity.class);  
			startActivity(mIntent);  
			// finish here as well, so the bare splash is not left behind the welcome screen.
			finish();
		}
		
	}
	
	
	/**
	 * Sends the last saved marker, which is empty on the first run, after the fixed value 2. The
	 * reply arrives under the tag GetSysData, which onSuccess matches.
	 */
	private void getSysData(){		
		String getTradelastTime =SharedPreferencesUtil.getStringValueByKey("getTradelastTime","");
		Object[] arrParaName = {2,getTradelastTime};
		KLApplication.getInstance().doRequest(mContext, "GetSysData", UserWebParam.paraGetSysRegion, arrParaName, mWebService, mWebService);
	}
	
	@Override
	public void onSuccess(String mTag, MciResult response) {
		// The server's message is kept as the marker for the next getSysData call; a null message
		// is stored as an empty string.
		if("GetSysData".equals(mTag)){
			// 保存最后一次取业务类别的时间
			SharedPreferencesUtil.setStringValueByKey("getTradelastTime",null==response.getMsg()?"":response.getMsg());
			if(null!=response.getContent()){				
				Type entryType = new TypeToken<List<MciDataDict>>() {}.getType();
				// pharseZipResult unpacks the content as a List of MciDataDict using the given
				// type, and the cast on the next line relies on that.
				RequestHelper.pharseZipResult(response, entryType);
				List<MciDataDict> mciDataDicts =(List<MciDataDict>) response.getContent();
				AreaDatebaseManager.getInstance().insertOrUpdateBusiness(mciDataDicts);							
			}
		}
	}

	/**
	 * A failed request leaves the stored marker unchanged, so the next call sends the old one
	 * again.
	 */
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

}
