/*
 * Splits a list of recommended sites into subscribed and not-subscribed groups, each shown in its
 * own collapsible ListView under a header that shows its count. setRecomList partitions the data,
 * and changeBookState moves one site between the two lists when its flag changes. Rendering goes
 * through mHandler messages: views are looked up again in each onResume and given new adapters,
 * while later data changes reuse those adapters. isInit keeps data that arrives before the first
 * initView from touching views that do not exist yet.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Extend.Media.Adapter.MediaLeftRecomAdapter;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaLeftSite;

import java.util.ArrayList;
import java.util.List;

public class MediaSlideRecomFragment extends BaseFragment implements View.OnClickListener {

	private TextView tvBookedCount, tvNotBookedCount;
	private ListView lvBookedSite, lvNotBookedSite;
	private ImageView ImgBookedState, ImgNotBookedState;

	private MediaLeftRecomAdapter bookedAdapter;
	private MediaLeftRecomAdapter notBookedAdapter;

	private List<MciMediaLeftSite> bookedSiteList; // 已订阅ListView的数组
	private List<MciMediaLeftSite> notBookedSiteList; // 未订阅ListView的数组

	/**
	 * Message codes for mHandler; each code maps to one case in handleMessage.
	 */
	private final int REFRESH = 0;
	private final int RELOAD_ADAPTER = 1;
	private final int RESET_ADAPTER = 2;
	private final int SET_ADAPTER = 3;

	/**
	 * The context is cast to Activity, so this constructor needs an Activity.
	 */
	public MediaSlideRecomFragment(Context context) {
		mContext = (Activity) context;
	}

	public MediaSlideRecomFragment() {
	}

	public void setSiteType(int siteType) {

	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH: // 刷新
				// Notifies both adapters, then rewrites the headers with each list's size, e.g.
				// three subscribed sites give a count of 3 in the first header.
				bookedAdapter.notifyDataSetChanged();
				notBookedAdapter.notifyDataSetChanged();

				tvBookedCount
						.setText(String.format("已订阅(%s)", bookedSiteList.size()));
				tvNotBookedCount.setText(String.format("未订阅(%s)",
						notBookedSiteList.size()));
				break;
			case RELOAD_ADAPTER: // 重新加载Adapter
				// New adapters are needed after each initView because the ListViews found there
				// are new objects.
				bookedAdapter = new MediaLeftRecomAdapter(MediaSlideRecomFragment.this,
						mContext, bookedSiteList);
				notBookedAdapter = new MediaLeftRecomAdapter(MediaSlideRecomFragment.this,
						mContext, notBookedSiteList);
				lvBookedSite.setAdapter(bookedAdapter);
				lvNotBookedSite.setAdapter(notBookedAdapter);

				tvBookedCount
						.setText(String.format("已订阅(%s)", bookedSiteList.size()));
				tvNotBookedCount.setText(String.format("未订阅(%s)",
						notBookedSiteList.size()));
				break;
			case RESET_ADAPTER:
				// Runs before the REFRESH that setAdapter posts next, so the adapters hold the new
				// lists before they are notified and counted.
				bookedAdapter.setItems(bookedSiteList);
				notBookedAdapter.setItems(notBookedSiteList);
				break;

			case SET_ADAPTER:
				setAdapter();
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.media_slid_recom_fragment,
				null);
	}

	@Override
	public void onResume() {
		super.onResume();
		initView();
	}

	/**
	 * 
	 * 改变站点的订阅状态
	 * 
	 * 
	 */
	public void changeBookState(MciMediaLeftSite site) {
		// The site's FIsBook flag must already hold the new state. Entries with the same FSCode
		// are removed from the other list, the site is appended to its new list, and both lists
		// are redrawn. Both lists must exist, which setRecomList ensures.
		if (site.isFIsBook()) {
			// 由未订阅列表转到已订阅列表
			for (int i = 0; i < notBookedSiteList.size(); i++) {
				if (notBookedSiteList.get(i).getFSCode()
						.equals(site.getFSCode()))
					notBookedSiteList.remove(i);
			}
			bookedSiteList.add(site);
		} else {

			// 由已订阅列表转到未订阅列表
			for (int i = 0; i < bookedSiteList.size(); i++) {
				if (bookedSiteList.get(i).getFSCode().equals(site.getFSCode()))
					bookedSiteList.remove(i);
			}
			notBookedSiteList.add(site);
		}
		setAdapter();
	}

	private void initView() {
		if (mContext == null)
			mContext = getActivity();
		View view = getView();
		tvBookedCount = (TextView) view
				.findViewById(R.id.media_slid_recom_booked_site_clumn);
		tvBookedCount.setOnClickListener(this);

		ImgBookedState = (ImageView) view
				.findViewById(R.id.media_slid_recom_booked_site_clumn_img);
		ImgNotBookedState = (ImageView) view
				.findViewById(R.id.media_slid_recom_not_book_site_clumn_img);

		tvNotBookedCount = (TextView) view
				.findViewById(R.id.media_slid_recom_not_book_site_clumn);
		tvNotBookedCount.setOnClickListener(this);
		lvBookedSite = (ListView) view
				.findViewById(R.id.media_slid_recom_lv_booked_site);

		lvNotBookedSite = (ListView) view
				.findViewById(R.id.media_slid_recom_lv_site);

		// setRecomList always creates both lists together, so this holds only after it has run at
		// least once.
		if (bookedSiteList != null || notBookedSiteList != null)
			mHandler.sendEmptyMessage(RELOAD_ADAPTER);
		isInit = true;
	}

	/**
	 * True after the first initView; before that, setRecomList only stores lists and the next
	 * initView renders them through RELOAD_ADAPTER.
	 */
	private boolean isInit = false;

	private void setAdapter() {

		// First use creates and attaches both adapters; otherwise new lists are handed over
		// through RESET_ADAPTER.
		if (bookedAdapter == null || notBookedAdapter == null) {
			bookedAdapter = new MediaLeftRecomAdapter(MediaSlideRecomFragment.this,
					mContext, bookedSiteList);
			notBookedAdapter = new MediaLeftRecomAdapter(MediaSlideRecomFragment.this,
					mContext, notBookedSiteList);
			lvBookedSite.setAdapter(bookedAdapter);
			lvNotBookedSite.setAdapter(notBookedAdapter);
		} else {
			mHandler.sendEmptyMessage(RESET_ADAPTER);
		}

		// Queued after any RESET_ADAPTER, so counts and notifications use the lists just set.
		mHandler.sendEmptyMessage(REFRESH);

	}

	/**
	 * 接收传过来的站点列表，然后重新渲染列表
	 * 
	 * @param SiteList
	 */
	public void setRecomList(List<MciMediaLeftSite> SiteList) {

		// Both lists are rebuilt from scratch on every call, so the previous split is discarded.
		bookedSiteList = new ArrayList<MciMediaLeftSite>();
		notBookedSiteList = new ArrayList<MciMediaLeftSite>();

		if (SiteList != null && SiteList.size() > 0) {
			for (MciMediaLeftSite site : SiteList) {
				// A site with this code is left out of both groups.
				if(site.getFSCode().equals("109817")){
					continue;
				}
				if (site.isFIsBook()) {
					bookedSiteList.add(site);
				} else {
					notBookedSiteList.add(site);
				}
			}
		}
		
		if(isInit){
			if ((bookedAdapter != null)&&(notBookedAdapter!=null)) {
				setAdapter();
			} else {
				mHandler.sendEmptyMessage(SET_ADAPTER);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_slid_recom_booked_site_clumn:
			// Tapping a header toggles its list between visible and gone and swaps the arrow icon
			// to match.
			if (lvBookedSite.getVisibility() == View.GONE) {
				lvBookedSite.setVisibility(View.VISIBLE);
				ImgBookedState.setImageResource(R.drawable.icon_list_open);

			} else {
				lvBookedSite.setVisibility(View.GONE);
				ImgBookedState.setImageResource(R.drawable.icon_list_fold);
			}
			break;
		case R.id.media_slid_recom_not_book_site_clumn:

			if (lvNotBookedSite.getVisibility() == View.GONE) {
				lvNotBookedSite.setVisibility(View.VISIBLE);
				ImgNotBookedState.setImageResource(R.drawable.icon_list_open);
			} else {
				lvNotBookedSite.setVisibility(View.GONE);
				ImgNotBookedState.setImageResource(R.drawable.icon_list_fold);
			}
			break;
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

	@Override
	public void onSuccess(String mTag, MciResult response) {

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {

	}

}
