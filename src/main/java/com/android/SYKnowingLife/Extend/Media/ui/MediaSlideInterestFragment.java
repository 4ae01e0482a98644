/*
 * Shows the interest sites in two lists that can be folded, one subscribed and one not, each with
 * a count in its header. The activity passes the sites to setInterestData, which splits them by
 * isFIsBook. The view may not exist yet, so isInit records whether initView has run; until it has,
 * the lists wait for onResume to build the adapters. Adapter creation and updates go through
 * mHandler messages, which run later, in the order sent, on the thread that created the fragment.
 * changeBookState moves one site between the two lists when its subscription flag changes, then
 * refreshes both lists.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.annotation.SuppressLint;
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
import com.android.SYKnowingLife.Extend.Media.Adapter.MediaLeftInterestAdapter;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaLeftSite;

import java.util.ArrayList;
import java.util.List;

/**
 * 智媒体订阅(感兴趣)
 * 
 */
public class MediaSlideInterestFragment extends BaseFragment implements
		View.OnClickListener {

	private ImageView ImgBookedState;// 已订阅站点栏状态
	private ImageView ImgNotBookedState;// 未订阅站点栏状态
	private TextView tvBookedCount;// 已订阅的数目
	private TextView tvNotBookedCount;//未订阅的数目
	private ListView lvBooked;// 已订阅列表
	private ListView lvNotBooked;// 未订阅站点列表
	private MediaLeftInterestAdapter bookedAdapter;// 已订阅适配器
	private MediaLeftInterestAdapter notBookedAdapter;// 未订阅适配器
	private ArrayList<MciMediaLeftSite> bookedSiteList;// 已订阅
	private ArrayList<MciMediaLeftSite> notBookedSiteList;// 未订阅
	/**
	 * Message codes for mHandler; each what value selects one branch of handleMessage.
	 */
	private final int REFRESH_LISTVIEW = 0;
	private final int RELOAD_ADAPTER = 1;
	private final int RESET_ADAPTER = 2;
	private final int SET_ADAPTER = 3;
	/**
	 * Set once initView has found the views; before that, setInterestData only stores the lists.
	 */
	private boolean isInit = false;
	@Override
	protected void lazyLoad() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout named for the recommendation fragment; initView looks up its ids.
		return inflater.inflate(R.layout.media_slid_recom_fragment, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Views are looked up again on every resume, and when data exists RELOAD_ADAPTER builds
		// fresh adapters, so returning to this tab shows the current lists.
		initView();
	}

	public void changeBookState(MciMediaLeftSite mLeftSite) {
		// 点击订阅和取消订阅时,改变列表数据
		if (mLeftSite.isFIsBook()) {
			for (int i = 0; i < notBookedSiteList.size(); i++) {
				if (notBookedSiteList.get(i).getFSCode()
						 .equals(mLeftSite.getFSCode())) {
					notBookedSiteList.remove(i);
				}
			}
			bookedSiteList.add(mLeftSite);
		} else {
			for (int i = 0; i < bookedSiteList.size(); i++) {
				if (bookedSiteList.get(i).getFSCode()
						 .equals(mLeftSite.getFSCode())) {
					bookedSiteList.remove(i);
				}
			}
			notBookedSiteList.add(mLeftSite);
		}
		setAdapter();
	}

	private void setAdapter() {
		// The first call creates and attaches the adapters directly. Later calls queue
		// RESET_ADAPTER to hand the lists to the existing adapters, and the REFRESH_LISTVIEW
		// queued after it redraws the lists and updates the header counts.
		if (bookedAdapter != null && notBookedAdapter != null) {
			mHandler.sendEmptyMessage(RESET_ADAPTER);
		} else {
			bookedAdapter = new MediaLeftInterestAdapter(this, mContext,
					bookedSiteList);
			notBookedAdapter = new MediaLeftInterestAdapter(this, mContext,
					notBookedSiteList);
			lvBooked.setAdapter(bookedAdapter);
			lvNotBooked.setAdapter(notBookedAdapter);
		}
		mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		View view = getView();
		ImgBookedState = (ImageView) view
				.findViewById(R.id.media_slid_recom_booked_site_clumn_img);
		ImgNotBookedState = (ImageView) view
				.findViewById(R.id.media_slid_recom_not_book_site_clumn_img);

		tvBookedCount = (TextView) view
				.findViewById(R.id.media_slid_recom_booked_site_clumn);
		tvBookedCount.setOnClickListener(this);

		tvNotBookedCount = (TextView) view
				.findViewById(R.id.media_slid_recom_not_book_site_clumn);
		tvNotBookedCount.setOnClickListener(this);

		lvBooked = (ListView) view
				.findViewById(R.id.media_slid_recom_lv_booked_site);
		lvNotBooked = (ListView) view
				.findViewById(R.id.media_slid_recom_lv_site);

		// RELOAD_ADAPTER reads the sizes of both lists, so it relies on setInterestData having
		// created the two lists together.
		if ((bookedSiteList != null) || (notBookedSiteList != null)) {
			mHandler.sendEmptyMessage(RELOAD_ADAPTER);
		}
		isInit = true;
	}

	/**
	 * 设置订阅源，（由父类传递）
	 * 
	 * @param likeSiteList
	 */
	public void setInterestData(List<MciMediaLeftSite> likeSiteList) {
		// Each call starts from new lists and drops the previous ones; every site not skipped goes
		// into exactly one of them.
		bookedSiteList = new ArrayList<MciMediaLeftSite>();
		notBookedSiteList = new ArrayList<MciMediaLeftSite>();
		for (MciMediaLeftSite site : likeSiteList) {
			// 渠道自媒体,屏蔽共渠道
			if (site.getFSCode().equals("109817")) {
				continue;
			}
			if (site.isFIsBook())
				bookedSiteList.add(site);
			else
				notBookedSiteList.add(site);
		}
		// If the view is not ready, the data instead waits for the RELOAD_ADAPTER sent by
		// initView.
		if (isInit) {
			mHandler.sendEmptyMessage(SET_ADAPTER);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.media_slid_recom_booked_site_clumn:// 已订阅
			// A header tap switches its list between GONE and VISIBLE and sets the fold or open
			// icon to match.
			if (lvBooked.getVisibility() == View.GONE) {
				lvBooked.setVisibility(View.VISIBLE);
				ImgBookedState.setImageResource(R.drawable.icon_list_open);
			} else {
				lvBooked.setVisibility(View.GONE);
				ImgBookedState.setImageResource(R.drawable.icon_list_fold);
			}
			break;
		case R.id.media_slid_recom_not_book_site_clumn:// 未订阅
			if (lvNotBooked.getVisibility() == View.GONE) {
				lvNotBooked.setVisibility(View.VISIBLE);
				ImgNotBookedState.setImageResource(R.drawable.icon_list_open);
			} else {
				lvNotBooked.setVisibility(View.GONE);
				ImgNotBookedState.setImageResource(R.drawable.icon_list_fold);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		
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

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_ADAPTER:// 设置适配器
				setAdapter();
				break;
			case RELOAD_ADAPTER:
				bookedAdapter = new MediaLeftInterestAdapter(
						MediaSlideInterestFragment.this, mContext, bookedSiteList);
				notBookedAdapter = new MediaLeftInterestAdapter(
						MediaSlideInterestFragment.this, mContext, notBookedSiteList);
				lvBooked.setAdapter(bookedAdapter);
				lvNotBooked.setAdapter(notBookedAdapter);
				// The count is formatted into the header; for example, three booked sites give
				// 已订阅(3).
				tvBookedCount.setText(String.format("已订阅(%s)",bookedSiteList.size()));
				tvNotBookedCount.setText(String.format("未订阅(%s)",notBookedSiteList.size()));
				break;
			case RESET_ADAPTER:// 重设适配器数据
				bookedAdapter.setItems(bookedSiteList);
				notBookedAdapter.setItems(notBookedSiteList);
				break;
			case REFRESH_LISTVIEW:// 刷新列表
				bookedAdapter.notifyDataSetChanged();
				notBookedAdapter.notifyDataSetChanged();
				tvBookedCount.setText(String.format("已订阅(%s)",bookedSiteList.size()));
				tvNotBookedCount.setText(String.format("未订阅(%s)",notBookedSiteList.size()));
				break;
			default:
				break;
			}
		};
	};
}
