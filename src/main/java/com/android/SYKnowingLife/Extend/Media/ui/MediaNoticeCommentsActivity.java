/*
 * Shows the comments of one notice in a local HTML page inside a WebView and lets the user post a
 * comment or a reply. Loading the page asset fires onPageFinished, which calls onTask to request a
 * page of remarks. The network callback hands results to mHandler, which pushes them into the page
 * through javascript: calls. Paging uses lastGetTime as a cursor: it is set to the FTime of the
 * last remark received and cleared before any full reload. The page calls back through the
 * noticejs bridge to load more, open a notice or start a reply, and submitComment posts with the
 * stored reply target.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.CommentEmojiView;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaWebParam;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeRemark;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 知新内容 评论页面
 */
public class MediaNoticeCommentsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private CommentEmojiView commentEmojiView;
	EditText etComment;

	private WebView wvComment;
	private TextView tvTitle;

	/**
	 * Paging cursor. Empty means the first page; otherwise it holds the FTime of the last remark
	 * received and is sent as the fourth GetNoticeRemark parameter.
	 */
	private String lastGetTime = "";
	/**
	 * Starts true, so a refresh is ignored until the first remark response or its failure arrives;
	 * see onRightClick.
	 */
	private boolean isLoading = true;
	private ImageView emptyiv;
	private int pubUID;
	/**
	 * Page size. A page that comes back with exactly this many remarks tells the page that more
	 * may follow.
	 */
	private static final int LIST_LIMIT = 20;
	/**
	 * Set from the isMy extra. In this mode no noticeID is read, the title shows my posts and
	 * posting is refused.
	 */
	private boolean isMyComments = false;
	/**
	 * Message codes that mHandler switches on: 0 and 1 come from the remark load, 2 and 3 from
	 * posting.
	 */
	private final int getCommentSuccess = 1;
	private final int getCommentFailed = 0;
	private final int postCommentSuccess = 2;
	private final int postCommentFailed = 3;
	private LinearLayout commentInputBar;
	private LinearLayout functionBar;
	private String title;
	private String FPubTime;
	private String FSName;
	private int FRemarkCount;
	/**
	 * Format for the header object passed as the fourth argument of initComment_new. Every value
	 * sits inside double quotes, so a value must not carry an unescaped quote.
	 */
	private String topTitle = "{FTitle:\"%s\",FPubTime:\"%s\",FContentFrom:\"%s\",FRemarkCount:\"%s\"}";
	/**
	 * True once a non-empty page has been shown. After a post it decides between reloading the
	 * page and calling onTask directly.
	 */
	private boolean hasComment=false;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case getCommentFailed:
				wvComment.loadUrl("javascript:initComment_new([],true,true)");
				wvComment.setVisibility(View.GONE);
				emptyiv.setVisibility(View.VISIBLE);
				break;
			case getCommentSuccess:
				List<MciMediaNoticeRemark> list = (List<MciMediaNoticeRemark>) msg.obj;
				if (list == null || list.size() == 0) {
					wvComment.loadUrl("javascript:initComment_new([],true,true)");
					wvComment
							.loadUrl("javascript:loading("
									+ ((list.size() == LIST_LIMIT) ? true
											: false) + ")");
					hasComment=false;
					wvComment.setVisibility(View.GONE);
					emptyiv.setVisibility(View.VISIBLE);
				} else {
					emptyiv.setVisibility(View.GONE);
					wvComment.setVisibility(View.VISIBLE);
					if (title != null) {
						title = title.replaceAll("\"", "\\\\\"").replace("%", "\\u0025");
					}
					wvComment
							.loadUrl("javascript:initComment_new("
									+ JsonUtil.toJson(list)
									+ ",true,false,"
									+ String.format(topTitle, title,
											FPubTime, FSName, FRemarkCount
													+ "") + ")");
					// Tells the page whether to offer loading more. It is true only when this page
					// held exactly LIST_LIMIT remarks: 20 gives true, 7 gives false.
					wvComment
							.loadUrl("javascript:loading("
									+ ((list.size() == LIST_LIMIT) ? true
											: false) + ")");
					hasComment=true;

				}
				break;
			case postCommentSuccess:

				ToastUtils.showMessage("评论成功.");

				commentEmojiView.clearEditText();
				commentInputBar.setVisibility(View.GONE);
				functionBar.setVisibility(View.VISIBLE);
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				// Clears the cursor so the refresh starts again from the newest remarks.
				lastGetTime = "";
				// 刷新列表
				if(hasComment){
					wvComment.reload();
				}else{
					onTask();
				}

				break;
			case postCommentFailed:
				if ((MciResult) msg.obj != null) {

					MciResult result = (MciResult) msg.obj;
					ToastUtils.showMessage(result.getMsg());
				}

				break;
			}
		}

	};

	private String noticeID;
	private String replyNrID;
	private String replyUID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View v = loadContentView(R.layout.media_notice_comment_layout);

		// initData must run before initView, because initView reads isMyComments.
		initData();

		initView(v);

		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, true);

		setTitleBarText("", "全部评论", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.icon_bar_refresh);
	}

	private void initView(View v) {
		wvComment = (WebView) v.findViewById(R.id.wv_comment);
		tvTitle = (TextView) v.findViewById(R.id.tv_title);
		emptyiv = (ImageView) v.findViewById(R.id.empty_iv);
		if (isMyComments) {
			tvTitle.setText("我的跟帖");
		}
		functionBar = (LinearLayout) v
				.findViewById(R.id.notice_comment_function_bar);

		ImageView imgBack = (ImageView) v
				.findViewById(R.id.notice_comment_img_back);
		imgBack.setOnClickListener(this);

		etComment = (EditText) v
				.findViewById(R.id.notice_comment_rdt_write_comment);
		// The box is not focusable, so a tap reaches only onClick, which swaps in the emoji input
		// bar instead of typing here.
		etComment.setFocusable(false);
		etComment.setOnClickListener(this);

		commentInputBar = (LinearLayout) v
				.findViewById(R.id.notice_comment_ll_add_comment_rank);

		commentEmojiView = (CommentEmojiView) v
				.findViewById(R.id.commentEmojiView);
		commentEmojiView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// When the input loses focus, the function bar takes back the place of the
						// input bar.
						if (!hasFocus) {
							commentInputBar.setVisibility(View.GONE);
							functionBar.setVisibility(View.VISIBLE);
						}
					}
				});
		commentEmojiView
				.setOnCommentFooterLinstener(new CommentEmojiView.CommentFooterLinstener() {

					@Override
					public void OnInEditMode() {

					}

					@Override
					public void OnEmojiDelRequest() {
					}

					@Override
					public void OnComment(String commentText, boolean isFHost) {

						// The footer's send action is the only caller of submitComment.
						submitComment(commentText, isFHost);
					}
				});

		// 初始化webview
		initWebView();

	}

	// 初始化参数
	private void initData() {
		Intent intent = getIntent();
		this.pubUID = intent.getIntExtra("pubUID", 0);
		// 头部
		title = getIntent().getStringExtra("title");
		FPubTime = getIntent().getStringExtra("FPubTime");
		FSName = getIntent().getStringExtra("FSName");
		FRemarkCount = getIntent().getIntExtra("FRemarkCount", 0);

		isMyComments = getIntent().getBooleanExtra("isMy", false);
		// noticeID stays null in my-comments mode.
		if (!isMyComments) {
			noticeID = intent.getStringExtra("noticeID");
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		WebSettings webSettings = wvComment.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("gb2312");
		// Exposes runJavaScript to the page as the noticejs object. Its methods are called off the
		// UI thread, so each one moves its view work onto the UI thread.
		wvComment.addJavascriptInterface(new runJavaScript(), "noticejs");
		wvComment.loadUrl("file:///android_asset/notice/comment.html");
		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 加载完head之后加载评论
				super.onPageFinished(view, url);
				// Remarks are requested only after the page has loaded, because the handler's
				// javascript: calls need initComment_new and loading to exist in the page.
				onTask();
			}
		};
		wvComment.setWebViewClient(wvc);
		wvComment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	private void onTask() {
		if (isMyComments) {
			Object[] paramValue = new Object[2];
			paramValue[0] = 2000;
			paramValue[1] = "";

			KLApplication
					.getInstance()
					.doRequest(
							mContext,
							"GetNoticeMyRemark",
							MediaWebParam.paraGetNoticeMyRemark,
							paramValue,
							new Response.Listener<MciResult>() {

								@Override
								public void onResponse(Object mTag,
										MciResult response) {
								}
							}, mWebService);
		} else {
			// Parameters in order: notice ID, publisher ID, page size and the paging cursor.
			Object[] paramValue = new Object[4];
			paramValue[0] = noticeID;
			paramValue[1] = pubUID;
			paramValue[2] = LIST_LIMIT;
			paramValue[3] = lastGetTime;

			KLApplication
					.getInstance()
					.doRequest(
							mContext,
							"GetNoticeRemark",
							MediaWebParam.paraGetNoticeRemark,
							paramValue,
							new Response.Listener<MciResult>() {

								@Override
								public void onResponse(Object mTag,
										MciResult response) {
									if (response.getSuccess()) {
										// 解析item
										Type listType = new TypeToken<List<MciMediaNoticeRemark>>() {
										}.getType();
										RequestHelper.pharseZipResult(response,
												listType);
										List<MciMediaNoticeRemark> resultList = new ArrayList<MciMediaNoticeRemark>();
										if (response.getContent() != null) {
											resultList = (List<MciMediaNoticeRemark>) response
													.getContent();

											if (resultList == null
													|| resultList.size() == 0) {
												// An empty page after a non-empty cursor means the
												// end has been reached: only the load-more indicator
												// is turned off and the list already shown stays. An
												// empty first page leads to the empty view instead.
												if (!"".equals(lastGetTime)) {
													isLoading = false;
													mHandler.post(new Runnable() {
														@Override
														public void run() {
															wvComment.loadUrl("javascript:loading(false)");
														}
													});
													return;
												}
												Message message = new Message();
												message.what = getCommentFailed;
												mHandler.sendMessage(message);
												return;
											}
											// Moves the cursor to the FTime of the last remark. If
											// that FTime is null, the cursor keeps its previous
											// value and the next request repeats the same page.
											if (resultList
													.get(resultList.size() - 1)
													.getFTime() != null) {
												lastGetTime = resultList.get(
														resultList.size() - 1)
														.getFTime();
											}
										}

										// 回调数据
										Message message = mHandler
												.obtainMessage();
										message.what = getCommentSuccess;
										message.obj = resultList;
										mHandler.sendMessage(message);
									} else {
										Message message = new Message();
										message.what = getCommentFailed;
										mHandler.sendMessage(message);
										
									}
									isLoading = false;

								}
							}, mWebService);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_comment_img_back: {
			finish();
			break;
		}
		case R.id.notice_comment_rdt_write_comment: {
			functionBar.setVisibility(View.GONE);
			commentInputBar.setVisibility(View.VISIBLE);
			
			// Clears any reply target, so text typed after tapping the write box posts as a
			// top-level remark.
			replyNrID = null;
			replyUID = null;
			
			commentEmojiView.requestFocusEditText(true);
			break;
		}
		}
	}

	private boolean isCommented = false;

	// 提交评论
	private void submitComment(String replayContent, boolean isFHost) {
		// Blocks a second submission while one is in flight. Every early exit, the response
		// callback and onFailed reset the flag.
		if (!isCommented) {
			isCommented = true;

			if (replayContent.trim().isEmpty()) {
				ToastUtils.showMessage("内容不能为空！");
				isCommented = false;

				return;
			}
			if (isMyComments) {
				ToastUtils.showMessage("不能评论自己的文章");
				isCommented = false;

				return;
			}

			// Length is checked before the '/' characters are removed, so the 200-character limit
			// applies to the raw text.
			if (replayContent.length() <= 200) {
				// 去除内容中的 '/'
				StringBuffer remark = new StringBuffer();

				int startIndex = -1;
				// Drops every '/' from the text. startIndex stays -1, so the continue branch is
				// not taken; for example, a/b//c is sent as abc.
				for (int i = 0; i < replayContent.length(); i++) {
					if (startIndex != -1 && startIndex != i)
						continue;
					startIndex = -1;

					if (replayContent.charAt(i) != '/') {
						remark.append(replayContent.charAt(i));
					}
				}

				// A null replyUID means a top-level remark, sent with commend UID 0. Any other
				// value must parse as a long.
				long replyuid = Long.valueOf((replyUID == null ? "0"
						: replyUID));
				int FCommendUID = (int) (replyuid / 1);

				// Parameters in order: notice ID, ID of the remark replied to (null for a
				// top-level remark), ID of the user replied to, the text, and the host flag from
				// the footer.
				Object[] paramValue = new Object[5];
				paramValue[0] = noticeID;
				paramValue[1] = replyNrID;
				paramValue[2] = FCommendUID;
				paramValue[3] = remark.toString();
				paramValue[4] = isFHost;

				KLApplication
						.getInstance()
						.doRequest(
								mContext,
								"PostNoticeRemark",
								MediaWebParam.paraPostNoticeRemark,
								paramValue,
								new Response.Listener<MciResult>() {

									@Override
									public void onResponse(Object mTag,
											MciResult response) {
										if (response.getSuccess()) {
											mHandler.sendEmptyMessage(postCommentSuccess);
											isCommented = false;
										} else {

											Message msg=mHandler.obtainMessage();
											msg.obj=response;
											msg.what=postCommentFailed;
											mHandler.sendMessage(msg);
											isCommented = false;
										}

									}
								}, mWebService);
			} else {
				ToastUtils.showMessage("限200字以内！");
				isCommented = false;
			}
		}

	}

	// 处理js的接口
	final class runJavaScript {
		// js调用方法要加@JavascriptInterface
		@JavascriptInterface
		public void loadedmore() {
			// Called by the page to fetch the next page. onTask sends the current lastGetTime as
			// the cursor.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onTask();
				}
			});
		}

		// 回复评论
		@JavascriptInterface
		public void comment(final String replyNrid, final String uid,
				final String name, final String id, final String nid) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 屏蔽自我回复
					if (!uid.equals(String.valueOf(UserUtil.getFUID()))) {
						String setNid = nid;
						if (setNid.trim().equals(
								"00000000-0000-0000-0000-000000000000")
								|| setNid.trim().equals("")) {
							String targetNid = noticeID;
						}
					}

				}
			});
		}

		@JavascriptInterface
		public void linkNoticeById(final String id) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 跳转到详情
					Intent intent = new Intent(MediaNoticeCommentsActivity.this,
							MediaNoticeDetailActivity.class);
					intent.putExtra("noticeID", id);
					startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void commentreply(final String rid, final String uid,
				final String name, final String id, final String nid) {
			
			// The reply target is stored before the self-reply check, so it stays set even when
			// the reply is refused. A tap on the write box clears it.
			replyNrID = rid;
			replyUID = uid;
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 屏蔽自我回复
					if (uid.equals(String.valueOf(UserUtil.getFUID()))) {
						ToastUtils.showMessage("不能对自己进行回复");
					} else {
						functionBar.setVisibility(View.GONE);
						commentInputBar.setVisibility(View.VISIBLE);

						// The name arrives URI-encoded and is decoded for the hint.
						commentEmojiView.setHint("回复：" + Uri.decode(name));
						commentEmojiView.requestFocusEditText(true);
					}
				}
			});
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		// Resets the guard that the network callback would otherwise reset, so another post or
		// refresh is allowed.
		if (mTag.toString().equals("PostNoticeRemark")) {
			isCommented = false;

		} else if (mTag.toString().equals("GetNoticeRemark")) {
			isLoading = false;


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
		// The reload reruns onTask from the first page through onPageFinished. It is skipped until
		// the first load has answered, but the cursor is cleared in either case.
		lastGetTime = "";
		if (!isLoading) {
			wvComment.reload();
		}
	}

}
