/*
 * Shows a welcome screen for three seconds and then opens AppMainActivity, unless the user taps
 * the welcome image first. The image comes from a URL kept in shared preferences and is hidden
 * when that value is empty. A tap opens the stored notice in MediaNoticeDetailActivity instead.
 * The tap path cancels the shared Handler's pending jump so only one screen is started, and
 * onDestroy clears the Handler again for any other exit.
 */
package com.android.SYKnowingLife.Extend.Main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WelcomeActivity extends Activity {
	private ImageView ivWelcome;
	private ImageView ivButton;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.welcome_layout);
        ivWelcome =(ImageView)findViewById(R.id.iv_welcome_layout);
        ivButton =(ImageView)findViewById(R.id.bottom);
        String  strImageUrl = SharedPreferencesUtil.getStringValueByKey("","");
        if(TextUtils.isEmpty(strImageUrl)){
        	ivWelcome.setVisibility(View.GONE);
        }else{
        	// Caches the image in memory and on disk and decodes it as RGB_565, which takes half
        	// the memory of ARGB_8888.
        	ImageLoader.getInstance().displayImage(strImageUrl, ivWelcome, new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).considerExifParams(true).build());
        	ivWelcome.setVisibility(View.VISIBLE);
        }
      //点击后跳转到公告详情
        ivWelcome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String strNid = SharedPreferencesUtil.getStringValueByKey("nid","");
	            // Without a stored notice id the tap does nothing and the timer keeps running.
	            if(!strNid.equals("")){
	            	AppMainActivity.isBackToWelCome = false;
	            	Intent intent = new Intent(WelcomeActivity.this, MediaNoticeDetailActivity.class);
	                intent.putExtra("fromWelCome",1);
	                intent.putExtra("noticeID", strNid);
	                intent.putExtra("siteName", "");
	                // Cancels the delayed jump so AppMainActivity is not opened on top of the
	                // notice detail.
	                handler.removeCallbacksAndMessages(null);
	                startActivity(intent);
	                finish();
	            	
	            }
			}
		});
        
        initIntent();
    }  
    
  //Handler跳转页面
    private void initIntent() {
    	// The handler is created here at the end of onCreate, before any tap can reach the click
    	// listener that uses it.
    	handler=new Handler();  
        handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, AppMainActivity.class));  
				finish();
			} 
		}, 3000);

		
	}
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // The back key skips super.onKeyDown, so the default back handling is not started; other
        // keys pass through as usual.
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);  
    } 
    
    @Override
    public void onDestroy(){
		if(handler!=null){
			// Drops the pending jump so an activity that has been destroyed does not start
			// AppMainActivity.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
}
