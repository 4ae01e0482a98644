/*
 * Builds the country home tab: a grid of feature tiles, one per ICONS entry, above which a banner
 * stays hidden until recommended brands arrive. onCreateView sets up the title bar, grid and
 * banner, then requests GetHvRecommendBrandList. onSuccess parses the reply and fills the banner.
 * A tile tap starts the activity at the same index in FEATURES, and a banner page tap opens the
 * product detail for that brand's id.
 */
package com.android.SYKnowingLife.Extend.Country.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.KnowingLife.Core.Widget.ViewPager.BannerViewPager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.widget.AsymmetricGridView.ParentTeamItem;
import com.android.SYKnowingLife.Base.Views.widget.AsymmetricGridView.ParentTeamListAdapter;
import com.android.SYKnowingLife.Base.Views.widget.AsymmetricGridView.onSelectItemListener;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandBase;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryActivity;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMainActivity;
import com.android.SYKnowingLife.Extend.Country.Village.ui.SpecialVillageActivity;
import com.android.SYKnowingLife.Extend.Country.becomerich.ui.BecomeRich_Main_Activity;
import com.android.SYKnowingLife.Extend.Country.finance.ui.FinanceMainActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryMainActivity;
import com.android.SYKnowingLife.Extend.Country.view.MediaBannerView;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.ui.RecommentMainActivity;
import com.android.SYKnowingLife.Extend.Hotel.ui.HotelMainActivity;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 乡村（首页第一个标签）：顶部推荐品牌轮播，下面每个功能一个图块，点图块进入该功能。
 */
public class MainCountryFragment extends BaseFragment implements onSelectItemListener, BannerViewPager.OnPagerClickCallback {

	/**
	 * 图块图标与功能一一对应，顺序相同。
	 */
	private static final int[] ICONS = { R.drawable.xfxc_icon1, R.drawable.xfxc_icon2, R.drawable.xfxc_icon3,
			R.drawable.xfxc_icon4, R.drawable.xfxc_icon5, R.drawable.xfxc_icon6, R.drawable.xfxc_icon7,
			R.drawable.xfxc_icon8, R.drawable.xfxc_icon9 };
	/**
	 * Indexed by tile position in onSelectedItem, so it must keep the same length and order as
	 * ICONS. A tile with no matching entry would throw ArrayIndexOutOfBoundsException.
	 */
	private static final Class<?>[] FEATURES = { SpecialVillageActivity.class, // 特色村庄
			CountryIndustryActivity.class, // 一村一品
			HotelMainActivity.class, // 乡村民宿
			SceneryMainActivity.class, // 魅力风景
			RecommentMainActivity.class, // 乡游推荐
			BecomeRich_Main_Activity.class, // 致富经
			BusySeasonMainActivity.class, // 农忙互助
			CulturalHallMainActivity.class, // 文化礼堂
			FinanceMainActivity.class // 金融服务
	};

	private MediaBannerView bannerView;
	/**
	 * Starts empty, so onPagerClick's bounds check rejects every page until a response arrives.
	 */
	private List<MciHvBrandBase> brandList = new ArrayList<MciHvBrandBase>();

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		showTitleBar(false, true, false);
		// The title is the first entry of the maintabname array.
		setTitleBarText("", getResources().getStringArray(R.array.maintabname)[0], "");
		setContentLayoutVisible(true);
		setProgressBarVisible(false);

		View view = loadContentView(R.layout.fragment_main_country_find);
		bannerView = (MediaBannerView) view.findViewById(R.id.country_find_banner);
		// 轮播在取到推荐品牌后才显示
		bannerView.setVisibility(View.GONE);

		List<ParentTeamItem> items = new ArrayList<ParentTeamItem>();
		// One tile per icon, in ICONS order, which fixes the positions reported back to
		// onSelectedItem.
		for (int icon : ICONS) {
			items.add(new ParentTeamItem(icon));
		}
		ParentTeamListAdapter adapter = new ParentTeamListAdapter(mContext, items);
		// Tile taps come back to this fragment through onSelectedItem.
		adapter.setListener(this);
		GridView gridView = (GridView) view.findViewById(R.id.country_find_gv);
		gridView.setAdapter(adapter);

		// The brand request is sent every time the view is created.
		getRecommendBrandList();
	}

	/**
	 * 品牌推荐
	 */
	private void getRecommendBrandList() {
		// The tag string given here is the one onSuccess matches on.
		KLApplication.getInstance().doRequest(mContext, "GetHvRecommendBrandList",
				UserWebParam.para_Get_HvRecommendBrandList, null, mWebService, mWebService);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Replies with other tags, or with no content, are ignored.
		if (mTag.equals("GetHvRecommendBrandList") && response.getContent() != null) {
			Type zipType = new TypeToken<List<MciHvBrandBase>>() {
			}.getType();
			// Afterwards the content is read back from the same response and cast to the
			// TypeToken's list type.
			RequestHelper.pharseZipResult(response, zipType);
			List<MciHvBrandBase> list = (List<MciHvBrandBase>) response.getContent();
			// A null or empty list keeps the banner hidden and leaves the previous brandList in
			// place.
			if (list != null && list.size() > 0) {
				brandList = list;
				bannerView.notifyDataSetChange(brandList, this);
				bannerView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Failures are ignored, so the banner just stays hidden.
	 */
	@Override
	public void onFailed(String mTag, String errorMsg) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSelectedItem(View view, int position) {
		// The tile position maps straight into FEATURES, and the activity is started with an empty
		// Intent.
		startKLActivity((Class<? extends Activity>) FEATURES[position], new Intent());
	}

	@Override
	public void onPagerClick(int position) {
		// Pages beyond brandList are ignored, for example before the first response.
		if (position < brandList.size()) {
			Intent intent = new Intent();
			// The brand's id is passed under the key "id".
			intent.putExtra("id", brandList.get(position).getId());
			startKLActivity(CountryIndustryProductDetailActivity.class, intent);
		}
	}

	@Override
	protected void lazyLoad() {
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
}
