/*
 * Shows one scenery post. onCreate reads the post id and the poster, follow and remark-count
 * extras from the launching intent, then asks the server for the post. onSuccess fills a ViewPager
 * with one ImageView for each returned image and shows the post text. Each server call goes
 * through KLApplication.doRequest with mWebService as both callbacks, and onSuccess and onFailed
 * branch on the tag string passed there, so a tag must match exactly in both places. onClick
 * handles following, deleting, remarks, sharing, copying the link and the share and text-size
 * panels, where opening one panel hides the other.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.KnowingLife.Core.UmengShare.ShareManager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvSceneryInfo;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYKnowingLife.Extend.Country.PLA.view.ImageFetcher;
import com.android.SYKnowingLife.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYKnowingLife.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYKnowingLife.Extend.Country.scenery.adapter.SceneryDetailsPagerAdapter;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens to its own clicks, ViewPager page changes and share callbacks, and receives
 * the answers to its network requests through onSuccess and onFailed.
 */
public class SceneryDetailsActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, ShareManager.SharedCallBack {
	private ViewPager viewPager;
	private SceneryDetailsPagerAdapter adapter;
	private List<ImageView> viewList;
	private RelativeLayout rl;
	private ImageView zt, del, share_sina, share_qqzore, share_weixin,
			share_weixinship, copy_url;
	private TextView page, pos;
	private ImageFetcher mImageFetcher;
	private TextView content, chageTextSizeSmall, chageTextSizeMiddle,
			chageTextSizeLarge;
	private LinearLayout layoutshare, layouttextsize;
	/**
	 * Operation code that changeState sends. Only the delete button sets it, to 4, right before
	 * the request, so it stays 0 until then.
	 */
	private int type;
	private ImageView back, pl, gz, fx;

	/**
	 * Detail response. It stays null until GetHvSceneryInfo succeeds, which is why the share and
	 * remark clicks do nothing while it is null.
	 */
	private MciHvSceneryInfo info;

	private UMSocialService mController = null;
	/**
	 * Base of the share link. Sharing and copying both append the post id, so the link is complete
	 * only after initView has read id from the intent.
	 */
	private String url = Constant.getLocalInfoShareURL()
			+ "shareSceneryScan?Id=";
	private String id = "";
	/**
	 * Sent with the detail request as the last fetch time. getData overwrites this starting text
	 * with the stored "hvSceneryLastTime" preference, or "" when none is stored, before it is
	 * sent.
	 */
	private String GetlastGetTime = "2015-01-01 00:00:00";
	/**
	 * Whether the user follows this post. It starts from the "isAttention" extra, where 1 means
	 * true and any other value or a missing extra means false, and it flips only after a follow
	 * request succeeds.
	 */
	private boolean isMark = false;
	private int remarkcount;
	private String FPubTime = "";
	private String Ftitle = "";
	/**
	 * Image attached to shares. It is the app logo until the detail response carries a first image
	 * with a non-empty URL.
	 */
	private UMImage umImage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenery_details_layout);
		ShareManager.getInstance().configPlatforms(this);
		mController = UMServiceFactory
				.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		// initView must run before getData: it reads the id that getData sends, and it binds the
		// views and list that onSuccess fills.
		initView();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mImageFetcher is built in initView during onCreate, which runs before onResume, so it is
		// non-null here. Clearing the early-exit flag lets image loads go ahead when the user
		// comes back to this screen.
		mImageFetcher.setExitTasksEarly(false);
	}

	private void initView() {
		viewList = new ArrayList<ImageView>();
		// The adapter holds this same list, so views that setData appends appear after
		// notifyDataSetChanged without a new adapter.
		adapter = new SceneryDetailsPagerAdapter(this, viewList);
		umImage = new UMImage(SceneryDetailsActivity.this,
				R.drawable.logo_xfxc);
		mImageFetcher = new ImageFetcher(SceneryDetailsActivity.this, 240);
		content = (TextView) findViewById(R.id.scenery_detail_content);
		page = (TextView) findViewById(R.id.scenery_detail_pager);
		pos = (TextView) findViewById(R.id.scenery_detail_pos);
		layoutshare = (LinearLayout) findViewById(R.id.scenery_detail_share);
		layouttextsize = (LinearLayout) findViewById(R.id.scenery_detail_detail_layout_settextsize);
		rl = (RelativeLayout) findViewById(R.id.scenery_detail_prl);
		rl.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.scenery_detail_back);
		back.setOnClickListener(this);
		pl = (ImageView) findViewById(R.id.scenery_detail_item_details_pl);
		pl.setOnClickListener(this);
		gz = (ImageView) findViewById(R.id.scenery_detail_item_details_attention);
		gz.setOnClickListener(this);
		fx = (ImageView) findViewById(R.id.scenery_detail_item_details_fx);
		fx.setOnClickListener(this);
		zt = (ImageView) findViewById(R.id.scenery_detail_item_details_gd);
		zt.setOnClickListener(this);
		del = (ImageView) findViewById(R.id.scenery_detail_del);
		del.setOnClickListener(this);
		share_sina = (ImageView) findViewById(R.id.scenery_detail_share_sina);
		share_sina.setOnClickListener(this);
		share_qqzore = (ImageView) findViewById(R.id.scenery_detail_share_qqzore);
		share_qqzore.setOnClickListener(this);
		share_weixin = (ImageView) findViewById(R.id.scenery_detail_share_weixin);
		share_weixin.setOnClickListener(this);
		share_weixinship = (ImageView) findViewById(R.id.scenery_detail_share_weixinship);
		share_weixinship.setOnClickListener(this);
		copy_url = (ImageView) findViewById(R.id.scenery_detail_more_function_copy_url);
		copy_url.setOnClickListener(this);
		chageTextSizeSmall = (TextView) findViewById(R.id.scenery_detail_more_function_txt_size_small);
		chageTextSizeSmall.setOnClickListener(this);
		chageTextSizeMiddle = (TextView) findViewById(R.id.scenery_detail_more_function_txt_size_middle);
		chageTextSizeMiddle.setOnClickListener(this);
		chageTextSizeLarge = (TextView) findViewById(R.id.scenery_detail_more_function_txt_size_lagrge);
		chageTextSizeLarge.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.scenery_detail_viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnClickListener(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		FPubTime = intent.getStringExtra("pubTime");
		Ftitle = intent.getStringExtra("title");
		// 是否是自己
		String uid = intent.getStringExtra("uid");
		remarkcount = intent.getIntExtra("FRemarkCount", 0);

		// With no "uid" extra the delete button keeps its layout visibility. Otherwise it is shown
		// only when the poster's uid equals the logged-in user's uid.
		if (uid != null) {
			boolean ismy = uid.equals(UserUtil.getFUID());
			del.setVisibility(ismy ? View.VISIBLE : View.GONE);
		}
		int isAttention = intent.getIntExtra("isAttention", 0);
		if (isAttention == 1) {
			isMark = true;
		} else {
			isMark = false;
		}

		// Draws the attention icon for the starting follow state before any request is made.
		refreshFollowToIcon();
	}

	/**
	 * Appends count image pages to viewList, so a count of 0 adds nothing. A tap on any page hides
	 * both the share panel and the text-size panel, the same as a tap on the surrounding layout.
	 */
	private void setData(int count) {
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(SceneryDetailsActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (layouttextsize.getVisibility() == View.VISIBLE) {
						layouttextsize.setVisibility(View.GONE);
					}
					if (layoutshare.getVisibility() == View.VISIBLE) {
						layoutshare.setVisibility(View.GONE);
					}
				}
			});
			viewList.add(imageView);
		}
	}

	private void changeAttention() {
		showDialogByStr("请稍后...");
		// This local shadows the type field, so a follow request never changes the code that
		// changeState sends.
		int type;
		if (isMark) {
			type = 1; // 取关
		} else {
			type = 0; // 关注
		}
		// Request arguments are positional: the post id first, then the follow code.
		Object obj[] = { id, type };
		KLApplication.getInstance().doRequest(SceneryDetailsActivity.this,
				"PostHvAttention",
				BecomeRichWebParam.paraPostHvAttention, obj, mWebService,
				mWebService);
	}

	private void getData() {
		showDialogByStr("数据加载中...");
		GetlastGetTime = SharedPreferencesUtil.getStringValueByKey(
				"hvSceneryLastTime", "");
		// Request arguments are positional: the post id, then the stored last fetch time.
		Object obj[] = { id, GetlastGetTime };
		KLApplication.getInstance().doRequest(SceneryDetailsActivity.this,
				"GetHvSceneryInfo",
				SceneryWebParams.paraGetActiveDetails, obj, mWebService,
				mWebService);

	}

	private void changeState() {
		showDialogByStr("请稍后...");
		Object obj[] = { id, type };
		KLApplication.getInstance().doRequest(SceneryDetailsActivity.this,
				"PostHvChangeState",
				SceneryWebParams.paraparaPostHvChangeState, obj, mWebService,
				mWebService);

	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		dimissDialog();
		if (mTag.equals("GetHvSceneryInfo")) {
			Type zipType = new TypeToken<MciHvSceneryInfo>() {
			}.getType();
			if (response.getContent() != null) {
				// pharseZipResult turns the response content into the type given by zipType, and
				// the cast on the next line relies on that.
				RequestHelper.pharseZipResult(response, zipType);
				info = (MciHvSceneryInfo) response.getContent();
				if (info != null) {
					// A message of "1" sets the btn_smartinfo_comments drawable and "0" sets
					// btn_smartinfo_comment. Any other message leaves the icon as it is.
					if (response.getMsg().equals("1")) {
						pl.setImageResource(R.drawable.btn_smartinfo_comments);
					}
					if (response.getMsg().equals("0")) {
						pl.setImageResource(R.drawable.btn_smartinfo_comment);
					}
					List<MciHvImage> mList = info.getFImgData();
					JsonUtil.toJson(mList);
					if (mList != null && mList.size() > 0) {
						if (!TextUtils.isEmpty(mList.get(0).getUrl())) {
							umImage = new UMImage(SceneryDetailsActivity.this,
									mList.get(0).getUrl());
						}
						// viewList starts empty and only setData fills it, so afterwards index i
						// holds the view for image i, and the loop below depends on this. For
						// example, three images give views 0 to 2, and each view loads the URL at
						// the same index.
						setData(mList.size());
						adapter.notifyDataSetChanged();
						for (int i = 0; i < mList.size(); i++) {
							mImageFetcher.loadImage(mList.get(i).getUrl(),
									viewList.get(i));
						}
						content.setText(info.getFContent());
						// page and pos read together as a counter, for example "1" and "/3" for
						// the first of three images. onPageSelected keeps pos up to date.
						page.setText("/" + mList.size());
						pos.setText("1");
					} else {
						setData(0);
					}
					// Each successful load resets the post text to the middle size, 16, and marks
					// the middle button as selected, matching the middle-size branch of onClick.
					chageTextSizeMiddle
							.setBackgroundColor(Color.parseColor("#0E97E6"));
					chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
					chageTextSizeSmall.setBackgroundColor(Color
							.parseColor("#00000000"));
					chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
					chageTextSizeLarge.setBackgroundColor(Color
							.parseColor("#00000000"));
					chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
					content.setTextSize(16);
				}
			}
		} else if (mTag.equals("PostHvAttention")) {
			if (isMark) {
				isMark = false;
				showToast("取消关注成功");
			} else {
				isMark = true;
				showToast("关注成功");
			}
			// The icon is redrawn only after the server confirms, so a failed request leaves
			// isMark and the icon unchanged.
			refreshFollowToIcon();
			Intent intent = new Intent();
			// Lets other screens that listen for "scenery.refresh" reload once the follow state
			// has changed.
			intent.setAction("scenery.refresh");
			LocalBroadcastManager.getInstance(SceneryDetailsActivity.this)
					.sendBroadcast(intent);

		} else if (mTag.equals("PostHvChangeState")) {
			showToast("删除成功");
			Intent intent = new Intent();
			intent.setAction("scenery.refresh");
			LocalBroadcastManager.getInstance(SceneryDetailsActivity.this)
					.sendBroadcast(intent);
			// The activity closes after a successful delete, once the refresh broadcast has been
			// sent.
			finish();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("PostHvAttention")) {
			showToast("操作失败");
		} else if (mTag.equals("PostHvChangeState")) {
			showToast("操作失败");
		}
		if (errorMsg != null) {
			showToast(errorMsg);
		}
	}

	@Override
	public void onClick(View v) {
		// Branches on the clicked view's id. The follow and share-panel cases return early for
		// logged-out users, before any request is made or any panel is opened.
		switch (v.getId()) {
		case R.id.scenery_detail_prl:
			if (layouttextsize.getVisibility() == View.VISIBLE) {
				layouttextsize.setVisibility(View.GONE);
			}
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			}
			break;
		case R.id.scenery_detail_viewpager:
			if (layouttextsize.getVisibility() == View.VISIBLE) {
				layouttextsize.setVisibility(View.GONE);
			}
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			}
			break;
		case R.id.scenery_detail_share_sina:
			// Shares need info for their text, so taps before the detail load are ignored. SINA
			// and QZONE use a fixed title with the post text as the body. The two WeChat cases use
			// the post text as the title, and a fixed lead-in plus the text as the body.
			if (info == null) break;
			ShareManager.getInstance().postShared(this, SHARE_MEDIA.SINA,
					"魅力风景", info.getFContent(), url + id, umImage, this);
			break;
		case R.id.scenery_detail_share_qqzore:
			if (info == null) break;
			ShareManager.getInstance().postShared(this, SHARE_MEDIA.QZONE,
					"魅力风景", info.getFContent() + "", url + id, umImage, this);
			break;
		case R.id.scenery_detail_share_weixin:
			if (info == null) break;
			ShareManager.getInstance().postShared(this, SHARE_MEDIA.WEIXIN,
					info.getFContent(),
					"这处风景很不错，大家快来看看呀！" + info.getFContent(), url + id,
					umImage, this);
			break;
		case R.id.scenery_detail_share_weixinship:
			if (info == null) break;
			ShareManager.getInstance().postShared(this,
					SHARE_MEDIA.WEIXIN_CIRCLE, info.getFContent(),
					"这处风景很不错，大家快来看看呀！" + info.getFContent(), url + id,
					umImage, this);
			break;
		case R.id.scenery_detail_more_function_copy_url:
			// Copies the same link that sharing uses, then clears the fx highlight and hides the
			// share panel.
			ClipboardManager cmb = (ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(url + id);
			Toast.makeText(SceneryDetailsActivity.this, "复制文章链接成功",
					Toast.LENGTH_SHORT).show();
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			layoutshare.setVisibility(View.GONE);
			break;
		case R.id.scenery_detail_more_function_txt_size_small:
			// The three size buttons act as a radio group. The chosen button gets the blue
			// background and white text, and the others get a transparent background and black
			// text. The sizes are 12, 16 and 20 sp.
			chageTextSizeSmall.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeMiddle
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			content.setTextSize(12);
			break;
		case R.id.scenery_detail_more_function_txt_size_middle:
			chageTextSizeMiddle.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeLarge
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#000000"));
			content.setTextSize(16);
			break;
		case R.id.scenery_detail_more_function_txt_size_lagrge:
			chageTextSizeLarge.setBackgroundColor(Color.parseColor("#0E97E6"));
			chageTextSizeLarge.setTextColor(Color.parseColor("#ffffff"));
			chageTextSizeSmall
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeSmall.setTextColor(Color.parseColor("#000000"));
			chageTextSizeMiddle
					.setBackgroundColor(Color.parseColor("#00000000"));
			chageTextSizeMiddle.setTextColor(Color.parseColor("#000000"));
			content.setTextSize(20);
			break;
		case R.id.scenery_detail_back:
			finish();
			break;
		case R.id.scenery_detail_del:
			// type must be set before changeState, because changeState reads the field into the
			// request.
			this.type = 4;
			changeState();
			break;
		case R.id.scenery_detail_item_details_pl:
			if (info == null) break;
			// Resets the remark icon, then passes the title, publish time, the post's FBID and the
			// remark count from the launching intent to the remark list.
			pl.setImageResource(R.drawable.btn_smartinfo_comment);
			Intent intent = new Intent(SceneryDetailsActivity.this,
							CulturalHallRemarkListActivity.class);
			intent.putExtra("title", Ftitle);
			intent.putExtra("pubtime", FPubTime);
			intent.putExtra("projectID", info.getFBID());
			intent.putExtra("FRemarkCount", remarkcount);
			startActivityForResult(intent, 0);
			break;
		case R.id.scenery_detail_item_details_attention:
			if (layouttextsize.getVisibility() == View.VISIBLE) {
				layouttextsize.setVisibility(View.GONE);
			}
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			}
			// Both panels are hidden before the login check, so a tap from a logged-out user still
			// closes them.
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(this);
				return;
			}
			changeAttention();
			break;
		case R.id.scenery_detail_item_details_fx:
			// Only logged-in users can toggle the share panel. Opening it hides the text-size
			// panel, and a panel that is INVISIBLE rather than GONE is left as it is.
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(this);
				return;
			}
			if (layoutshare.getVisibility() == View.VISIBLE) {
				layoutshare.setVisibility(View.GONE);
			} else if (layoutshare.getVisibility() == View.GONE) {
				layouttextsize.setVisibility(View.GONE);
				layoutshare.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.scenery_detail_item_details_gd:
			// Same toggle for the text-size panel, but with no login check. Opening it hides the
			// share panel.
			if (layouttextsize.getVisibility() == View.VISIBLE) {
				layouttextsize.setVisibility(View.GONE);
			} else if (layouttextsize.getVisibility() == View.GONE) {
				layoutshare.setVisibility(View.GONE);
				layouttextsize.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// ViewPager positions start at zero, so position 0 shows "1".
		pos.setText((arg0 + 1) + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the result to the share SDK's SSO handler for this request code. When no handler
		// is registered for the code, the result is dropped.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onSharedComplete() {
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

	/**
	 * The pressed attention drawable marks a followed post, and the plain drawable marks a post
	 * that is not followed.
	 */
	private void refreshFollowToIcon() {
		if (isMark) {
			gz.setImageResource(R.drawable.btn_smartinfo_attention_p);
		} else {
			gz.setImageResource(R.drawable.btn_smartinfo_attention);
		}
	}
}
