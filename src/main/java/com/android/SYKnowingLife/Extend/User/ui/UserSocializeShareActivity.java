/*
 * Shows a grid of six sharing targets and, on a tap, hands a fixed promotional text to
 * ShareManager for the chosen platform. initData fills platformList, which the inner Adapter reads
 * on every call, and creates the Umeng social service that onActivityResult uses to forward
 * single-sign-on results. ShareManager calls onSharedComplete when a share finishes, and onSuccess
 * and onFailed show network replies as toasts.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.KnowingLife.Core.Widget.MeasureGrideView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class UserSocializeShareActivity extends BaseActivity implements ShareManager.SharedCallBack {
	/**
	 * Order here is the grid order; the names also serve as keys in onItemClick, so each must be
	 * distinct.
	 */
	private List<ShareItem> platformList = new ArrayList<ShareItem>();
	private MeasureGrideView gridPlatform;
	/**
	 * Created in initData; onActivityResult needs it to find the SSO handler for a request code.
	 */
	private UMSocialService mController;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.user_socialize_share);
		/*
		 * 添加友盟分享配置信息
		 */
		ShareManager.getInstance().configPlatforms(this);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, true);
		initView(view);
		initData();

		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, true);
		// showTitleBar is called twice in onCreate; this later call, with the right button hidden,
		// is the one that stays.
		showTitleBar(true, true, false);
		setTitleBarText("", "分享", "");
	}	
	
	private void initView(View v){
		gridPlatform = (MeasureGrideView)v.findViewById(R.id.socialize_share_platform);
		// The adapter reads platformList on every call, so it can be set before initData fills the
		// list and still shows all six items when the grid is first laid out.
		gridPlatform.setAdapter(new Adapter());
		gridPlatform.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridPlatform.setOnItemClickListener(this);
	}
	
	private void initData(){
		platformList.add(new ShareItem(R.drawable.icon_share_sms,getString(R.string.socialize_share_by_sms)));
		platformList.add(new ShareItem(R.drawable.icon_share_wechat,getString(R.string.socialize_share_by_weixin)));
		platformList.add(new ShareItem(R.drawable.icon_share_moments,getString(R.string.socialize_share_by_weixin_friends)));
		platformList.add(new ShareItem(R.drawable.icon_share_weibo,getString(R.string.socialize_share_by_weibo)));
		platformList.add(new ShareItem(R.drawable.icon_share_tencentweibo,getString(R.string.socialize_share_by_qqweibo)));
		platformList.add(new ShareItem(R.drawable.icon_share_qzone,getString(R.string.socialize_share_by_qqzone)));

		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	}	
	
	private class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return platformList.size();
		}

		@Override
		public Object getItem(int position) {
			return platformList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so onItemClick relies on position rather than id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder reuse: a recycled row's tag gives back its views, so findViewById runs only
			// when a row is first inflated, and the holder made here is replaced in that case.
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(UserSocializeShareActivity.this).inflate(
						R.layout.user_socialize_shared_grid_view, null);
				viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.ItemImage);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.ItemText);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.ivIcon.setBackgroundResource(platformList.get(position).imgID);
			viewHolder.tvName.setText(platformList.get(position).itemName);
			return convertView;
		}
	}
	
	class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
	}

	class ShareItem {
		String itemName;
		int imgID;

		public ShareItem(int imgID, String itemName) {
			this.itemName = itemName;
			this.imgID = imgID;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		
		// Built on every tap from three string resources plus a fixed link, so every platform
		// receives the same text.
		String shareContent= getResources().getString(R.string.socialize_share_content_start)
				+getResources().getString(com.KnowingLife.Core.R.string.app_name)
				+getResources().getString(R.string.socialize_share_content_end)+"http://app.example";
		// The tapped item is matched by its display name against the same resources used in
		// initData; a name that matches none of them does nothing.
		if(platformList.get(position).itemName.equals(getString(R.string.socialize_share_by_sms))){
			ShareManager.getInstance().postShared(UserSocializeShareActivity.this, 
					SHARE_MEDIA.SMS, null, shareContent, null, null, this);
			
		}else if(platformList.get(position).itemName.equals(getString(R.string.socialize_share_by_weixin))){
			// Only the two WeChat branches reset this preference to 0 before sharing.
			SharedPreferencesUtil.setIntValueByKey("isComeNotice",0);

			ShareManager.getInstance().postShared(UserSocializeShareActivity.this, 
					SHARE_MEDIA.WEIXIN, null, shareContent, null, null, this);
		}else if(platformList.get(position).itemName.equals(getString(R.string.socialize_share_by_weixin_friends))){
			SharedPreferencesUtil.setIntValueByKey("isComeNotice",0);

			ShareManager.getInstance().postShared(UserSocializeShareActivity.this, 
					SHARE_MEDIA.WEIXIN_CIRCLE, null, shareContent, null, null, this);
		}else if(platformList.get(position).itemName.equals(getString(R.string.socialize_share_by_weibo))){			
			ShareManager.getInstance().postShared(UserSocializeShareActivity.this, 
					SHARE_MEDIA.SINA, null, shareContent, null, null, this);
		}else if(platformList.get(position).itemName.equals(getString(R.string.socialize_share_by_qqweibo))){			
			ShareManager.getInstance().postShared(UserSocializeShareActivity.this, 
					SHARE_MEDIA.TENCENT, null, shareContent, null, null, this);
		}else if(platformList.get(position).itemName.equals(getString(R.string.socialize_share_by_qqzone))){			
			// Only QZone passes the extra argument, the app download page string.
			ShareManager.getInstance().postShared(UserSocializeShareActivity.this, 
					SHARE_MEDIA.QZONE, null, shareContent, getResources().getString(R.string.app_download_page), null, this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** SSO 授权回调 */
		UMSsoHandler handler = mController.getConfig().getSsoHandler(requestCode);
		if (handler != null) {
			handler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	private void addScore(int scoreType){
	}

	@Override
	public void onSharedComplete() {
		// Called by ShareManager after a share completes; the argument 3 is passed on to addScore.
		addScore(3);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Shows the server's message after a fixed prefix about today's points.
		ToastUtils.showMessage("今日积分增加："+response.getMsg());
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		ToastUtils.showMessage(errorMsg);
	}

	@Override
	public void onLeftClick() {
		finish();	
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
				
	}
}
