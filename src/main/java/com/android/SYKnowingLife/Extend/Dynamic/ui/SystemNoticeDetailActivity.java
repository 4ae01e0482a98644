/*
 * Shows one notice fetched from the server by its id. onCreate inflates the layout with blank
 * fields, reads the id from "id" or "messageId", and requests GetHvDynamicDetail. onSuccess
 * unpacks the compressed reply into an MciHvDynamicDetail and fills in the title, author, content
 * and time, or a not-found message. Both the matching success path and onFailed hide the progress
 * bar and show the content.
 */
package com.android.SYKnowingLife.Extend.Dynamic.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Extend.Dynamic.WebEntity.MciHvDynamicDetail;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 消息详情界面
 */
public class SystemNoticeDetailActivity extends BaseActivity {

	TextView titleTextView;
	TextView anthorTextView;
	TextView timeTextView;
	TextView contentTextView;
	private String messageID;
	private int sendStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar(true, true, true);
		loadDataView();

		// The notice id, as "id" from the list screen or "messageId" from a push; it is sent to the
		// server as the "Id" parameter.
		messageID = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : getIntent().getStringExtra("messageId");
		sendStatus = getIntent().getIntExtra("sendStatus", 0);
		setTitleBar();

		doRequest(messageID);
	}

	private void setTitleBar() {
		showTitleBar(true, true, false);

		setTitleBarText("", "消息详情", "");
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	@SuppressLint("InflateParams")
	private void loadDataView() {
		// inflate 动态添加
		View convertView = loadContentView(R.layout.dynamic_system_detail_layout);
		titleTextView = (TextView) convertView.findViewById(R.id.noticeTitle);
		anthorTextView = (TextView) convertView.findViewById(R.id.noticeAuthor);
		timeTextView = (TextView) convertView.findViewById(R.id.noticeTime);
		contentTextView = (TextView) convertView.findViewById(R.id.noticeContent);

		titleTextView.setText("");
		anthorTextView.setText("");
		contentTextView.setText("");
		timeTextView.setText("");
		convertView.findViewById(R.id.line_speretor).setVisibility(View.VISIBLE);
	}

	private void doRequest(String msgId) {
		// Parameter names and values are parallel arrays, so the single "Id" gets msgId. The
		// method name is also the tag that onSuccess checks.
		KLApplication.getInstance().doRequest(mContext, "GetHvDynamicDetail", new String[] { "Id" }, new String[] { msgId }, mWebService, mWebService);
	}

	// 接收，处理消息
	@Override
	public void onSuccess(String mTag, MciResult response) {

		// Replies with any other tag are ignored and leave the progress bar showing.
		if (mTag.equals("GetHvDynamicDetail")) {
			// 解析压缩的返回内容
			Type zipType = new TypeToken<MciHvDynamicDetail>() {
			}.getType();
			// The anonymous TypeToken subclass keeps the MciHvDynamicDetail type available at
			// runtime; after this call the content is cast to that type.
			RequestHelper.pharseZipResult(response, zipType);

			MciHvDynamicDetail message = (MciHvDynamicDetail) response.getContent();
			if (message != null) {
				// 设置消息内容
				titleTextView.setText(message.getFTitle());
				anthorTextView.setText(message.getFUName());
				contentTextView.setText(message.getFContent());
				String time;
				try {
					// If formatting throws, the raw server string is shown instead, or an empty
					// string when it is null.
					time = DateUtil.formatDateString(message.getFTime(), "yyyy-MM-dd HH:mm");
				} 
				catch (Exception e) {
					time = message.getFTime() == null ? "" : message.getFTime();
				}
				timeTextView.setText(time);
			} 
			else {
				// Null content means no notice exists for this id, so a placeholder title is shown
				// and the other fields are cleared.
				titleTextView.setText("该信息不存在或已删除.");
				anthorTextView.setText("");
				contentTextView.setText("");
				timeTextView.setText("");
			}
			
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// A null error message shows no toast, but the loading state still ends.
		if (errorMsg != null) {
			showToast(errorMsg);
		}
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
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

}
