/*
 * Shows the locally stored push notices for one organisation and type (the FOrgId and FType
 * extras) and lets the user open them, swipe-delete one, or clear the whole group. Loading runs on
 * a worker thread that queries NoticeSQLManager and posts the list to mHandler on the main looper,
 * which fills the adapter or shows the empty-state image. Tapping a row picks a detail screen by
 * notice type, then marks the notice read in the database and in memory. Successful reads and
 * deletes send local broadcasts (ACTION_REFRESH, and the main screen's tips-count action) so
 * unread counters elsewhere can recount.
 */
package com.android.SYKnowingLife.Extend.Dynamic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenu;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuCreator;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuItem;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYKnowingLife.Core.Utils.DensityUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui.OrderInfoActivity;
import com.android.SYKnowingLife.Extend.Dynamic.Adapter.DynamicNoticeListAdapter;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.LocalBean.NoticeType;
import com.android.SYKnowingLife.Extend.Dynamic.WebEntity.MciHvDynamicItem;
import com.android.SYKnowingLife.Extend.Hotel.ui.OrderHotelDetailsActivity;
import com.android.SYKnowingLife.Extend.Main.ui.AppMainActivity;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeDetailActivity;

import java.util.ArrayList;

/**
 * 推送消息列表界面
 */
public class DynamicNoticeListActivity extends BaseActivity {

	private AppBaseDialog mDialog;
	private SwipeMenuListView slideListView;
	/**
	 * Action of the local broadcast sent after a notice is marked read or deleted; this class only
	 * sends it and never listens for it.
	 */
	private static final String ACTION_REFRESH = "action_refresh";
	/**
	 * FOrgId and FType together select the notice group; both the list query and the group delete
	 * use them, so they must be read from the intent before getList first runs.
	 */
	private String FOrgId;
	private String FType;
	private DynamicNoticeListAdapter listAdapter;
	/**
	 * The only what-code that mHandler reacts to; getList tags its result with it.
	 */
	private static final int LOAD_COMPLETE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar(true, true, true);
		setContainerViewVisible(true, true, false);

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		FOrgId = intent.getStringExtra("FOrgId");
		FType = intent.getStringExtra("FType");

		getContainerView().getMiddleTitleBar().setText(title);
		// The right title button leads to onRightClick, which asks for confirmation before
		// clearing the group.
		getContainerView().getRightTitleBar().setText("清空");
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);

		// view
		slideListView = new SwipeMenuListView(mContext);
		slideListView.setCacheColorHint(Color.parseColor("#00000000"));
		slideListView.setDivider(getResources().getDrawable(R.drawable.list_item_divider));
		slideListView.setFastScrollEnabled(false);
		slideListView.setHeaderDividersEnabled(false);
		slideListView.setFooterDividersEnabled(false);
		slideListView.setFadingEdgeLength(0);
		slideListView.setSelector(getResources().getDrawable(R.drawable.list_item_selector));
		loadContentView(slideListView);

		listAdapter = new DynamicNoticeListAdapter(mContext, slideListView);
		slideListView.setAdapter(listAdapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// The 90dp width goes through DensityUtil so the delete button keeps its physical
				// size on screens of any density.
				deleteItem.setWidth(DensityUtil.dip2px(90));
				deleteItem.setTitle(getResources().getString(R.string.btn_delete));
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		// step 2. listener item click event
		slideListView.setMenuCreator(creator);
		slideListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index is the item's place in the swipe menu; the creator adds just the delete
				// item, so 0 is the only case handled.
				switch (index) {
				case 0:
					// Type 1 selects the single-row branch of deleteMsg; position is the swiped
					// row.
					deleteMsg(1, position);
					break;
				}
				return false;
			}
		});
		// 加载数据
		getList();
		// 设置listview点击事件
		slideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MciHvDynamicItem noticeItem = listAdapter.getItem(position);
				try {
					Intent intent = new Intent();
					// The notice type decides the target screen, and each branch puts its id under
					// the key that screen reads ("id", "noticeID", "orderId"); system-style
					// notices pass getId, while the others pass getFIID.
					int type = noticeItem.getFType();
					// System, personal and organisation notices all open
					// SystemNoticeDetailActivity, which reads the "id" extra.
					if (type == NoticeType.SYSTEMMESSAGE.getValue() || type == NoticeType.PERSONALMESSAGE.getValue() 
							|| type == NoticeType.ORGMESSAGE.getValue() ) { 
						/* 通知类消息 */ 
						intent.putExtra("id", noticeItem.getId());
						startKLActivity(SystemNoticeDetailActivity.class, intent);
					} else if (type == NoticeType.MEDIAMESSAGE.getValue()) {
						/* 智媒体消息 */
						intent.setClass(mContext, MediaNoticeDetailActivity.class);
						intent.putExtra("noticeID", noticeItem.getFIID());
						intent.putExtra("siteName", "推送智媒体");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else if (type == NoticeType.LOCALMESSAGE.getValue()) {
						/* 我的地盘：不跳转 */ 
					} else if (type == NoticeType.ORDERMESSAGE.getValue()) {
						/* 智采城 */
						intent.setClass(mContext, OrderInfoActivity.class);
						intent.putExtra("orderId", noticeItem.getFIID());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} else if(type == NoticeType.ORDERMESSAGE2.getValue()) {
						/* 智慧酒店 */
						intent.setClass(mContext, OrderHotelDetailsActivity.class);
						intent.putExtra("id", noticeItem.getFIID());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				} catch (Exception e) {
					// Any exception thrown while building or starting the target screen ends in
					// this toast; the read-status update below still runs because it sits after
					// the try.
					ToastUtils.showMessage("对不起，您无法访问该信息。");
				}

				// Marking as read runs for every type, including LOCALMESSAGE, which opens
				// nothing. count is the number of rows updated, so 0 skips the in-memory update
				// and the refresh broadcast, but the tips-count broadcast after this block is
				// still sent.
				int count = NoticeSQLManager.getInstance().updateReadStatus(listAdapter.getItem(position).getId());
				if (count > 0) {
					// 设置本地数据已读
					listAdapter.getItem(position).setUnRead(1);
					// 单行刷新列表
					View nodeItem = slideListView.getChildAt(position - slideListView.getFirstVisiblePosition());
					slideListView.getAdapter().getView(position, nodeItem, slideListView);
					// 广播通知消息状态更新
					Intent intent = new Intent();
					intent.setAction(ACTION_REFRESH);
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}
				// 广播通知更新主界面的数字提醒
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						new Intent(AppMainActivity.ACTION_TIPS_COUNT));
			}
		});
	}

	/**
	 * With type 1 this deletes the row at position by its id; any other type calls
	 * deleteMessageAll, which is not limited to this group. A count above 0 reloads the list
	 * through getList and broadcasts ACTION_REFRESH; 0 or less only shows the failure toast.
	 */
	private void deleteMsg(int type, int position) {
		if (listAdapter != null) {
			int state = -1;
			if (type == 1) { // 删除单条数据
				state = NoticeSQLManager.getInstance().deleteMessageById(listAdapter.getItem(position).getId());
			} else { // 清空所有数据
				state = NoticeSQLManager.getInstance().deleteMessageAll();
			}
			if (state > 0) { // 操作成功
				getList(); // 刷新列表

				showToast(getResources().getString(R.string.delete_success));
				Intent intent = new Intent();
				intent.setAction(ACTION_REFRESH);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			} else { // 操作失败
				showToast(getResources().getString(R.string.delete_failed));
			}
		}
	}

	/**
	 * Unlike deleteMsg, this removes only the FOrgId/FType group. On success it broadcasts and
	 * closes the screen instead of reloading the now-empty list.
	 */
	private void deleteMsgAll() {
		// 删除该分类下的所有消息，并广播通知主界面更新未读数量
		int state = NoticeSQLManager.getInstance().deleteMessageByGroup(FOrgId, FType);
		if (state > 0) {
			showToast(getResources().getString(R.string.delete_success));

			Intent intent = new Intent();
			intent.setAction(ACTION_REFRESH);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			// 广播通知更新主界面的数字提醒
			intent.setAction(AppMainActivity.ACTION_TIPS_COUNT);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

			// The screen closes only after a successful delete; on failure it stays open with the
			// old list.
			finish();
		} else {
			showToast(getResources().getString(R.string.delete_failed));
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {

	}

	/**
	 * The database query runs off the main thread, and the result reaches the screen no sooner
	 * than 500 ms later. Each call starts a new thread, and the last message handled decides what
	 * the list shows.
	 */
	private void getList() {
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = LOAD_COMPLETE;
				ArrayList<MciHvDynamicItem> list = NoticeSQLManager.getInstance().queryListByOrgId(FOrgId, FType);
				msg.obj = list;
				mHandler.sendMessageDelayed(msg, 500);
			}
		}.start();
	}

	/**
	 * Bound to the main looper, so handleMessage can touch the adapter and views whichever thread
	 * sent the message.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_COMPLETE:
				setProgressBarVisible(false);
				@SuppressWarnings("unchecked")
				ArrayList<MciHvDynamicItem> mList = (ArrayList<MciHvDynamicItem>) msg.obj;
				// A null or empty result still passes an empty list to the adapter, clearing stale
				// rows after a delete, and shows the tips image; a non-empty result hides that
				// image.
				if (mList != null && mList.size() > 0) {
					getContainerView().getTipsImageView().setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged(mList);
				}
				else {
					mList = new ArrayList<MciHvDynamicItem>();
					listAdapter.notifyDataSetChanged(mList);
					getContainerView().getTipsImageView().setVisibility(View.VISIBLE);
				}
				// The content layout is shown in both branches, after the progress bar has been
				// hidden.
				setContentLayoutVisible(true);
				break;
			}
		};
	};

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {
		// 提示是否确定清空消息记录
		showDialog();
	}

	private void showDialog() {

		// Confirming calls deleteMsgAll for this group; cancelling only dismisses the dialog.
		mDialog = new AppBaseDialog(this, getResources().getString(R.string.string_prompt), R.style.MyDialog, "确定清空消息记录？",
				getResources().getString(R.string.dialog_btn), getResources().getString(R.string.cell_btn), new AppBaseDialog.DialogListener() {

					@Override
					public void onPositive() {
						deleteMsgAll();
					}

					@Override
					public void onNegative() {
						mDialog.dismiss();
					}
				});

		mDialog.show();
	}
}
