/*
 * Shows one media column's notices in a pull-to-refresh list that loads in both directions, with
 * an ad banner as an optional list header. A first load or a pull-down asks the server for the
 * column's notices and writes the reply to the local database. It then reloads the ads and the
 * first page of rows from that database on a worker thread. A pull-up asks the server for rows
 * after the last one shown and appends them in memory only. Network callbacks and the worker
 * report to mHandler, a main-looper handler whose message codes update the views and clear
 * isLoading.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.KnowingLife.Core.Widget.ViewPager.BannerViewPager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseFragment;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.Adapter.MediaListAdapter;
import com.android.SYKnowingLife.Extend.Media.Bean.ColumnParcelable;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeAd;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeList;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MediaNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, BannerViewPager.OnPagerClickCallback, MediaListAdapter.onListItemClickListener {

	/**
	 * Read from the "Column" fragment argument; its site code, column id and order type key every
	 * request and database query, and its site name goes to the detail screen.
	 */
	private ColumnParcelable parcelable;

	private ProgressBar progressBar = null;

	private ImageView tipsImageView = null;

	private PullToRefreshListView listView;

	// 从数据库加载栏目数据
	private static final int LOAD_DATA_DB_COMPLETE = 2;

	/**
	 * Message codes for mHandler: 1 starts the database reload after the first-page request, 2
	 * applies the reloaded lists to the views, 3 ends a load-more that added rows or failed, and 4
	 * shows the no-more toast.
	 */
	private static final int LOAD_DATA_NET_COMPLETE = 1;

	private static final int LOAD_MORE_DATA_COMPLETE = 3;

	private static final int LOAD_MORE_DATA_NOMORE = 4;

	private ArrayList<MciMediaNoticeRow> mediaNoticeList = new ArrayList<MciMediaNoticeRow>();

	private ArrayList<MciMediaNoticeAd> mediaNoticeAdList = new ArrayList<MciMediaNoticeAd>();

	private MediaNoticeBannerView bannerView;

	/**
	 * Page size for both server requests and the database page; a pull-up also treats a list
	 * shorter than this as having nothing more to load.
	 */
	private static final int DEFAULTPAGESIZE = 20;

	private MediaListAdapter mediaListAdapter;

	private int pageNum = 1;

	/**
	 * Set once the views exist, so lazyLoad does nothing for a fragment that is visible but not
	 * yet built.
	 */
	private boolean isPrepared;

	/**
	 * Becomes true once the first request is sent, so later lazyLoad calls do not request again.
	 */
	private boolean isFirst = false;

	/**
	 * Blocks overlapping loads; a pull sets it, and each handler completion path and a failed
	 * first-page request clear it.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		View v = loadContentView(R.layout.media_notice_fragment);
		listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar) v.findViewById(R.id.fragment_mainTab_item_progressBar);
		tipsImageView = (ImageView) v.findViewById(R.id.loadTips_imageview);
		mediaListAdapter = new MediaListAdapter(mContext, mediaNoticeList, this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(mediaListAdapter);
		listView.setOnRefreshListener(this);
		bannerView = new MediaNoticeBannerView(mContext);
		listView.getRefreshableView().addHeaderView(bannerView);

		// The last pull-down time is stored under "Notice_updateTime" plus the user id, so each
		// account shows its own label.
		String updateTime = SharedPreferencesUtil.getStringValueByKey("Notice_updateTime" + UserUtil.getFUID(), "");
		if (!TextUtils.isEmpty(updateTime)) {
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateTime);
		} else {
			setTextLabel(listView, true, false, "");
		}
		setTextLabel(listView, false, true, "");
		// The flag and the column are set before lazyLoad, so a fragment that is already visible
		// requests at once.
		isPrepared = true;
		parcelable = getArguments().getParcelable("Column");
		lazyLoad();
	}

	@Override
	protected void lazyLoad() {
		if (isVisible && isPrepared) {
			if (!isFirst) {
				doRequest();
			}
			// The read-status receiver is registered on every visible, prepared lazyLoad call,
			// even when no request is made.
			registerReceiver(new String[]{"listUpdateReadStatus"});
		}
	}

	//更新读取状态
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// The broadcast only redraws the rows; nothing is reloaded.
		if (intent.getAction().equals("listUpdateReadStatus")) {
			if (mediaListAdapter != null) {
				mediaListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			isLoading = true;
			// The label is saved before the request is sent, so it records when the pull began,
			// not when data arrived.
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			SharedPreferencesUtil.setStringValueByKey("Notice_updateTime" + UserUtil.getFUID(), label);
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + label);
			setTextLabel(listView, true, false, label);
			doRequest();
			listView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(listView, false, true, "");
		// A list shorter than a full page means everything is already loaded, so no request is
		// made; for example, 12 rows give the no-more toast. This check also keeps loadMore from
		// reading the last row of an empty list.
		if (mediaNoticeList.size() < DEFAULTPAGESIZE) {
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			if (!isLoading) {
				isLoading = true;
				listView.setRefreshing();
				this.loadMore();
			}
		}
	}

	/**
	 * 下载数据
	 */
	private void doRequest() {
		// Without a column nothing is requested and isFirst stays false, so the next lazyLoad
		// tries again.
		if (parcelable != null) {
			isFirst = true;
			//指的是该类换内部获取数据的时间
			String lastGetTime = MediaDBOperation.getMidiaNoticeLastUpDateTime(parcelable.getFSCode());
			// A null time from the database becomes an empty string, so the request never carries
			// null.
			if (lastGetTime == null)
				lastGetTime = "";
			Object[] paramValue = new Object[]{parcelable.getFSCode(), parcelable.getFSCID(), parcelable.getFOrderType(), DEFAULTPAGESIZE, lastGetTime};
			KLApplication.getInstance().doRequest(mContext, "GetNoticeList", MediaWebParam.paraGetNoticeList, paramValue, mWebService, mWebService);
		}
	}

	private void loadMore() {
		// The cursor is the last shown row's time: its publish time when the order type is 1,
		// otherwise its last remark time. With 20 rows shown, the 20th row's time asks for the
		// rows after it.
		MciMediaNoticeRow last = mediaNoticeList.get(mediaNoticeList.size() - 1);
		String s = parcelable.getFOrderType() == 1 ? last.getFPubTime() : last.getFLastRemarkTime();
		Object[] paramValue = new Object[]{parcelable.getFSCode(), parcelable.getFSCID(), parcelable.getFOrderType(), new ArrayList<Integer>(), DEFAULTPAGESIZE, s};
		KLApplication.getInstance().doRequest(mContext, "GetNoticeListUp", MediaWebParam.paraGetNoticeListUp, paramValue, mWebService, mWebService);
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
	public void onPagerClick(int position) {
		Intent intent = new Intent();
		// The position indexes mediaNoticeAdList, the same list last handed to the banner.
		intent.putExtra("noticeID", mediaNoticeAdList.get(position).getFNID());
		intent.putExtra("siteName", parcelable.getSiteName());
		startKLActivity(MediaNoticeDetailActivity.class, intent);
	}

	@Override
	public void onListItemSelected(int position, MciMediaNoticeRow mediaNoticeRow) {
		Intent intent = new Intent();
		intent.putExtra("noticeID", mediaNoticeRow.getFNID());
		intent.putExtra("siteName", parcelable.getSiteName());
		startKLActivity(MediaNoticeDetailActivity.class, intent);
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOAD_DATA_NET_COMPLETE:
					// The reply is now in the database, or the request failed, so the list is
					// rebuilt from the database on a worker thread, not from the reply.
					new Thread(new FetchDataFromDB()).start();
					break;
				case LOAD_DATA_DB_COMPLETE:
					// The empty-state image shows only when there are neither rows nor ads.
					if (mediaNoticeList.size() == 0 && mediaNoticeAdList.size() == 0) {
						tipsImageView.setVisibility(View.VISIBLE);
					} else {
						tipsImageView.setVisibility(View.GONE);
					}

					// With no ads the banner header is removed; otherwise it is removed and added
					// again, so the list holds it exactly once.
					if (bannerView != null && mediaNoticeAdList.size() == 0) {
						bannerView.setVisibility(View.GONE);
						listView.getRefreshableView().removeHeaderView(bannerView);
					} else {
						listView.getRefreshableView().removeHeaderView(bannerView);
						listView.getRefreshableView().addHeaderView(bannerView);
						bannerView.setVisibility(View.VISIBLE);
						bannerView.notifyDataSetChange(mediaNoticeAdList, MediaNoticeFragment.this);
					}
					mediaListAdapter.setmNoticeRowList(mediaNoticeList);
					progressBar.setVisibility(View.GONE);
					isLoading = false;
					listView.onRefreshComplete();
					break;
				case LOAD_MORE_DATA_COMPLETE:
					isLoading = false;
					listView.onRefreshComplete();
					break;
				case LOAD_MORE_DATA_NOMORE:
					ToastUtils.showMessage("没有更多");
					isLoading = false;
					listView.onRefreshComplete();
					break;
				default:
					break;
			}
		}
	};

	private final class FetchDataFromDB implements Runnable {
		@Override
		public void run() {
			// The database reads run off the main thread. The shared lists are replaced only
			// inside the posted runnable, on the main looper, so the adapter's data changes on the
			// UI thread.
			final ArrayList<MciMediaNoticeAd> adList = new ArrayList<MciMediaNoticeAd>(MediaDBOperation.getMediaNoticeAd(parcelable.getFSCode(), parcelable.getFSCID()));
			final ArrayList<MciMediaNoticeRow> rowList = MediaDBOperation.getMediaNoticeRow(parcelable.getFSCode(), parcelable.getFSCID(), parcelable.getFOrderType(), pageNum, DEFAULTPAGESIZE);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mediaNoticeAdList.clear();
					mediaNoticeAdList.addAll(adList);
					mediaNoticeList.clear();
					mediaNoticeList.addAll(rowList);
					mediaListAdapter.notifyDataSetChanged();
					mHandler.sendEmptyMessageAtTime(LOAD_DATA_DB_COMPLETE, 1000);
				}
			});
		}
	}


	//----------------------------------------实现接口-----------------------------------------------------------

	/**
	 * 向后台请求数据获取回调
	 */
	@Override
	public void onSuccess(String mTag, MciResult response) {
		// Both outcomes of the first-page request end by sending LOAD_DATA_NET_COMPLETE, so the
		// screen then shows what the database holds.
		if (mTag.toString().equals("GetNoticeList")) {
			if (response.getSuccess()) {
				Type zipType = new TypeToken<MciMediaNoticeList>() {
				}.getType();
				MciMediaNoticeList noticeList;
				if (response.getContent() != null) {
					// pharseZipResult is called for its effect on the response, whose content is
					// then read back as the notice list.
					RequestHelper.pharseZipResult(response, zipType);
					noticeList = (MciMediaNoticeList) response.getContent();
				} else {
					// A reply with no content still updates the database, clearing the stored
					// headline and top line.
					noticeList = new MciMediaNoticeList();
				}
				MediaDBOperation.insertOrUpdateMediaNoticeAndHeadLine(parcelable.getFSCode(), parcelable.getFSCID(), noticeList);
			} else {
				ToastUtils.showMessage(response.getMsg() + "错误提示");
			}
			mHandler.sendEmptyMessage(LOAD_DATA_NET_COMPLETE);
		} else if (mTag.toString().equals("GetNoticeListUp")) {
			// Load-more rows are appended only to the in-memory list and are not saved, so a later
			// reload from the database drops them.
			Type zipType = new TypeToken<List<MciMediaNoticeRow>>() {
			}.getType();
			if (response.getContent() != null) {
				RequestHelper.pharseZipResult(response, zipType);
				List<MciMediaNoticeRow> list = (List<MciMediaNoticeRow>) response.getContent();
				mediaNoticeList.addAll(list);
				mediaListAdapter.notifyDataSetChanged();
				mHandler.sendEmptyMessage(LOAD_MORE_DATA_COMPLETE);
			} else {
				mHandler.sendEmptyMessage(LOAD_MORE_DATA_NOMORE);
			}
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A failed first-page request still triggers the database reload, so stored rows appear;
		// the progress bar, refresh state and isLoading are also reset here.
		if (mTag.toString().equals("GetNoticeList")) {
			mHandler.sendEmptyMessage(LOAD_DATA_NET_COMPLETE);
			progressBar.setVisibility(View.GONE);
			listView.onRefreshComplete();
			isLoading = false;
		} else if (mTag.toString().equals("GetNoticeListUp")) {
			// A failed load-more only ends the refresh, without a message.
			mHandler.sendEmptyMessage(LOAD_MORE_DATA_COMPLETE);
		}
	}
//----------------------------------------实现接口完毕-----------------------------------------------------------

}
