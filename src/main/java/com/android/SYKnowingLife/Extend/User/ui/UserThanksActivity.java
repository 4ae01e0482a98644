/*
 * Shows the user's thanks messages. onCreate sets up the title bar, adds a list into the content
 * container with pull gestures turned off, and sends one "GetMcThanksList" request. onSuccess
 * parses the reply into messageList, which the inner adapter reads directly, and then shows either
 * the list or an empty-state image. Tapping a row's enter area opens UserThanksDetailActivity for
 * that message.
 */
package com.android.SYKnowingLife.Extend.User.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.KnowingLife.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.TitleBar;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.User.WebEntity.MciThankMessage;
import com.android.SYKnowingLife.Extend.User.WebEntity.UserWebParam;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserThanksActivity extends BaseActivity{
	private TitleBar titleBar;
	private ProgressBar progressBar = null;
	private LinearLayout contentContainer;
	private ImageView tipsImageView;

	private PullToRefreshListView pullRefreshListView;
	private SystemNoticeAdapter mAdapter;
	/**
	 * Holds the last parsed reply, while messageList is the instance the adapter reads. Refilling
	 * that same instance lets notifyDataSetChanged show new data without setting a new adapter.
	 */
	private List<MciThankMessage> list;
	private List<MciThankMessage> messageList = new ArrayList<MciThankMessage>();
	/**
	 * Stops requests from overlapping: doRequest sets it, and both onSuccess (for this tag) and
	 * onFailed clear it.
	 */
	private boolean isLoading = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main_container);
		
		progressBar = (ProgressBar) findViewById(R.id.fragment_mainTab_item_progressBar);
		contentContainer = (LinearLayout) findViewById(R.id.contentContainer);
		tipsImageView = (ImageView) findViewById(R.id.loadTips_imageview);
		titleBar = (TitleBar)findViewById(R.id.titleBar);
		
		// onSuccess calls mAdapter and contentContainer, so both the views and the adapter are set
		// up before the request goes out.
		setTitleBar();
		loadListView();
		doRequest();
	}
	
	private void setTitleBar(){
		titleBar.showBar(true, true, false);
		titleBar.setLeftBackgroundResource(R.drawable.btn_bar_back);
		titleBar.setLeftOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setMiddleText(getResources().getString(R.string.user_thanks_title));
	}
	
	@SuppressLint("InflateParams") 
	private void loadListView(){
		// Inflated without a parent, so addView below supplies the layout params.
		pullRefreshListView = (PullToRefreshListView) LayoutInflater.from(
				mContext).inflate(R.layout.app_base_listview_layout, null);
		// With pulling disabled, the request from onCreate is the only thing that loads the list.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mAdapter = new SystemNoticeAdapter();
		pullRefreshListView.setAdapter(mAdapter);
		contentContainer.addView(pullRefreshListView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	private void doRequest(){
		if (!isLoading) {
			isLoading = true;
			// onSuccess and onFailed both compare against this tag, so the three must stay in
			// step.
			KLApplication.getInstance().doRequest(mContext, "GetMcThanksList", UserWebParam.paraGetThanksList, null, mWebService, mWebService);
		}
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
		// A reply with any other tag is ignored and leaves isLoading unchanged.
		if (mTag.equals("GetMcThanksList")) {
			if (response.getContent() != null) {
				Type zipType = new TypeToken<List<MciThankMessage>>() {
				}.getType();
				// The cast below expects the content to be a List<MciThankMessage> once this call
				// returns.
				RequestHelper.pharseZipResult(response, zipType);
				list = (List<MciThankMessage>) response.getContent();
				// Clearing first replaces the rows instead of adding to them: a reply of 3 after
				// an earlier one of 5 leaves 3 rows.
				messageList.clear();
				messageList.addAll(list);
			} else {
				// Null content counts as an empty list, so the empty-state image shows below.
				messageList.clear();
			}
			mAdapter.notifyDataSetChanged();
			// The container is shown and the progress bar hidden either way; only the tips image
			// depends on the count.
			if (messageList == null || messageList.size() == 0) {
				tipsImageView.setVisibility(View.VISIBLE);
			} else {
				tipsImageView.setVisibility(View.GONE);
			}
			contentContainer.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			isLoading = false;
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Cleared before the tag check, so a later doRequest can run after any failure. A toast
		// appears only when the message is non-empty.
		isLoading = false;
		if (mTag.equals("GetMcThanksList") && !TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showMessage(errorMsg);
		}
	}
	
	/**
	 * Count and items come straight from the activity's messageList, so the rows always follow
	 * what onSuccess last put there.
	 */
	private class SystemNoticeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messageList.size();
		}

		@Override
		public MciThankMessage getItem(int position) {
			return messageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams") 
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its child lookups cached in a ViewHolder tag only once. A
			// recycled row reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.dynamic_system_notice_list_item, null);
				
				holder.titleTextView = (TextView) convertView.findViewById(R.id.noticeTitle);
				holder.anthorTextView = (TextView) convertView.findViewById(R.id.noticeAuthor);
				holder.timeTextView = (TextView) convertView.findViewById(R.id.noticeTime);
				holder.contentTextView = (TextView) convertView.findViewById(R.id.noticeContent);
				holder.enterContainer = (RelativeLayout) convertView.findViewById(R.id.enterContainer);
				holder.enterTextView = (TextView) convertView.findViewById(R.id.enterText);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final MciThankMessage message = getItem(position);
			// Colours are set again on every bind, so a recycled row never keeps a colour set
			// elsewhere.
			holder.titleTextView.setTextColor(mContext.getResources().getColor(
					R.color.text_color_default));
			holder.anthorTextView.setTextColor(mContext.getResources().getColor(
					R.color.text_color_default));
			holder.timeTextView.setTextColor(mContext.getResources().getColor(
					R.color.text_color_default));
			holder.contentTextView.setTextColor(mContext.getResources().getColor(
					R.color.text_color_default));
			holder.enterTextView.setTextColor(mContext.getResources().getColor(
					R.color.text_color_default));
			
			holder.titleTextView.setText(message.getFTitle());
			// A fixed label that does not come from the message.
			holder.anthorTextView.setText("商家平台");
			String time = message.getFCrtTime();
			// If formatting throws, the raw string is shown unchanged.
			try {
				holder.timeTextView.setText(DateUtil.formatDateString(time, "yyyy-MM-dd HH:mm"));
			} catch (Exception e) {
				holder.timeTextView.setText(time);
				e.printStackTrace();
			}
			holder.contentTextView.setText(message.getFContent());
			
			// The listener is replaced on each bind, and message is captured as final, so a
			// recycled row opens the message now at its position.
			holder.enterContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, UserThanksDetailActivity.class);
					Bundle bundle = new Bundle();
					// Both extras are set, but UserThanksDetailActivity reads only "fid" and uses
					// it in the page URL.
					bundle.putSerializable("messageBody", message);
					bundle.putString("fid", message.getFID());
					LogUtil.e("devtag", "fid为"+message.getFID());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's child views and is stored as that row's tag.
	 */
	class ViewHolder{
		public TextView titleTextView;
		public TextView anthorTextView;
		public TextView timeTextView;
		public TextView contentTextView;
		public RelativeLayout enterContainer;
		public TextView enterTextView;
	}
}
