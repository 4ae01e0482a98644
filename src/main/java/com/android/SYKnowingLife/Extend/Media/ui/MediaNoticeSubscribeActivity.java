/*
 * Runs the subscription screen. Three tab buttons swap a local, a recommended and an interest
 * fragment into one container, and one server request fills all three. onCreate builds the views,
 * which creates the fragments, shows the local one and starts the request. onSuccess then unpacks
 * the reply into interest, recommended and regional site lists and pushes each list into its
 * fragment. The fragments are kept in fields, so a later tab switch reuses the instance that
 * already holds its data.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaLeftRgnSite;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaLeftSite;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaLeftSiteList;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 智媒体订阅
 */
public class MediaNoticeSubscribeActivity extends BaseActivity implements View.OnClickListener,
		MediaSlideLocalSiteFragment.RequestLocationLisenter {

	private Button btnLocal;
	private Button btnRecommendation;
	private Button btnInterest;
	private MediaSlideLocalSiteFragment lFragment;
	private MediaSlideRecomFragment rFragment;
	private MediaSlideInterestFragment iFragment;
	/**
	 * Fetched again and a new transaction begun on every tab click, because a committed
	 * FragmentTransaction cannot be committed again.
	 */
	private FragmentManager fm;
	private FragmentTransaction ft;
	private List<MciMediaLeftSite> mInterestSiteList;//关注的所有订阅源及列表组源 ,
	private List<MciMediaLeftSite> mRecommSiteList;//所有推荐默认源,
	private MciMediaLeftRgnSite mLeftRgnSite;//本地源及政府源,
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.media_subscribe_layout);
		mContext = this;
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		initView(view);
		initView(view);
		setTitleBarText("", "智媒体订阅", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initView(View view) {
		btnLocal = (Button) view.findViewById(R.id.media_subscribe_local);
		btnLocal.setOnClickListener(this);
		btnLocal.setSelected(true);

		btnRecommendation = (Button) view.findViewById(R.id.media_subscribe_recommendation);
		btnRecommendation.setOnClickListener(this);

		btnInterest = (Button) view.findViewById(R.id.media_subscribe_search_interest);
		btnInterest.setOnClickListener(this);
		
		progressBar = (ProgressBar)view.findViewById(R.id.loadProgressBar);

		btnLocal.setSelected(true);

		addFragment();
		getMediaSiteData();
	}

	/**
	 * Creates all three fragments up front although only the local one is attached, so onSuccess
	 * can hand data to the recommended and interest fragments before their tabs are opened.
	 */
	private void addFragment() {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// This activity is passed to the local and recommended fragments, and it implements the
		// local fragment's RequestLocationLisenter.
		lFragment = new MediaSlideLocalSiteFragment(this);
		rFragment = new MediaSlideRecomFragment(this);
		iFragment = new MediaSlideInterestFragment();
		ft.replace(R.id.media_subscribe_main_fragment, lFragment);
		ft.commit();
	}

	@Override
	public void onClick(View view) {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// Each branch highlights its own button, rebuilds its fragment only if the field is null,
		// and replaces the container contents, which detaches whichever tab was showing.
		switch (view.getId()) {
		case R.id.media_subscribe_local:
			setButtonSelectState(true, false, false, false, false);
			if (lFragment == null) {
				lFragment = new MediaSlideLocalSiteFragment(this);
			}
			ft.replace(R.id.media_subscribe_main_fragment, lFragment);
			ft.commit();
			break;
		case R.id.media_subscribe_recommendation:
			setButtonSelectState(false, false, true, false, false);
			if (rFragment == null) {
				rFragment = new MediaSlideRecomFragment(this);
			}
			ft.replace(R.id.media_subscribe_main_fragment, rFragment);
			ft.commit();
			break;
		case R.id.media_subscribe_search_interest:
			setButtonSelectState(false, false, false, true, false);
			if (iFragment == null) {
				iFragment = new MediaSlideInterestFragment();
			}
			ft.replace(R.id.media_subscribe_main_fragment, iFragment);
			ft.commit();
			break;
		}
	}

	/**
	 * Only the local, recommendation and interest flags reach a button; for example, the
	 * recommendation branch passes (false, false, true, false, false), which selects
	 * btnRecommendation alone.
	 */
	private void setButtonSelectState(boolean btnLocalState, boolean btnOrganizationState, boolean btnRecommendationState, boolean btnInterestState,
			boolean btnSearchSiteState) {
		btnLocal.setSelected(btnLocalState);
		btnRecommendation.setSelected(btnRecommendationState);
		btnInterest.setSelected(btnInterestState);
	}
	
	/**
	 * 获取所有媒体订阅源数据
	 */
	private void getMediaSiteData(){
		// The one-element argument array pairs with MediaWebParam.paraGetMediaLefSiteList under
		// the tag GetNoticeLeftSiteList, and the inherited mWebService is given for both handler
		// arguments.
		String[] location = {""};
		KLApplication.getInstance().doRequest(mContext,
				"GetNoticeLeftSiteList",
				MediaWebParam.paraGetMediaLefSiteList, location,
				mWebService, mWebService);
	}
	

	/**
	 * The RequestLocationLisenter callback has no body here, so a location request from the local
	 * fragment has no effect.
	 */
	@Override
	public void requestLocation() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String mTag, MciResult response) {
		// The progress bar is hidden on both success and failure, so a failed load does not leave
		// it showing.
		progressBar.setVisibility(View.GONE);
		if (response.getSuccess() && (response.getContent() != null)) {
			Type type = new TypeToken<MciMediaLeftSiteList>() {
			}.getType();
			// The content arrives packed; pharseZipResult decodes it into the MciMediaLeftSiteList
			// type described by the TypeToken, and the next line then reads it back out of
			// response through a cast.
			RequestHelper.pharseZipResult(response, type);
			MciMediaLeftSiteList msList = (MciMediaLeftSiteList) response.getContent();
			mInterestSiteList = msList.getLInterestSites();
			mRecommSiteList = msList.getLRecommSites();
			mLeftRgnSite = msList.getORegionSites();
			
			// Each fragment is updated only when both it and its list exist; the local fragment
			// receives the post site and the region site list separately.
			if(lFragment!=null && mLeftRgnSite !=null){
				lFragment.setLocalSite(mLeftRgnSite.getOPostSite());
				lFragment.setMediaLeftSiteList((ArrayList<MciMediaLeftSite>) mLeftRgnSite.getLRegionSites());
			}
			if(rFragment !=null && mRecommSiteList !=null){
				rFragment.setRecomList(mRecommSiteList);
			}
			if(iFragment !=null && mInterestSiteList !=null){
				iFragment.setInterestData(mInterestSiteList);
			}

		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The left title-bar button, given the back drawable in onCreate, closes the screen.
	 */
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
