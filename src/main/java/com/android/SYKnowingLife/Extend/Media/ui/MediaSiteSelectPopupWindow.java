/*
 * Shows a popup for choosing a media site. Tab labels filter one full site list by site type into
 * a shared adapter, and picking an item records it as the selected site and tells the caller. The
 * caller supplies the list and a RefreshSiteCallBack. The refresh label asks that callback for new
 * data and shows a spinner until the caller passes a list back through refreshList or calls
 * showList. currentIndex remembers the active filter so that refreshList can apply it again, and
 * the chosen site code is kept in SharedPreferences.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Media.Adapter.MediaSiteListAdapter;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaConstant;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSite;

import java.util.ArrayList;

public class MediaSiteSelectPopupWindow extends PopupWindow implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView tvSite;// 站点
	private TextView tvLocal;// 邳州号
	private TextView tvRefresh;// 刷新数据
	private TextView tvRecommendation;// 推荐
	private TextView tvInterest;// 感兴趣
	/**
	 * The full list with no filter applied; setListView derives each tab's rows from it, and
	 * refreshList replaces it.
	 */
	private ArrayList<MciMediaSite> mediaSiteList = new ArrayList<MciMediaSite>();
	private ListView listView;
	private MediaSiteListAdapter adapter;
	private Context context;
	private ImageView ivNoData;
	private ProgressBar mProgressbar;// 进度条
	private RefreshSiteCallBack refreshSiteCallBack;
	/** 点击列表类型 */
	private int currentIndex = 2;

	/**
	 * The context must be an Activity, because its layout inflater is reached through a cast; any
	 * other Context throws ClassCastException.
	 */
	public MediaSiteSelectPopupWindow(Context mContext,
			ArrayList<MciMediaSite> sitList,String siteCurCode, RefreshSiteCallBack refreshSiteCallBack) {
		super(mContext);
		this.context = mContext;
		this.mediaSiteList = sitList;
		this.refreshSiteCallBack = refreshSiteCallBack;
		// 加载布局
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.media_site_select_popup_window, null);

		// 设置弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		init(view);
	}

	private void init(View menuView) {
		// 设置PopupWindow弹出窗体的布局
		setContentView(menuView);
		// 获得按钮id
		tvLocal = (TextView) menuView
				.findViewById(R.id.media_notic_popupwindow_local);
		tvLocal.setOnClickListener(this);
		
		tvSite = (TextView) menuView
				.findViewById(R.id.media_notic_popupwindow_site);
		tvSite.setOnClickListener(this);

		tvRecommendation = (TextView) menuView
				.findViewById(R.id.media_notic_popupwindow_recommendation);
		tvRecommendation.setOnClickListener(this);

		tvInterest = (TextView) menuView
				.findViewById(R.id.media_notic_popupwindow_interest);
		tvInterest.setOnClickListener(this);

		tvRefresh = (TextView) menuView
				.findViewById(R.id.media_notic_popupwindow_refresh_site_data);
		tvRefresh.setOnClickListener(this);

		ivNoData = (ImageView) menuView
				.findViewById(R.id.media_site_popup_window_site_list_layout_no_data);
		mProgressbar = (ProgressBar) menuView
				.findViewById(R.id.media_site_popup_window_site_list_progressbar);

		// The local label starts selected to match initListView, which filters to the local type
		// when there is data.
		tvLocal.setSelected(true);
		// 获取listView
		listView = (ListView) menuView
				.findViewById(R.id.media_site_popup_window_site_list);
		// The adapter starts with the full list, but setListView at once hands it only the rows of
		// the current type.
		adapter = new MediaSiteListAdapter(context, mediaSiteList);
		listView.setAdapter(adapter);
		initListView(menuView);
		listView.setOnItemClickListener(this);

		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 点击其他地方消失
		this.setOutsideTouchable(true);
	}

	/**
	 * 设置各分类标签的选中状态
	 * 
	 * @param siteState
	 * @param localState
	 * @param recommendationState
	 * @param interestState
	 */
	private void setSelectedState(boolean siteState, boolean localState,
			boolean recommendationState, boolean interestState) {
		tvSite.setSelected(siteState);
		tvLocal.setSelected(localState);
		tvRecommendation.setSelected(recommendationState);
		tvInterest.setSelected(interestState);
	}
	
	/**
	 * 设置ListView初始状态(无数据时隐藏列表和进度条)
	 */
	private void initListView(View view) {
		// With no data, the list and the spinner are hidden and currentIndex keeps its starting
		// value, so a later refreshList filters by that value.
		if (mediaSiteList != null && mediaSiteList.size() != 0) {

			setListView(MediaConstant.localSiteType);

		} else {
			// 数据为空时隐藏进度条和列表
			mProgressbar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}

	public void refreshList(ArrayList<MciMediaSite> sitList) {
		// A null argument becomes an empty list, so setListView can loop without a null check; the
		// filter already in currentIndex is then applied to the new data.
		mediaSiteList = sitList != null ? sitList : new ArrayList<MciMediaSite>();
		setListView(currentIndex);
		// A non-empty list shows the ListView, while an empty or null one shows the no-data image
		// instead.
		if (sitList != null && sitList.size() > 0) {
			mProgressbar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			ivNoData.setVisibility(View.GONE);
		} else {
			mProgressbar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			ivNoData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示出列表
	 */
	public void showList() {
		// Ends the loading state started by the refresh label without supplying new data.
		mProgressbar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Each label selects itself alone, stores its type in currentIndex and filters again; for
		// example, tapping recommendation sets currentIndex to MediaConstant.recommendSiteType and
		// lists only sites of that type.
		switch (v.getId()) {
		case R.id.media_notic_popupwindow_site:// 已订阅
			setSelectedState(true, false, false, false);
			currentIndex = MediaConstant.joinedSiteType;
			setListView(currentIndex);
			break;
		case R.id.media_notic_popupwindow_local:// 本地
			setSelectedState(false, true, false, false);
			currentIndex = MediaConstant.localSiteType;
			setListView(currentIndex);
			break;
		case R.id.media_notic_popupwindow_recommendation:// 推荐
			setSelectedState(false, false, true, false);
			currentIndex = MediaConstant.recommendSiteType;
			setListView(currentIndex);
			break;
		case R.id.media_notic_popupwindow_interest:// 感兴趣
			setSelectedState(false, false, false, true);
			currentIndex = MediaConstant.interestSiteType;
			setListView(currentIndex);
			break;
		case R.id.media_notic_popupwindow_refresh_site_data:// 刷新
			if (refreshSiteCallBack != null) {
				refreshSiteCallBack.refreshSiteData();
			}
			// After the callback is asked for data, the spinner takes the place of the list until
			// refreshList or showList is called.
			mProgressbar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 设置ListView的数据
	 * 
	 * @param listType
	 *            数据源类型
	 */
	private void setListView(int listType) {
		// Stored here as well, so that direct callers such as initListView and refreshList keep
		// currentIndex in step with the rows shown.
		currentIndex = listType;
		// 数据处理
		ArrayList<MciMediaSite> mList = new ArrayList<MciMediaSite>();
		// Sites whose getFSiteType equals listType are kept in their original order. For the
		// joined type, each micro-type site is also inserted at index 0, so, with microSiteType
		// distinct from joinedSiteType, micro sites A then B give B, A, followed by the joined
		// sites.
		for (int i = 0; i < mediaSiteList.size(); i++) {
			if (mediaSiteList.get(i).getFSiteType() == listType) {
				mList.add(mediaSiteList.get(i));
			}
			// 当选择“已订阅”时，“微发布”默认排在第一项
			if (listType == MediaConstant.joinedSiteType && mediaSiteList.get(i).getFSiteType() ==MediaConstant.microSiteType) {
				if(mediaSiteList.get(i).getFSiteType() ==MediaConstant.microSiteType){
					mList.add(0,mediaSiteList.get(i));
				}else{
					mList.add(mediaSiteList.get(i));
				}
				
			}
		}
		// This notifyDataSetChanged is the adapter's own overload, which takes the filtered list.
		adapter.notifyDataSetChanged(mList);
	}

	/**
	 * 切换站点得回调函数
	 * 
	 */
	public interface RefreshSiteCallBack {
		/**
		 * 更换站点,判断是否链接到微现场站点
		 */
		void changeSite(boolean isMediaSite, MciMediaSite mSite);

		/**
		 * Called when the refresh label is tapped; the popup then shows its spinner until
		 * refreshList or showList is called.
		 */
		void refreshSiteData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 改变数据
		MediaSiteListAdapter.ViewHolder holder = (MediaSiteListAdapter.ViewHolder) view.getTag();
		MciMediaSite mInfo = holder.mediaSiteInfo;
		// 设置订阅消息数量为0
		adapter.setHaveUpdateNum(position);

		// 存储当前选中的站点号 判断选中条目与之前保存的条目内容是否可一致,不一致则切换站点
		String searchString = SharedPreferencesUtil.getStringValueByKey(
				MediaConstant.selectedMediaSite, "");
		// Tapping the site that is already stored only closes the window; a different code is
		// saved, the stored column value is set to empty, and changeSite is called.
		if (!(searchString.equals(mInfo.getFSCode())
				)) {
			// 将当前切换的栏目信息保存(code)
			SharedPreferencesUtil.setStringValueByKey(
					MediaConstant.selectedMediaSite, mInfo.getFSCode());
			// 当站点变更时,将栏目数据标记为不能保存
			SharedPreferencesUtil.setStringValueByKey(
					MediaConstant.selectedMediaSiteColumn, "");
			// 刷新上层站点数据列表
			if (refreshSiteCallBack != null) {
				// changeSite receives true and the adapter item at the tapped position.
				refreshSiteCallBack.changeSite(true, adapter.getItem(position));
			}
		}
		// The window closes after every tap, whether or not the site changed.
		this.dismiss();
	}
}
