/*
 * Lists remarks left on a site member, fetched from the server in pages of pageSize, with
 * pull-down to reload from the start and pull-up to append older entries. Each page is requested
 * after the last loaded remark's time, and replies arrive in onSuccess or onFailed, which both end
 * the pull-to-refresh animation and clear isLoading. The write button opens the post-comment
 * screen unless the member is flagged as already remarked on.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.Adapter.SiteMemberCommentAdapter;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberRemark;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SiteMemberCommentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	// 页面控件
	private PullToRefreshListView mListView;
	private SiteMemberCommentAdapter siteMemberCommentAdapter;
	private TextView mTvError;
	private Button mWriteComment;
	private ImageButton mBtnBack;

	private Handler mHandler;
	private SiteMemberDetail mbDetailItem;// 关联人
	public final static String SHOW_SITE_MEMBER_COMMENT = "site_member_comment_activity_show";
	/**
	 * true when the next reply replaces the list from the start, false when it is appended as a
	 * further page.
	 */
	private boolean isRefresh = true;
	private int pageSize = 20;
	private boolean isHasData = true;
	/**
	 * Static and public, so the flag is shared across instances; it is set from the passed member
	 * in initData.
	 */
	public static boolean isFIsRemark = false;// 是否评论过
	private ArrayList<MciSiteMemberRemark> commentList;
	private boolean isLoading =false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mbDetailItem = (SiteMemberDetail) getIntent().getSerializableExtra(SHOW_SITE_MEMBER_COMMENT);
		// initView must run first because initData sets the adapter on the list view found in
		// initView.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from the first page on every resume lets a comment posted on the next screen
		// appear when the user returns.
		isRefresh = true;
		getSiteMemberRemarkList();
	}

	private void initData() {
		commentList = new ArrayList<MciSiteMemberRemark>();
		siteMemberCommentAdapter = new SiteMemberCommentAdapter(this, commentList);
		mListView.setAdapter(siteMemberCommentAdapter);
		isFIsRemark = mbDetailItem.isFIsRemark();
		mHandler = new Handler();
		setTitleBarText("", getResources().getString(R.string.site_member_comment_name), "");
		showTitleBar(true, true, false);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, true, false);
		getSiteMemberRemarkList();
	}

	private void initView() {
		View view = loadContentView(R.layout.site_member_comment_layout);
		mListView = (PullToRefreshListView) view.findViewById(R.id.site_member_comment_xListView);
		mListView.setOnRefreshListener(this);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mWriteComment = (Button) view.findViewById(R.id.btn_site_member_comment);
		mWriteComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFIsRemark) {
					Toast.makeText(SiteMemberCommentActivity.this, getString(R.string.site_member_detail_info_commented), Toast.LENGTH_LONG).show();
				} else {
					Intent intentPostComment = new Intent();
					intentPostComment.setClass(SiteMemberCommentActivity.this, SiteMemberPostCommentActivity.class);
					Bundle bundlePostComment = new Bundle();
					bundlePostComment.putSerializable("site_member_post_comment_activity_show", mbDetailItem);
					intentPostComment.putExtras(bundlePostComment);
					startActivity(intentPostComment);
				}
			}
		});
		mTvError = (TextView) view.findViewById(R.id.tv_nodata_or_err);
	}

	private void getSiteMemberRemarkList() {
		// An empty time asks for the newest page; for pull-up it becomes the last loaded remark's
		// time, so with 20 loaded the request starts after the 20th entry and asks for up to 20
		// more.
		String lastRemarkTime = "";
		// 加载更多时以最后一条评论的时间为起点
		if (!isRefresh && !commentList.isEmpty()) {
			lastRemarkTime = commentList.get(commentList.size() - 1).getFTime();
		}
		Object[] arrParaValues = { mbDetailItem.getFSMID(), lastRemarkTime, pageSize };
		KLApplication.getInstance().doRequest(mContext, "GetSiteMemberRemark", ContactWebParam.paraGetSiteMemberRemark, arrParaValues, mWebService, mWebService);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("GetSiteMemberRemark") && response.getContent() != null) {
			Type zipType = new TypeToken<List<MciSiteMemberRemark>>() {
			}.getType();
			// Decodes the reply's packed content into a list of MciSiteMemberRemark so getContent
			// can be cast below.
			RequestHelper.pharseZipResult(response, zipType);
			List<MciSiteMemberRemark> mSiteMemberRemarkList = (List<MciSiteMemberRemark>) response.getContent();
			if (isRefresh) {
				if (mSiteMemberRemarkList != null) {
					mTvError.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					commentList.clear();
					commentList.addAll(mSiteMemberRemarkList);
					siteMemberCommentAdapter.notifyDataSetChanged(commentList);
					// A first page shorter than pageSize, such as 7 of 20, marks that there are no
					// further pages.
					if (mSiteMemberRemarkList.size() < pageSize) {
						isHasData = false;
					}
				}
			} else {
				if (mSiteMemberRemarkList != null) {
					commentList.addAll(mSiteMemberRemarkList);
					siteMemberCommentAdapter.notifyDataSetChanged(commentList);
				} else {
					isHasData = false;
					Toast.makeText(SiteMemberCommentActivity.this, "没有更多", Toast.LENGTH_LONG).show();
				}
			}
		}
		setContainerViewVisible(true, false, true);
		// Reset for every tag and outcome so the next pull can request again.
		isLoading =false;
		mListView.onRefreshComplete();
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (errorMsg != null) {
			ToastUtils.showMessage(errorMsg);
		}
		setContainerViewVisible(true, false, true);
		isLoading =false;
		mListView.onRefreshComplete();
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

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The isLoading guard stops a second request while a page is still loading; onSuccess and
		// onFailed clear it.
		if (!isLoading) {
			isLoading = true;
		mListView.setRefreshing();
		isRefresh = true;
		getSiteMemberRemarkList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			isLoading = true;
			mListView.setRefreshing();
		isRefresh = false;
		getSiteMemberRemarkList();
		}


	}
}
