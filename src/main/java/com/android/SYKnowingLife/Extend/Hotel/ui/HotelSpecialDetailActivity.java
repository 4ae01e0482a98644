/*
 * Shows one special: a header with its title image, description, optional village link and hotel
 * count, above a pull-to-refresh list of its hotels. Every load is a GetHvExhibitionDetail request
 * carrying the special id from the intent, lastGetTime and pageSize, and the reply's message
 * becomes lastGetTime for the next request. Pull-down and the "mybusiness.refresh" broadcast clear
 * lastGetTime and replace the list. Pull-up appends until the list holds as many hotels as the
 * reply's hotel count. Tapping a hotel row opens its details, and tapping the village part of the
 * header opens the village.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.android.SYKnowingLife.Base.Views.CusImageLoadingListener;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.android.SYKnowingLife.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYKnowingLife.Extend.Hotel.adapter.MyHotelCollectAdapter;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvExhibitionDetail;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelItem;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelSpecialDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView lvMyOrders;
	private ImageView headerImg;
	private TextView villageName;
	private TextView villageDetail;
	private TextView hotelNum;
	private MyHotelCollectAdapter mAdapter;
	private MciHvExhibitionDetail info;
	private List<MciHvHotelItem> lMyVillages;
	private View headerView;
	/**
	 * Hotel total from the latest reply; it is shown in the header, and pull-up uses it to decide
	 * when the list is complete.
	 */
	private int totalNum;

	private int page = 1;
	private int pageSize = 20;
	/**
	 * Paging cursor: empty on the first load and after a pull-down, then the message of each
	 * reply, which is sent back with the next request.
	 */
	private String lastGetTime = "";

	private boolean isLoading = false;
	/**
	 * True when the next reply should replace the list, false when it should be appended.
	 */
	private boolean isRefresh = true;
	private String hotelId;
	private String id;
	private String VillageId;
	private RelativeLayout rlVillage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		LogUtil.e("dev", "专场id为" + id);
		loadContentView(R.layout.my_villages);
		initView();
		initData();
		// The request goes out after initData has created the list and adapter that the reply
		// fills.
		getMyVillage();
		lvMyOrders.setOnItemClickListener(this);
		setContentLayoutVisible(true);
	}

	/**
	 * 处理广播
	 */
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// This broadcast refreshes the list just as a pull-down would.
		if ("mybusiness.refresh".equals(intent.getAction())) {
			onPullDownToRefresh(lvMyOrders);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 设置点击事件：第 0 行是头部
		if (position != 0) {
			// Row 0 is the header view added in initView, so the position is shifted by one:
			// position 3 opens the hotel at index 2.
			hotelId = lMyVillages.get(position - 1).getId();
			Intent intent = new Intent(HotelSpecialDetailActivity.this, HotelDetailsActivity.class);
			intent.putExtra("id", hotelId);
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		// In this class only the header's village area gets this listener; it opens the village
		// whose id displayHeader stored.
		super.onClick(v);
		Intent intent = new Intent();
		intent.putExtra("id", VillageId);
		startKLActivity(VillageDetailsActivity.class, intent);
	}

	@SuppressLint("ResourceAsColor")
	private void initData() {
		lMyVillages = new ArrayList<MciHvHotelItem>();
		mAdapter = new MyHotelCollectAdapter(this, lMyVillages, "");
		lvMyOrders.setAdapter(mAdapter);
		setProgressBarVisible(false);
	}

	private void initView() {
		showTitleBar(true, true, false);
		setTitleBarVisible(true);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		lvMyOrders = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		headerView = getLayoutInflater().inflate(R.layout.hotel_specail_detail_header, null);
		headerImg = (ImageView) headerView.findViewById(R.id.hotel_specail_detail_villageImg);
		rlVillage = (RelativeLayout) headerView.findViewById(R.id.hotel_specail_detail_village_Rl);
		rlVillage.setOnClickListener(this);
		villageName = (TextView) headerView.findViewById(R.id.hotel_specail_detail_villageName);
		villageDetail = (TextView) headerView.findViewById(R.id.hotel_specail_detail_villageDetail);
		hotelNum = (TextView) headerView.findViewById(R.id.hotel_specail_detail_hotelNum);
		// The header goes into the inner ListView, which is why onItemClick shifts positions by
		// one.
		lvMyOrders.getRefreshableView().addHeaderView(headerView);
		lvMyOrders.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyOrders.setOnRefreshListener(this);

	}

	private void getMyVillage() {
		KLApplication.getInstance().doRequest(mContext, "GetHvExhibitionDetail", HotelWebParam.paraGetHvExhibitionDetail,
				new Object[] { id, lastGetTime, pageSize }, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetHvExhibitionDetail")) {
			if (response.getContent() != null) {
				Type zipType = new TypeToken<MciHvExhibitionDetail>() {
				}.getType();
				RequestHelper.pharseZipResult(response, zipType);
				// Content is read after pharseZipResult, and the cast relies on it then being the
				// parsed detail.
				info = (MciHvExhibitionDetail) response.getContent();
				lastGetTime = response.getMsg();
				setTitleBarText("", info.getFTitle(), "");
				List<MciHvHotelItem> items = info.getLHotels();
				// totalNum is set before displayHeader, which prints it.
				totalNum = info.getFHotelCount();

				displayHeader();

				// A refresh clears the list even when the reply has no hotels, while a later page
				// with no hotels only shows the no-more toast.
				if (isRefresh) {
					lMyVillages.clear();
					if (items != null && items.size() > 0)
						lMyVillages.addAll(items);
					mAdapter.notifyDataSetChanged();
				} else if (items != null && items.size() > 0) {
					lMyVillages.addAll(items);
					mAdapter.notifyDataSetChanged();
				} else {
					showToast("没有更多数据");
				}

			} else {
				showToast("没有更多数据");
			}
			isLoading = false;
			dimissDialog();
			lvMyOrders.onRefreshComplete();
		}
	}

	/**
	 * With no village name the village area is hidden and VillageId is not updated.
	 */
	private void displayHeader() {
		if (TextUtils.isEmpty(info.getFVName())) {
			rlVillage.setVisibility(View.GONE);
		} else {
			rlVillage.setVisibility(View.VISIBLE);
			villageName.setText(info.getFVName());
			VillageId = info.getFVID();
		}
		villageDetail.setText(info.getFContent());
		hotelNum.setText(totalNum + "个特色民宿");
		imageLoader(info.getFTitleImgUrl(), headerImg, R.drawable.xfxc_icon02);
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvExhibitionDetail")) {
			isLoading = false;
			lvMyOrders.onRefreshComplete();
			ToastUtils.showMessage(errorMsg);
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

	/**
	 * Resets the cursor and page, marks the next reply as a replacement and requests it. It then
	 * stamps the header label with the resource prefix and the current time as yyyy-MM-dd HH:mm.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			lastGetTime = "";
			page = 1;
			isRefresh = true;
			lvMyOrders.setRefreshing();
			getMyVillage();

			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			lvMyOrders.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time) + format.format(date));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list counts as complete only when its size equals totalNum exactly. With totalNum 45
		// and pages of 20, sizes 20 and 40 lead to more requests, and 45 stops them.
		if (lMyVillages.size() == totalNum) {
			showToast("没有更多数据");
			// Ending the refresh is posted through mHandler instead of being done inside the pull
			// callback.
			mHandler.sendEmptyMessage(0);
		} else if (!isLoading) {
			page++;
			isRefresh = false;
			lvMyOrders.setRefreshing();
			getMyVillage();
		}
	}

	/**
	 * Created with no looper argument while the activity is built, so it handles messages on the
	 * thread that built the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				lvMyOrders.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	private void imageLoader(String imgUrl, ImageView img, int drawable) {
		// The header image is sized to the screen width by half that width, so a 1080-pixel-wide
		// screen gives 1080 by 540. These params are set on headerImg, not on img.
		headerImg.setLayoutParams(new LinearLayout.LayoutParams(MobileUtils.getWidth(mContext), MobileUtils.getWidth(mContext) / 2));
		String url = imgUrl;
		// A missing URL is replaced by a drawable-scheme URI for the fallback icon, and the same
		// URI is also given to the loading listener.
		if (url == null || url.equals(""))
			url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02));

		DisplayImageOptions options = ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon02);
		ImageLoader.getInstance().displayImage(url, img, options, new CusImageLoadingListener(img,
				ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02)), options));

	}

}
