/*
 * Lists brand items for one village below a header showing the village image, name and
 * colour-coded tags. onCreate reads the village id and name from the intent, builds the header and
 * list, and requests GetHvBrandListByVID. onSuccess fills the header, then replaces the list on a
 * refresh or appends to it on a load-more, as chosen by isRefresh. isLoading lets only one request
 * run at a time; it and the pull-to-refresh spinner are reset after every success and every
 * failure. Tapping the header's enter icon opens VillageDetailsActivity for the same id.
 */
package com.android.SYKnowingLife.Extend.Country.Village.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.DensityUtil;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.adapter.CommodityListAdapter;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandItem;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.MciHvVillageItem;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.VillageWebParam;
import com.android.SYKnowingLife.Extend.Country.Village.localbean.MciHvVillageBrandsModel;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VillageWithIndustryActivity extends BaseActivity
		implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private View view, headerView;
	private PullToRefreshListView listView;
	private CommodityListAdapter adapter;
	private ArrayList<MciHvBrandItem> list;
	private ImageView img, ivEnter;
	/**
	 * VillageName is overwritten in onCreate by the "fName" extra, which is null when the extra is
	 * missing, so the literal default is replaced either way.
	 */
	private String id,VillageName="村庄名字";
	/**
	 * Sent with every request as the page size; no page index accompanies it.
	 */
	private int pageSize = 20;
	/**
	 * isLoading blocks overlapping requests. isRefresh tells onSuccess to replace the list (true)
	 * or append to it (false).
	 */
	private boolean isLoading = false, isRefresh = true;
	private LinearLayout mTag;
	private RelativeLayout rl;
	private TextView tvName;
	/**
	 * Tag background colours, indexed by the 0–8 bucket from formatStringHex.
	 */
	private int[] colorList = {R.color.cycling, R.color.old_town, R.color.drift, R.color.pick, R.color.fish,
			R.color.folkways, R.color.camping, R.color.landscape, R.color.self_driving_travel, R.color.shoot, R.color.pick};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		VillageName=getIntent().getStringExtra("fName");
		view = loadContentView(R.layout.village_with_industry);
		setProgressBarVisible(false);
		initView();
		setContentLayoutVisible(true);
		setListner();
		GetHvBrandListByVID();
	}

	private void setListner() {
		ivEnter.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void initView() {
		showTitleBar(true, true, false);
		setTitleBarVisible(true);
		setTitleBarText("", VillageName, "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		headerView = getLayoutInflater().inflate(R.layout.village_with_industry_top,
				null);
		rl = (RelativeLayout) headerView.findViewById(R.id.my_villages_message_rl);
		rl.setVisibility(View.GONE);
		mTag = (LinearLayout) headerView.findViewById(R.id.tag);
		img = (ImageView) headerView.findViewById(R.id.my_villages_img);
		tvName = (TextView) headerView.findViewById(R.id.village_with_industry_name_tv);
		ivEnter = (ImageView) headerView.findViewById(R.id.village_with_industry_enter_iv);
		list = new ArrayList<>();
		adapter = new CommodityListAdapter(this, list);
		listView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		// The header is added to the inner ListView before setAdapter, the order ListView requires
		// on older platform versions.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setVerticalScrollBarEnabled(false);
	}

	private void GetHvBrandListByVID() {
		// A call made while a request is in flight is dropped, not queued.
		if (isLoading) {
			return;
		} else {
			isLoading = true;
		}
		Object[] values = {id, pageSize};
		KLApplication.getInstance().doRequest(this, "GetHvBrandListByVID",
				VillageWebParam.paraGetHvBrandListByVID, values, mWebService, mWebService);
	}

	/**
	 * Only the GetHvBrandListByVID tag is handled. The decoded model supplies the header (image
	 * with a fallback drawable, name, tags) and the brand list. A refresh clears the list even
	 * when no brands come back, so an empty result empties the screen. A load-more with no brands
	 * only shows a "no more data" toast.
	 */
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvBrandListByVID")) {
			dimissDialog();
			Type zipType = new TypeToken<MciHvVillageBrandsModel>() {
			}.getType();
			if (response.getContent() != null) {
				RequestHelper.pharseZipResult(response, zipType);
					MciHvVillageBrandsModel mciHvVillageBrandsModel = (MciHvVillageBrandsModel) response
							.getContent();
					MciHvVillageItem villageData = mciHvVillageBrandsModel.getVillageData();
					ImageLoader.getInstance().displayImage(villageData.getFTitleImgUrl(), img,
							ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));
					tvName.setText(villageData.getFName());
					addTag(villageData.getLTags());
					List<MciHvBrandItem> lBrands = mciHvVillageBrandsModel.getLBrands();

					if (isRefresh) {
						list.clear();
						if (lBrands != null && lBrands.size() > 0) {
							list.addAll(lBrands);
						}
						adapter.notifyDataSetChanged();
					}else {
						if (lBrands != null&&lBrands.size() > 0) {
							list.addAll(lBrands);
							adapter.notifyDataSetChanged();
						} else {
							showToast("没有更多数据");
						}
					}
				}
			 {
				response.getMsg();
			}
		}
		isLoading = false;
		listView.onRefreshComplete();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Failure toasts a non-null message and releases isLoading so a later pull can retry.
		if (mTag.equals("GetHvBrandListByVID")) {
			if (errorMsg != null) {
				showToast(errorMsg);
			}
			isLoading = false;
			listView.onRefreshComplete();
		}

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ignored while a request runs. Otherwise it marks a refresh, starts the request and
		// stamps the header with the current time in yyyy-MM-dd HH:mm form.
		if (!isLoading) {
			isRefresh = true;
			listView.setRefreshing();
			GetHvBrandListByVID();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			listView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time)
							+ format.format(date));
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Same as pull-down but with isRefresh false, so results are appended; no time label is
		// set.
		if (!isLoading) {
			isRefresh = false;
			listView.setRefreshing();
			GetHvBrandListByVID();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.village_with_industry_enter_iv:
				Intent intent = new Intent();
				intent.putExtra("id",id);
				startKLActivity(VillageDetailsActivity.class,intent);
				break;
		}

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

	private void addTag(List<MciHvTag> LTags) {
		// Width of each tag: screen width minus 75dp and six 3dp gaps, split into six slots.
		// Example: on a 1080 px screen where 75dp is 225 px and 3dp is 9 px, (1080 − 225 − 54) / 6
		// = 133 px.
		int mWidth = MobileUtils.getWidth(mContext)-DensityUtil.dip2px(75) - DensityUtil.dip2px(3) * 6;
		int mi = mWidth / 6;
		if (LTags != null && LTags.size() > 0) {
			mTag.setVisibility(View.VISIBLE);
			// Old tags are removed first, so repeated responses do not stack duplicate tags.
			mTag.removeAllViews();
			for (int i = 0; i < LTags.size(); i++) {
				addView(LTags,i,mi);
			}
		} else {
			mTag.removeAllViews();
			mTag.setVisibility(View.GONE);
		}
	}

	private void addView(List<MciHvTag> LTags, int position, int mi) {

		TextView mIv = new TextView(mContext);
		mIv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mIv.setText(getTagName(LTags, position));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mi,ViewGroup.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, not dp.
		lp.setMargins(5, 0, 5, 0);
		mIv.setLayoutParams(lp);
		mIv.setTextColor(mContext.getResources().getColor(R.color.activity_bg_white));
		int index = formatStringHex(LTags.get(position).getFName());
		if (index < colorList.length) {
			mIv.setBackgroundColor(mContext.getResources().getColor(colorList[index]));
		}
		mIv.setGravity(Gravity.CENTER);
		mTag.addView(mIv);
	}

	/**
	 * Maps a tag name to a bucket 0–8, so the same name always gets the same colour. Example: "a"
	 * has hashCode 97, and 97 % 9 = 7, giving colorList[7]. A hash of −10 gives −10 % 9 = −1, and
	 * abs makes it 1.
	 */
	private int formatStringHex(String name) {
		int bucketCount = 9;
		int hashCode = name.hashCode();
		// hashCode may be negative, keep the index non-negative
		int i = Math.abs(hashCode % bucketCount);
		return i;
	}

	private String getTagName(List<MciHvTag> LTags, int position) {

		String tagName;

		// Names longer than two characters are cut to their first two; for example, a
		// four-character name shows only characters 0 and 1.
		if (LTags.get(position).getFName().length() > 2) {
			tagName = LTags.get(position).getFName().substring(0, 2);
		} else {
			tagName = LTags.get(position).getFName();
		}
		return tagName;
	}

}
