/*
 * Shows the details of one organisation, passed in as a serialized SiteListItem, and lets the user
 * join it, ignore its recommendation, open its media feed or leave it. onCreate reads the intent
 * extras, initView caches the views, and initData then fills the text rows and picks which action
 * buttons show and what they do. The choice depends on the app version code, the joined flag, the
 * status code, the item type and the isGone extra. The ignore and leave requests go through
 * KLApplication.doRequest with mWebService as listener, and replies return to onSuccess or
 * onFailed, matched by tag string. The isLoading flag and the shared progressDialog keep those two
 * requests from overlapping.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.Widget.PopupWindow.ContentIcon;
import com.KnowingLife.Core.Widget.PopupWindow.PopupMenu;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Core.Utils.CallUtil;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.LogUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.DeviceUtil;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaConstant;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.Extend.User.ui.LoginActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class SiteDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Deserialized from the SHOW_DETAIL_INFORMATION extra in onCreate. Every click handler and
     * request method reads its fields after that.
     */
    private SiteListItem mDetailItem;
    private Button mBtnJoin;
    private Button mBtnIgnore;
    private Button mBtnGotoMedia;
    private Button mBtnExitSite;
    private TextView mSiteName;
    private TextView mSiteNumber;
    private TextView mIntroduce;
    private TextView mCreator;
    private TextView mLocation;
    private TextView mLinkPhone;


    /**
     * Shared by PostSiteIgnoreRecom and PostSiteOut. Whichever request is running owns it, and
     * onSuccess or onFailed dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set true just before a request is sent and cleared in onFailed or in onSuccess for the two
     * known tags. While it is true, further ignore or leave taps are dropped silently.
     */
    private boolean isLoading;

    private TextView mLinkPerson;
    private TextView mLinkEmail;

    /**
     * Intent extra key under which callers put the SiteListItem for this screen.
     */
    public static final String SHOW_DETAIL_INFORMATION = "site_detail_activity_show";
    /**
     * Read from the local contact database in initData. Only the joined, type 1 branch consults
     * it.
     */
    private boolean isHasJoinSite;
    private ImageView mHead_iv;

    private ImageView mHeadGroup_iv;
    /**
     * Kept in a field so the enlarged image's own click listener can dismiss the popup that
     * contains it.
     */
    PopupWindow largepop;

    private LinearLayout ll_site_Introduce;
    private LinearLayout ll_site_Creator;
    private LinearLayout ll_site_LinkPerson;
    private LinearLayout ll_site_LinkPhone;
    private LinearLayout ll_site_LinkEmail;
    private LinearLayout ll_site_Location;
    private LinearLayout ll_site_detail;

    private ImageView site_Introduce_iv;
    private ImageView site_Creator_iv;
    private ImageView site_LinkPerson_iv;
    private ImageView site_LinkPhone_iv;
    private ImageView site_LinkEmail_iv;
    private ImageView site_Location_iv;
    private RelativeLayout rl_site_InFormation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isGone must be read before initView, because initView already checks it.
        Intent detail = getIntent();
        mDetailItem = (SiteListItem) detail.getSerializableExtra(SHOW_DETAIL_INFORMATION);
        isGone = detail.getBooleanExtra("isGone", false);

        // initView must run before initData, since initData writes into the views that initView
        // looks up.
        initView();
        initData();
        setContainerViewVisible(true, false, true);
        setTitleBarText("", getString(R.string.site_detail_title), "");
        getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
        getContainerView().setRightBackgroundResource(R.drawable.btn_bar_exit);

        // For this one literal site code, the title bar flags are set again after initData has
        // made its own title-bar calls. That makes this the last title-bar call during creation.
        if (!StringUtils.isEmpty(mDetailItem.getFSCode()) && mDetailItem.getFSCode().equals("109817")) {
            showTitleBar(true, true, false);
        }
    }

    /**
     * When true, initData leaves the four action buttons as the layout defines them and skips most
     * title-bar calls. Click listeners are still attached in that case.
     */
    private boolean isGone = false;

    /**
     * A single listener instance, handed to every PopupMenu that showPopup builds.
     */
    private siteDetailMenuOnItemClickListener mSiteDetailMenuOnItemClickListener = new siteDetailMenuOnItemClickListener();

    /**
     * Inflates the detail layout through loadContentView and caches every view that initData
     * touches. Each info row has a separate icon view so that both can be hidden together.
     */
    @SuppressLint("ResourceAsColor") private void initView() {
        View view = loadContentView(R.layout.site_detail_layout);
        if (isGone) showTitleBar(true, true, false);
        mSiteName = (TextView) view.findViewById(R.id.site_detail_site_name);

        mSiteNumber = (TextView) view.findViewById(R.id.site_detail_site_number);

        mBtnJoin = (Button) view.findViewById(R.id.site_detail_join_btn);
        mBtnIgnore = (Button) view.findViewById(R.id.site_detail_ignore_btn);
        mBtnGotoMedia = (Button) view.findViewById(R.id.site_detail_goto_media_btn);
        mBtnExitSite = (Button) view.findViewById(R.id.site_detail_exit_btn);

        mIntroduce = (TextView) view.findViewById(R.id.site_detail_introduce_tv);
        mCreator = (TextView) view.findViewById(R.id.site_detail_creator_tv);
        mLocation = (TextView) view.findViewById(R.id.site_detail_location_tv);
        mLinkPerson = (TextView) view.findViewById(R.id.site_detail_linkperson_tv);
        mLinkPhone = (TextView) view.findViewById(R.id.site_detail_linkphone_tv);
        mLinkEmail = (TextView) view.findViewById(R.id.site_detail_linkemail_tv);

        mHead_iv = (ImageView) view.findViewById(R.id.site_detail_head_image);

        mHeadGroup_iv = (ImageView) view.findViewById(R.id.site_detail_head_group_site_iv);

        ll_site_Introduce = (LinearLayout) view.findViewById(R.id.site_detail_ll_introduce);
        ll_site_Creator = (LinearLayout) view.findViewById(R.id.site_detail_ll_creator);
        ll_site_LinkPerson = (LinearLayout) view.findViewById(R.id.site_detail_ll_linkperson);
        ll_site_LinkPhone = (LinearLayout) view.findViewById(R.id.site_detail_ll_linkphone);
        ll_site_LinkEmail = (LinearLayout) view.findViewById(R.id.site_detail_ll_linkemail);
        ll_site_Location = (LinearLayout) view.findViewById(R.id.site_detail_ll_location);
        ll_site_detail = (LinearLayout) view.findViewById(R.id.site_detail_ll);

        site_Creator_iv = (ImageView) view.findViewById(R.id.site_detail_creator_iv);
        site_Introduce_iv = (ImageView) view.findViewById(R.id.site_detail_introduce_iv);
        site_LinkEmail_iv = (ImageView) view.findViewById(R.id.site_detail_linkemail_iv);
        site_LinkPerson_iv = (ImageView) view.findViewById(R.id.site_detail_linkperson_iv);
        site_LinkPhone_iv = (ImageView) view.findViewById(R.id.site_detail_linkphone_iv);
        site_Location_iv = (ImageView) view.findViewById(R.id.site_detail_location_iv);


        rl_site_InFormation = (RelativeLayout) view.findViewById(R.id.site_detail_rl_information);


    }

    private void initData() {
        // 点击头像弹出大头像

        mLinkPhone.setOnClickListener(this);
        // The phone label, the email label and the head image all route to this activity's
        // onClick, which picks the action by view id.
        mLinkEmail.setOnClickListener(this);


        mHead_iv.setOnClickListener(this);

        // If the extra was missing, the views keep their layout defaults and no join, ignore, exit
        // or media listener is attached.
        if (mDetailItem != null) {
            mSiteName.setText(mDetailItem.getFName());
            // The number label is a string resource prefix followed directly by the site code.
            mSiteNumber.setText(getString(R.string.site_detail_number) + mDetailItem.getFSCode());


            // Each optional field follows the same rule: non-empty text fills the row and shows
            // the row and its icon, while empty text hides both with GONE so the layout closes the
            // gap.
            if (!StringUtils.isEmpty(mDetailItem.getFMemo()) && !mDetailItem.getFMemo().isEmpty()) {
                mIntroduce.setText(mDetailItem.getFMemo());
                ll_site_Introduce.setVisibility(View.VISIBLE);
                site_Introduce_iv.setVisibility(View.VISIBLE);
            } else {
                ll_site_Introduce.setVisibility(View.GONE);
                site_Introduce_iv.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mDetailItem.getFCreator())) {
                mCreator.setText(mDetailItem.getFCreator());
                ll_site_Creator.setVisibility(View.VISIBLE);
                site_Creator_iv.setVisibility(View.VISIBLE);
            } else {
                ll_site_Creator.setVisibility(View.GONE);
                site_Creator_iv.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mDetailItem.getFRegionName())) {
                mLocation.setText(mDetailItem.getFRegionName());
                ll_site_Location.setVisibility(View.VISIBLE);
                site_Location_iv.setVisibility(View.VISIBLE);
            } else {
                ll_site_Location.setVisibility(View.GONE);
                site_Location_iv.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(mDetailItem.getFLinkPerson())) {
                mLinkPerson.setText(mDetailItem.getFLinkPerson());
                ll_site_LinkPerson.setVisibility(View.VISIBLE);
                site_LinkPerson_iv.setVisibility(View.VISIBLE);
            } else {
                ll_site_LinkPerson.setVisibility(View.GONE);
                site_LinkPerson_iv.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mDetailItem.getFLinkPhone())) {
                mLinkPhone.setText(mDetailItem.getFLinkPhone());
                ll_site_LinkPhone.setVisibility(View.VISIBLE);
                site_LinkPhone_iv.setVisibility(View.VISIBLE);
            } else {
                ll_site_LinkPhone.setVisibility(View.GONE);
                site_LinkPhone_iv.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mDetailItem.getFLinkEmail())) {
                mLinkEmail.setText(mDetailItem.getFLinkEmail());
                ll_site_LinkEmail.setVisibility(View.VISIBLE);
                site_LinkEmail_iv.setVisibility(View.VISIBLE);
            } else {
                ll_site_LinkEmail.setVisibility(View.GONE);
                site_LinkEmail_iv.setVisibility(View.GONE);
            }
            // The information row opens SiteMemoDetailActivity. The site code goes under the key
            // "noticeID" and the display name under "siteName".
            if (mDetailItem.getFHasIntro()) {
                rl_site_InFormation.setVisibility(View.VISIBLE);
                rl_site_InFormation.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View arg0) {
                        Intent toMediaNoticeDetail = new Intent(SiteDetailActivity.this, SiteMemoDetailActivity.class);
                        toMediaNoticeDetail.putExtra("noticeID", mDetailItem.getFSCode());
                        toMediaNoticeDetail.putExtra("siteName", mDetailItem.getFName());
                        startActivity(toMediaNoticeDetail);
                    }
                });
            } else {
                rl_site_InFormation.setVisibility(View.GONE);

            }



	        // Loads the small head image asynchronously, with the default account icon as
	        // placeholder and a requested size of 180 by 180.
	        new AsyncImageLoader(getApplicationContext()).LoadImage(mHead_iv, mDetailItem.getFHeadURL(),
			        R.drawable.icon_more_account_head, 180, 180, 6);

            if (mDetailItem.getFIsGroupSite()) {
                mHeadGroup_iv.setVisibility(View.VISIBLE);
            } else {
                mHeadGroup_iv.setVisibility(View.GONE);
            }
            // Looked up once here, and read only by the joined, IType 1 case below.
            isHasJoinSite = ContactSQLManager.getInstance().isHasJoinSite(mDetailItem.getFSCode());
            // For version codes other than 3, the cases run as follows. Joined with status 0 shows
            // only Exit. Joined with IType 1 and not in the local database hides all four buttons.
            // Any other joined case shows Go-to-media. Not joined shows Join, plus Ignore when
            // IType is 2. Example: joined, status 5, IType 1, isHasJoinSite true fails the first
            // two tests, so Go-to-media shows.
            if (mDetailItem.getFAppVerCode() != 3) {//非喜福新程
                mBtnJoin.setText("加入该组织");

                if (mDetailItem.isFIsJoined()) {
                    if (mDetailItem.getFStatusCode() == 0) {

                        if (!isGone) {
                            showTitleBar(true, true, false);
                            mBtnGotoMedia.setVisibility(View.GONE);
                            mBtnJoin.setVisibility(View.GONE);
                            mBtnIgnore.setVisibility(View.GONE);
                            mBtnExitSite.setVisibility(View.VISIBLE);
                        }
                        // The listener is attached even when isGone is true, so Exit still works
                        // if the layout itself shows the button.
                        mBtnExitSite.setOnClickListener(new OnClickListener() {
                            @Override public void onClick(View arg0) {
                                checkSignOut();
                            }
                        });
                    } else if (mDetailItem.getIType() == 1 && !isHasJoinSite) {
                        if (!isGone) {
                            mBtnGotoMedia.setVisibility(View.GONE);
                            mBtnJoin.setVisibility(View.GONE);
                            mBtnIgnore.setVisibility(View.GONE);
                            mBtnExitSite.setVisibility(View.GONE);
                            showTitleBar(true, true, false);
                        }
                    } else {
                        if (!isGone) {
                            mBtnGotoMedia.setVisibility(View.VISIBLE);
                            mBtnJoin.setVisibility(View.GONE);
                            mBtnIgnore.setVisibility(View.GONE);
                            mBtnExitSite.setVisibility(View.GONE);
                        }
                        // Saves the site code as the selected media site, clears the selected
                        // column, marks the source as this screen, tells the main screen to
                        // refresh, stores the site name and code as JSON under "lastMediaSite",
                        // then closes. LocalBroadcastManager.sendBroadcast delivers on the main
                        // thread later, so receivers run after this handler has written
                        // "lastMediaSite".
                        mBtnGotoMedia.setOnClickListener(new OnClickListener() {
                            @Override public void onClick(View arg0) {
                                SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSite, mDetailItem.getFSCode());
                                SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSiteColumn, "");
                                SharedPreferencesUtil.setBooleanValueByKey("fromSiteDetailActivity", true);
                                MciMediaSite curSelectMediaSite = new MciMediaSite();
                                curSelectMediaSite.setFName(mDetailItem.getFName());
                                curSelectMediaSite.setFSCode(mDetailItem.getFSCode());
                                Intent intent = new Intent("RefreshAppMainActivity");
                                intent.putExtra("siteName", mDetailItem.getFName());
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                SharedPreferencesUtil.setStringValueByKey("lastMediaSite", JsonUtil.toJson(curSelectMediaSite));
                                finish();
                            }
                        });
                        // Within this joined case, IType 1 passes false as the third title-bar
                        // flag and any other type passes true.
                        if (mDetailItem.getIType() == 1) {
                            if (!isGone) showTitleBar(true, true, false);
                        } else {
                            if (!isGone) showTitleBar(true, true, true);
                        }

                    }
                } else {
                    // Only IType 2 adds the Ignore button next to Join.
                    if (mDetailItem.getIType() == 2) {
                        if (!isGone) {
                            mBtnGotoMedia.setVisibility(View.GONE);
                            mBtnJoin.setVisibility(View.VISIBLE);
                            mBtnIgnore.setVisibility(View.VISIBLE);
                            mBtnExitSite.setVisibility(View.GONE);
                        }
                    } else {
                        if (!isGone) {
                            mBtnGotoMedia.setVisibility(View.GONE);
                            mBtnJoin.setVisibility(View.VISIBLE);
                            mBtnIgnore.setVisibility(View.GONE);
                            mBtnExitSite.setVisibility(View.GONE);
                        }
                    }
                    // Unlike the other title-bar calls in this method, this one runs whether or
                    // not isGone is set.
                    showTitleBar(true, true, false);
                    // A logged-in user gets a MciSiteInfoSearch copied from the item and is sent
                    // to JoinSiteActivity, with "from" set to "1". FIsAllowVerifyJoin is true only
                    // when FRecommCode equals 2, so 2 gives true and 1 gives false. A logged-out
                    // user goes to LoginActivity, and this screen closes.
                    mBtnJoin.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            if (UserUtil.getInstance().isLogin()) {
                                LogUtil.e("SiteDetail", "准备跳转到假如组织");
                                MciSiteInfoSearch siteInfoSearch = new MciSiteInfoSearch();
                                siteInfoSearch.setFName(mDetailItem.getFName());
                                siteInfoSearch.setFSCode(mDetailItem.getFSCode());
                                siteInfoSearch.setFVerifyCode(mDetailItem.getFVerifyCode());
                                siteInfoSearch.setFIsAllowVerifyJoin(mDetailItem.getFRecommCode() == 2);
                                siteInfoSearch.setFJoinNeedField(mDetailItem.getFJoinNeedField());
                                siteInfoSearch.setFRecommCode(mDetailItem.getFRecommCode());
                                siteInfoSearch.setFHeadBigURL(mDetailItem.getFHeadBigURL());
                                siteInfoSearch.setFHeadURL(mDetailItem.getFHeadURL());
                                siteInfoSearch.setFIsGroupSite(mDetailItem.getFIsGroupSite());
                                siteInfoSearch.setFRecType(mDetailItem.getFRecType());
                                Intent toJoin = new Intent(SiteDetailActivity.this, JoinSiteActivity.class);
                                Bundle bdl = new Bundle();
                                bdl.putSerializable("site_join_activity_show", siteInfoSearch);
                                toJoin.putExtras(bdl);
                                toJoin.putExtra("from", "1");
                                startActivity(toJoin);
                            } else {
                                Intent it = new Intent(SiteDetailActivity.this, LoginActivity.class);
                                startActivity(it);
                                finish();
                            }

                        }


                    });
                    // Ignoring sends the request and waits; the screen closes only when onSuccess
                    // sees the matching tag.
                    mBtnIgnore.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            PostSiteIgnoreRecom(mDetailItem.getFSCode());
                        }
                    });
                }

            } else {//新程组织
                // For version code 3, the join button gets different text and the IType checks are
                // skipped. Joined with status 0 shows Exit, any other joined status shows
                // Go-to-media, and not joined shows Join.
                mBtnJoin.setText("绑定该组织");
                if (mDetailItem.isFIsJoined()) {
                    if (mDetailItem.getFStatusCode() == 0) {
                        if (!isGone) {
                            showTitleBar(true, true, true);
                            mBtnGotoMedia.setVisibility(View.GONE);
                            mBtnJoin.setVisibility(View.GONE);
                            mBtnIgnore.setVisibility(View.GONE);
                            mBtnExitSite.setVisibility(View.VISIBLE);
                        }
                        mBtnExitSite.setOnClickListener(new OnClickListener() {
                            @Override public void onClick(View arg0) {
                                checkSignOut();
                            }
                        });
                    } else {
                        if (!isGone) {
                            mBtnGotoMedia.setVisibility(View.VISIBLE);
                            mBtnJoin.setVisibility(View.GONE);
                            mBtnIgnore.setVisibility(View.GONE);
                            mBtnExitSite.setVisibility(View.GONE);
                            showTitleBar(true, true, true);
                        }
                        // Same steps as the Go-to-media handler in the other version branch, so
                        // changes to either should be made in both.
                        mBtnGotoMedia.setOnClickListener(new OnClickListener() {
                            @Override public void onClick(View arg0) {
                                SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSite, mDetailItem.getFSCode());
                                SharedPreferencesUtil.setStringValueByKey(MediaConstant.selectedMediaSiteColumn, "");
                                SharedPreferencesUtil.setBooleanValueByKey("fromSiteDetailActivity", true);
                                MciMediaSite curSelectMediaSite = new MciMediaSite();
                                curSelectMediaSite.setFName(mDetailItem.getFName());
                                curSelectMediaSite.setFSCode(mDetailItem.getFSCode());
                                Intent intent = new Intent("RefreshAppMainActivity");
                                intent.putExtra("siteName", mDetailItem.getFName());
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                SharedPreferencesUtil.setStringValueByKey("lastMediaSite", JsonUtil.toJson(curSelectMediaSite));
                                finish();
                            }
                        });
                    }
                } else {
                    if (!isGone) {
                        mBtnGotoMedia.setVisibility(View.GONE);
                        mBtnJoin.setVisibility(View.VISIBLE);
                        mBtnIgnore.setVisibility(View.GONE);
                        mBtnExitSite.setVisibility(View.GONE);
                        showTitleBar(true, true, false);
                    }
                    // Builds the same MciSiteInfoSearch as the other join handler, but opens
                    // XFXCJoinSiteActivity. A logged-out user is sent through
                    // KLApplication.pleaseLogin, and this screen stays open.
                    mBtnJoin.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            if (UserUtil.getInstance().isLogin()) {
                                LogUtil.e("SiteDetail", "准备跳转");
                                MciSiteInfoSearch siteInfoSearch = new MciSiteInfoSearch();
                                siteInfoSearch.setFName(mDetailItem.getFName());
                                siteInfoSearch.setFSCode(mDetailItem.getFSCode());
                                siteInfoSearch.setFVerifyCode(mDetailItem.getFVerifyCode());
                                siteInfoSearch.setFIsAllowVerifyJoin(mDetailItem.getFRecommCode() == 2);
                                siteInfoSearch.setFJoinNeedField(mDetailItem.getFJoinNeedField());
                                siteInfoSearch.setFRecommCode(mDetailItem.getFRecommCode());
                                siteInfoSearch.setFHeadBigURL(mDetailItem.getFHeadBigURL());
                                siteInfoSearch.setFHeadURL(mDetailItem.getFHeadURL());
                                siteInfoSearch.setFIsGroupSite(mDetailItem.getFIsGroupSite());
                                siteInfoSearch.setFRecType(mDetailItem.getFRecType());
                                Intent toJoin = new Intent(SiteDetailActivity.this, XFXCJoinSiteActivity.class);
                                Bundle bdl = new Bundle();
                                bdl.putSerializable("site_join_activity_show", siteInfoSearch);
                                toJoin.putExtras(bdl);
                                toJoin.putExtra("from", "1");
                                startActivity(toJoin);
                            } else {
                                KLApplication.getInstance().pleaseLogin(mContext);
                            }

                        }
                    });
                }
            }

        }
    }

    /**
     * 发送忽略推荐的请求
     *
     * @param mFsCode 组织编号
     */
    private void PostSiteIgnoreRecom(String mFsCode) {
        // Drops the tap if any request is already running. The tag "PostSiteIgnoreRecom" must
        // match the string onSuccess compares against. The only request value is the site code,
        // placed in the order ContactWebParam.paraPostSiteIgnoreRecom is paired with.
        if (!isLoading) {
            isLoading = true;
            progressDialog = ProgressDialog.show(this, null, "正在处理，请稍候...");
            Object[] arrParaValues = new Object[]{mFsCode};
            KLApplication.getInstance().doRequest(mContext, "PostSiteIgnoreRecom", ContactWebParam.paraPostSiteIgnoreRecom,
                    arrParaValues, mWebService, mWebService);
        }
    }

    /**
     * Handles only the three views registered in initData. Any other id does nothing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.site_detail_head_image:
                showLargeIMG();
                break;
            case R.id.site_detail_linkphone_tv:
                // Dials the stored phone field itself, not the text shown in the label.
                CallUtil.DialPhone(this, mDetailItem.getFLinkPhone());
                break;
            case R.id.site_detail_linkemail_tv:
                // Builds a mailto URI from the email field. If no app can handle SENDTO, the
                // exception is caught and only logged, so the tap shows nothing to the user.
                Uri uri = Uri.parse("mailto:" + mDetailItem.getFLinkEmail());
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("SiteDetail", "no mail app");
                }
                break;
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void showLargeIMG() {
        // The popup frame is a square four fifths of the screen width. For example, a
        // 1080-pixel-wide screen gives 1080 * 4 / 5 = 864, so the frame is 864 by 864 with
        // 10-pixel margins.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 4 / 5, screenWidth * 4 / 5);
        layoutParams.setMargins(10, 10, 10, 10);
        layout.setBackgroundResource(R.color.transparent_gray);
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(screenWidth - 50,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(iv_params);
        // Loads the large head URL, not the small one, into the enlarged view, with the same
        // placeholder.
        new AsyncImageLoader(getApplicationContext()).LoadImage(iv, mDetailItem.getFHeadBigURL(), R.drawable.icon_more_account_head, 180,
                180, 6);
        // Tapping the enlarged image closes the popup through the largepop field.
        iv.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                largepop.dismiss();
            }
        });
        layout.addView(iv, layoutParams);

        largepop = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Giving the popup a background drawable, together with setOutsideTouchable, lets touches
        // outside it dismiss it on older platform versions.
        largepop.setBackgroundDrawable(new BitmapDrawable());
        largepop.setOutsideTouchable(true);
        largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    /**
     * Static, so it is shared by every instance of this activity. onSuccess sets it to null after
     * a successful exit.
     */
    private static PopupMenu popupWindow;

    /**
     * Builds a one-entry menu holding the site_out item and drops it below the right side of the
     * title bar. The entry is handled by mSiteDetailMenuOnItemClickListener.
     */
    private void showPopup() {
        List<ContentIcon> list = new ArrayList<>();
        if (mDetailItem.isFIsUserBind()) {
            list.add(new ContentIcon(R.string.site_out, R.drawable.icon_moremenu_exit, 0));

            popupWindow = new PopupMenu(this, R.layout.menu_select, R.id.lv_menu, list, mSiteDetailMenuOnItemClickListener);

            popupWindow.showAsDropDown(getContainerView().getRightTitleBar(), 0, 0);
        } else {
            list.add(new ContentIcon(R.string.site_out, R.drawable.icon_moremenu_exit, 0));
            popupWindow = new PopupMenu(this, R.layout.menu_select, R.id.lv_menu, list, mSiteDetailMenuOnItemClickListener);

            popupWindow.showAsDropDown(getContainerView().getRightTitleBar(), 0, 0);
        }
    }

    /**
     * Finds the clicked entry by reading the row view's tag as MenuItems and comparing the shown
     * text with string resources. A site_out match asks for exit confirmation; a site_unbind match
     * calls PostUNBind with the site code.
     */
    private class siteDetailMenuOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
            PopupMenu.MenuAdapter.MenuItems item = (PopupMenu.MenuAdapter.MenuItems) view.getTag();
            String itemName = item.mName.getText().toString();
            if (itemName.equals(getString(R.string.site_out))) {
                checkSignOut();
            }
            if (itemName.equals(getString(R.string.site_unbind))) {
                PostUNBind(mDetailItem.getFSCode());
            }
        }
    }

    private void PostUNBind(String mFsCode) {
    }

    /**
     * 发送退出请求
     */
    private void PostSiteOut() {
        // Uses the same isLoading guard as the ignore request. The request values are the device
        // id first and then the site code, in the order handed over with paraPostSiteOut.
        if (!isLoading) {
            isLoading = true;
            progressDialog = ProgressDialog.show(mContext, null, "正在退出该组织，请稍候...");
            DeviceUtil device = new DeviceUtil();
            Object[] arrParaValues = new Object[] { device.getDeviceId(), mDetailItem.getFSCode() };
            KLApplication.getInstance()
			        .doRequest(mContext, "PostSiteOut", ContactWebParam.paraPostSiteOut, arrParaValues, mWebService, mWebService);
        }
    }

    /**
     * Dispatches on the tag given to doRequest. Both known tags dismiss the dialog, clear
     * isLoading, show a toast, broadcast "setSite" and close the screen. The exit tag also clears
     * the static menu and broadcasts "actionReLoadNet" so other screens reload.
     */
    @Override public void onSuccess(String mTag, MciResult response) {
        if (mTag.equals("PostSiteIgnoreRecom")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isLoading = false;
            Toast.makeText(this, getString(R.string.site_ignore_suc), Toast.LENGTH_LONG).show();
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("setSite"));
            finish();
        } else if (mTag.equals("PostSiteOut")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isLoading = false;
            Toast.makeText(this, getString(R.string.string_exited), Toast.LENGTH_LONG).show();
            popupWindow = null;
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("setSite"));
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("actionReLoadNet"));
            finish();

        }
    }

    /**
     * Handles every tag the same way: it removes the dialog and clears isLoading so the user can
     * try again. No error text is shown.
     */
    @Override public void onFailed(String mTag, String errorMsg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isLoading = false;
    }

    @Override public void onLeftClick() {
        finish();
    }

    @Override public void onMiddleClick() {
    }

    /**
     * The right title-bar button leads to the same confirmation as the Exit button and the menu
     * entry.
     */
    @Override public void onRightClick() {
        //退出组织
        checkSignOut();
    }

    /**
     * Asks for confirmation through the app-wide dialog. Only the positive answer sends
     * PostSiteOut; the negative answer just closes the dialog.
     */
    private void checkSignOut() {
        KLApplication.getInstance().showDialog("提示", "确定退出该组织？", "确定", "取消", new AppBaseDialog.DialogListener() {
            @Override public void onPositive() {
                PostSiteOut();
            }

            @Override public void onNegative() {

            }
        });
    }
}
