/*
 * Shows the comment list for one item inside a WebView page and lets the user post comments or
 * replies to it. Intent extras are read first, then the local comment page is loaded, and every
 * time that page finishes loading getMediaRemark requests a page of remarks tagged
 * "GetHvRemarkList". onSuccess decodes the reply and posts it to mHandler, which pushes the list
 * into the page through JavaScript calls and advances the lastGetTime cursor for the next page.
 * The page calls back through the "noticejs" bridge to load more or to open a reply. submitComment
 * sends "PostHvRemark", and on success the handler resets the cursor and reloads.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.CommentEmojiView;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.WebEntity.RecommendWEbParam;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeRemark;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 简介：文化展厅专用评论类
 */
public class CulturalHallRemarkListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds only the date part of the "pubtime" extra, or a fixed default date, and fills the
     * second slot of topTitle.
     */
    private String FPubTime;
    private String FContentFrom;
    /**
     * Starts from the intent extra, goes up by one after each successful post, and is formatted as
     * a string into the header object.
     */
    private int FRemarkCount; // 评论条数
    EditText etComment;
    private WebView wvComment;
    /**
     * Also becomes true in initData when the item's uid matches the logged-in user, and while true
     * every submit is refused.
     */
    private boolean isMyComments = false; // 标记是否为自己的文章
    private String title;

    private ImageView emptyiv;

    /**
     * These message codes must keep their values, because onSuccess sends the literals 1 and 0
     * rather than these names.
     */
    private final int getCommentSuccess = 1;
    private final int getCommentFailed = 0;
    private final int postCommentSuccess = 2;
    private final int postCommentFailed = 3;
    /**
     * JSON-style header object for the page, with the four %s filled in order by title, date,
     * source and count; only the title has its quotes escaped before formatting.
     */
    private String topTitle = "{FTitle:\"%s\",FPubTime:\"%s\",FContentFrom:\"%s\",FRemarkCount:\"%s\"}";
    /**
     * True once a non-empty page has been rendered; it decides whether an empty result only stops
     * the loading indicator and whether a successful post reloads the page or fetches directly.
     */
    private boolean hasComment = false;

    /**
     * Bound to the main looper so WebView calls and visibility changes always run on the UI
     * thread, whatever thread the network callback uses.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case getCommentSuccess:// 获取评论成功
                    @SuppressWarnings("unchecked")
                    List<MciMediaNoticeRemark> remarks = (List<MciMediaNoticeRemark>) msg.obj;
                    if (remarks == null || remarks.size() == 0) {
                        // With a list already on screen, an empty page means the end of paging, so
                        // only the loading indicator is turned off and the shown list stays.
                        if (hasComment) {
                            wvComment.loadUrl("javascript:loading(false)");
                            break;
                        }
                        // The first fetch came back empty, so the page gets an empty list and the
                        // WebView is swapped for the empty image.
                        wvComment.loadUrl("javascript:initComment_new([],true,true)");
                        wvComment.loadUrl("javascript:loading(" + (remarks != null && remarks.size() == LIST_LIMIT)
                                + ")");
                        hasComment = false;
                        wvComment.setVisibility(View.GONE);
                        emptyiv.setVisibility(View.VISIBLE);
                        break;
                    }
                    emptyiv.setVisibility(View.GONE);
                    wvComment.setVisibility(View.VISIBLE);
                    String shownTitle = title;
                    if (title != null) {
                        // The regex replacement turns each " into \" so the title cannot end the
                        // JavaScript string early; for example a"b becomes a\"b inside the header
                        // object.
                        shownTitle = title.replaceAll("\"", "\\\\\"");
                    }
                    // Passes the remark list as JSON, two flags and the formatted header object to
                    // the page's initComment_new function.
                    wvComment
                            .loadUrl("javascript:initComment_new("
                                    + JsonUtil.toJson(remarks)
                                    + ",true,false,"
                                    + String.format(topTitle, shownTitle, FPubTime,
                                    FContentFrom, FRemarkCount + "")
                                    + ")");
                    // A full page means more may exist, so the indicator stays on: with LIST_LIMIT
                    // at 20, 20 remarks give loading(true) and 7 give loading(false).
                    wvComment.loadUrl("javascript:loading(" + (remarks.size() == LIST_LIMIT)
                            + ")");
                    hasComment = true;
                    break;
                case getCommentFailed:// 没有评论数据
                    // Reached when onSuccess receives null content; the page is cleared and the
                    // empty image is shown.
                    wvComment.loadUrl("javascript:initComment_new([],true,true)");
                    wvComment.setVisibility(View.GONE);
                    emptyiv.setVisibility(View.VISIBLE);
                    break;
                case postCommentSuccess:// 提交评论成功
                    ToastUtils.showMessage("评论成功.");
                    FRemarkCount++;
                    commentEmojiView.clearEditText();
                    commentInputBar.setVisibility(View.GONE);
                    functionBar.setVisibility(View.VISIBLE);
                    // toggleSoftInput flips the soft keyboard, which was shown when the input bar
                    // opened, so this call hides it again.
                    InputMethodManager imm = (InputMethodManager) CulturalHallRemarkListActivity.this
                            .getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Clearing the cursor makes the next fetch start from the first page, so the
                    // new comment is included.
                    lastGetTime = null;
                    if (hasComment) {
                        // reload() fires onPageFinished again, which calls getMediaRemark, so both
                        // branches end in a fresh first-page fetch.
                        wvComment.reload();
                    } else {
                        getMediaRemark();
                    }
                    break;
                case postCommentFailed:// 提交评论失败
                    // Shows the server message only when an MciResult was attached; otherwise
                    // nothing is shown.
                    if (msg.obj != null) {
                        MciResult result = (MciResult) msg.obj;
                        ToastUtils.showMessage(result.getMsg());
                    }
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView starts the page load whose finish
        // triggers a fetch that uses noticeID.
        initData();
        view = loadContentView(R.layout.info_comments_layout);
        initView(view);
        initTitleBar();
    }

    private void initTitleBar() {
        setContentLayoutVisible(true);
        showTitleBar(true, true, false);
        setTitleBarText("", "全部评论", "");
        setTitleBarVisible(true);
        setProgressBarVisible(false);
        setLeftBackgroundResource(R.drawable.btn_bar_back);
        setRightBackgroundResource(R.drawable.btn_bar_more);
    }

    private void initView(View view) {
        wvComment = (WebView) view.findViewById(R.id.wv_comment);

        // 底部栏相关
        functionBar = (LinearLayout) view.findViewById(R.id.notice_comment_function_bar);
        emptyiv = (ImageView) view.findViewById(R.id.empty_iv);
        ImageView imgBack = (ImageView) view.findViewById(R.id.notice_comment_img_back);
        imgBack.setOnClickListener(this);
        etComment = (EditText) view
                .findViewById(R.id.notice_comment_rdt_write_comment);
        // Not focusable, so a tap arrives as a click that opens the separate input bar through
        // onClick instead of editing this field.
        etComment.setFocusable(false);
        etComment.setOnClickListener(this);

        // 写评论布局
        commentInputBar = (LinearLayout) view
                .findViewById(R.id.notice_comment_ll_add_comment_rank);
        commentEmojiView = (CommentEmojiView) view.findViewById(R.id.commentEmojiView);
        // When the input loses focus, the bottom area goes back from the input bar to the function
        // bar.
        commentEmojiView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    commentInputBar.setVisibility(View.GONE);
                    functionBar.setVisibility(View.VISIBLE);
                }
            }
        });

        commentEmojiView.setOnCommentFooterLinstener(new CommentEmojiView.CommentFooterLinstener() {
            @Override
            public void OnInEditMode() {

            }

            @Override
            public void OnEmojiDelRequest() {

            }

            @Override
            public void OnComment(String commentText, boolean isOnlyFriend) {
                // The footer's send action is the only path into submitComment.
                submitComment(commentText, isOnlyFriend);
            }
        });
        // Called last, after every view field is assigned, because loading the page leads to
        // handler work that touches emptyiv and the bars.
        initWebView();
    }

    private void initData() {
        FRemarkCount = getIntent().getIntExtra("FRemarkCount", 0);
        isMyComments = getIntent().getBooleanExtra("isMy", false);
        title = getIntent().getStringExtra("title");
        FPubTime = getIntent().getStringExtra("pubtime");
        // 将“2014-06-23 09:02”里面的时间去掉
        if (FPubTime != null) {
            // A value with no space, such as "2015-03-01", is kept whole.
            int inter = FPubTime.indexOf(" ");
            if (inter != -1) {
                FPubTime = FPubTime.substring(0, inter);
            }
        } else {
            FPubTime = "2015-01-01";
        }
        FContentFrom = getIntent().getStringExtra("uname");

        // An empty or missing source becomes four spaces, so the header's FContentFrom field is
        // never empty.
        if (FContentFrom == null || FContentFrom.isEmpty()) {
            FContentFrom = "    ";
        }
        String FUID = getIntent().getStringExtra("uid");
        if (FUID != null && FUID.equals(UserUtil.getFUID())) {
            isMyComments = true;
        }
        // The "projectID" extra is the key sent with both the list request and the post request.
        noticeID = getIntent().getStringExtra("projectID");
    }

    /**
     * 初始化WebView
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebSettings webSettings = wvComment.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page's default text encoding is set to the GB2312 charset.
        webSettings.setDefaultTextEncodingName("gb2312");
        // Exposes runJavaScript to page scripts under the name "noticejs"; only its
        // @JavascriptInterface methods can be called.
        wvComment.addJavascriptInterface(new runJavaScript(), "noticejs");
        wvComment.setHorizontalScrollBarEnabled(false);
        wvComment.setVerticalScrollBarEnabled(false);
        // The local page provides the initComment_new and loading functions that the handler later
        // calls.
        wvComment.loadUrl("file:///android_asset/notice/comment.html");

        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getMediaRemark();
            }
        };
        wvComment.setWebViewClient(wvc);
        wvComment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void getMediaRemark() {
        // The order must match RecommendWEbParam.paraGetHvRemarkList; lastGetTime is null on the
        // first fetch and after a post, and otherwise holds the FTime of the last remark received.
        Object[] values = new Object[]{noticeID, LIST_LIMIT, lastGetTime};
        // The same tag string is matched in onSuccess and onFailed to route the reply.
        KLApplication.getInstance().doRequest(this, "GetHvRemarkList",
                RecommendWEbParam.paraGetHvRemarkList, values, mWebService,
                mWebService);
    }

    /**
     * Blocks a second post while one is in flight; it is set before the request and cleared in
     * both the success and failure callbacks.
     */
    private boolean isCommented = false;

    /**
     * 提交评论
     */
    private void submitComment(String replayContent, boolean isFHost) {
        // Not logged in leads to a login prompt, and while a post is pending the call returns with
        // no message.
        if (!UserUtil.getInstance().isLogin()) {
            KLApplication.getInstance().pleaseLogin(CulturalHallRemarkListActivity.this);
        } else if (!isCommented) {
            if (replayContent.trim().isEmpty()) {
                ToastUtils.showMessage("内容不能为空！");
                return;
            }

            if (isMyComments) {
                ToastUtils.showMessage("不能评论自己的文章");
                return;
            }

            // Length counts UTF-16 chars: 200 is accepted and 201 shows the limit toast.
            if (replayContent.length() <= 200) {
                isCommented = true;

                // 过滤表情
                StringBuffer remark = new StringBuffer();
                int index = -1;
                for (int i = 0; i < replayContent.length(); i++) {
                    if (index == -1 || index == i) {
                        index = -1;
                        if (replayContent.charAt(i) != '/') {
                            remark.append(replayContent.charAt(i));
                        }
                    }
                }

                // replyNrID is null for a top-level comment and holds the target remark id when
                // commentreply set it; isFHost carries the footer's isOnlyFriend flag.
                Object[] values = new Object[]{noticeID,
                        replyNrID, replayContent,
                        isFHost};
                KLApplication.getInstance().doRequest(this, "PostHvRemark",
                        RecommendWEbParam.paraPostHvRemark, values, mWebService,
                        mWebService);
                // The progress dialog is closed again in onSuccess or onFailed for the
                // "PostHvRemark" tag.
                showDialogByStr("正在提交评论，请稍后...");
            } else {
                ToastUtils.showMessage("限200字以内！");
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String mTag, MciResult response) {
        if (mTag.toString().equals("GetHvRemarkList")) {// 评论列表
            Type zipType = new TypeToken<List<MciMediaNoticeRemark>>() {
            }.getType();
            if (response.getContent() != null) {
                // Expected to put the decoded list into the response content, since the next line
                // casts getContent to a List.
                RequestHelper.pharseZipResult(response, zipType);
                List<MciMediaNoticeRemark> remarkList = (List<MciMediaNoticeRemark>) response.getContent();
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = remarkList;
                mHandler.sendMessage(msg);
                // Moves the cursor to the last remark's FTime: a page whose last item has time T
                // makes the next loadedmore request send T; a null FTime leaves the cursor as it
                // was.
                if (remarkList != null && !remarkList.isEmpty()
                        && remarkList.get(remarkList.size() - 1).getFTime() != null) {
                    lastGetTime = remarkList.get(remarkList.size() - 1).getFTime();
                }
            } else {
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
                return;
            }
        } else if (mTag.equals("PostHvRemark")) {// 提交评论
            Type zipType = new TypeToken<String>() {
            }.getType();
            if (response.getContent() != null) {
                RequestHelper.pharseZipResult(response, zipType);
            }
            // Success is reported whether or not the content was null.
            mHandler.sendEmptyMessage(postCommentSuccess);
            isCommented = false;
            dimissDialog();
        }
    }

    @Override
    public void onFailed(String mTag, String errorMsg) {

        if (mTag.toString().equals("GetHvRemarkList")) {
            // 获取评论数据失败时不做处理
        } else if (mTag.toString().equals("PostHvRemark")) {
            // Clearing the flag lets the user submit again after a failed post.
            isCommented = false;
            dimissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_comment_img_back:// 返回
                finish();
                break;
            case R.id.notice_comment_rdt_write_comment:
                functionBar.setVisibility(View.GONE);
                commentInputBar.setVisibility(View.VISIBLE);
                // A null replyNrID marks the next post as a top-level comment, not a reply.
                replyNrID = null;
                commentEmojiView.requestFocusEditText(true);
                InputMethodManager im = (InputMethodManager) commentEmojiView
                        .getContext().getSystemService(INPUT_METHOD_SERVICE);
                im.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    private String noticeID; // 公告id
    private String replyNrID;// 评论回复
    private CommentEmojiView commentEmojiView;
    private LinearLayout functionBar; // 功能条
    private View view;
    private LinearLayout commentInputBar; // 写评论区域


    /**
     * js调Java
     */
    final class runJavaScript {

        /**
         * 加载更多
         */
        @JavascriptInterface
        public void loadedmore() {
            // Bridge methods are called off the UI thread, so the fetch is posted to it; the page
            // calls this to load the next page with the current cursor.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getMediaRemark();
                }
            });
        }

        /**
         * 点击别人的评论。
         */
        @JavascriptInterface
        public void comment(final String cno, final String uid,
                            final String name, final String pubtime, final String nid) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (!uid.equals(String.valueOf(UserUtil.getFUID()))) {
                        if (nid.trim().equals("00000000-0000-0000-0000-000000000000")
                                || nid.trim().equals("")) {
                            String topNoticeId = noticeID;
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void linkNoticeById(final String nid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * 回复评论 。
         */
        @JavascriptInterface
        public void commentreply(final String rid, final String uid,
                                 final String name, final String content, final String nid) {
            // Set on the bridge thread before the UI hop, and it stays set even when the reply is
            // refused, until a write-comment click clears it.
            replyNrID = rid;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The uid from the page is compared as a string with the logged-in user's
                    // FUID.
                    if (uid.equals(String.valueOf(UserUtil.getFUID()))) {
                        ToastUtils.showMessage("不能对自己进行回复");
                    } else {
                        functionBar.setVisibility(View.GONE);
                        commentInputBar.setVisibility(View.VISIBLE);
                        // The page passes the name URL-encoded, so it is decoded before being
                        // shown in the hint.
                        commentEmojiView.setHint("回复：" + Uri.decode(name));
                        commentEmojiView.requestFocusEditText(true);
                    }
                }
            });
        }

    }

    /**
     * Page size sent with each list request; a reply of exactly this many items keeps the loading
     * indicator on.
     */
    private static final int LIST_LIMIT = 20;
    private String lastGetTime;

    @Override
    public void onLeftClick() {
        // Hides the soft keyboard before the activity closes.
        HideInputToken(etComment);
        finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

}
