/*
 * Lets the user rate and write a comment with up to five gallery photos, then submits it as
 * "PostHvComment". Intent extras supply the store name, the target id, the comment type and
 * whether to open the comment list afterwards. The grid's last cell is a "camera_default"
 * placeholder that opens the album picker, and the picker's result is handed back to the grid
 * adapter. On publish, ValidateData encodes the photos and builds remarkData, and only then does
 * PostHvComment send it. isLoading blocks a second submit until the reply arrives.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AlbumGridImageAdapter;
import com.android.SYKnowingLife.Base.Views.AlbumMultiSelectActivity;
import com.android.SYKnowingLife.Base.Views.MyGrideView;
import com.android.SYKnowingLife.Core.Utils.BitmapUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity.BuyCommodityWebParam;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvRemark;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui.CountryIndustryRemarkActivity;
import com.android.SYKnowingLife.KLApplication;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class PublishCommentActivity extends BaseActivity {
	public static List<Integer> delList = new ArrayList<Integer>();
	private AlbumGridImageAdapter gridAdapter;
	private MyGrideView mGrideView;
	/**
	 * Chosen photo paths plus a trailing placeholder. Every entry containing "default" is treated
	 * as a placeholder, not a photo.
	 */
	private ArrayList<String> lImageDatas = new ArrayList<String>();
	private Button btnCommit;
	private RatingBar mRatingBar;
	private EditText etContent;
	private TextView tvStoreName;

	private List<Bitmap> bmpList;
	// 评论内容参数
	private String content, id, storeName = "";
	private ArrayList<String> pathList;
	/**
	 * Comment type from the intent, default 1. Types 1 and 3 also carry an OrderId, while types 0
	 * and 2 hide the ll section.
	 */
	private int type = 1, stars;
	private boolean isLoading = false, isfromMyorder = false;
	private LinearLayout ll;
	int index = 0;
	private MciHvRemark remarkData;
	private String OrderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = loadContentView(R.layout.magistrate_coupon_comment_layout);
		initView(view);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "发布评论", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		getIntentData();
	}

	/**
	 * 初始化布局控件
	 */
	private void initView(View view) {
		bmpList = new ArrayList<Bitmap>();
		// Seeds the grid with the placeholder, so the first cell opens the picker.
		lImageDatas.add("camera_default");
		gridAdapter = new AlbumGridImageAdapter(this, lImageDatas);
		btnCommit = (Button) view
				.findViewById(R.id.magistrate_coupon_comment_remark_publish);
		mRatingBar = (RatingBar) view
				.findViewById(R.id.magistrate_coupon_comment_ratingbar);
		etContent = (EditText) view
				.findViewById(R.id.magistrate_coupon_comment_msg);
		mGrideView = (MyGrideView) view
				.findViewById(R.id.magistrate_coupon_comment_remark_add_pic);
		tvStoreName = (TextView) view
				.findViewById(R.id.magistrate_coupon_comment_store_name);
		ll = (LinearLayout) view
				.findViewById(R.id.magistrate_coupon_comment_ll);

		mGrideView.setNumColumns(4);
		mGrideView.setAdapter(gridAdapter);
		mGrideView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long id) {
						// Only a tap on the last cell reacts. More than five entries shows the
						// limit toast; otherwise the album picker opens.
						if (position == lImageDatas.size() - 1) {
							if (lImageDatas.size() > 5) {
								ToastUtils.showMessage("最多只能添加5张图片");
							} else {
								takePhotoFromGallery();
							}
						}
					}
				});
		btnCommit.setOnClickListener(this);
	}

	/**
	 * 获取Intent数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		// Overwrites the "" default, so storeName is null when the extra is missing.
		storeName = intent.getStringExtra("siteName");
		id = intent.getStringExtra("id");
		type = intent.getIntExtra("type", 1);
		isfromMyorder = intent.getBooleanExtra("isfromMyorder", false);
		if (type == 1 || type == 3) {
			OrderId = intent.getStringExtra("OrderId");
		}
		if (type == 2) {
			ll.setVisibility(View.GONE);
		}
		// Needs storeName and type to be read first.
		setViewData();
	}

	/**
	 * 初始化数据
	 */
	private void setViewData() {
		tvStoreName.setText(storeName);
		if (type == 0) {
			PublishCommentActivity.this.ll.setVisibility(View.GONE);
		}
	}

	private void PostHvComment() {
		// Stops double submits. The flag is cleared in onSuccess or onFailed for this tag.
		if (!isLoading) {
			isLoading = true;
			this.showDialogByStr("正在提交评论...");
			// remarkData is built by ValidateData, which must have returned true just before this
			// call.
			Object[] values = { remarkData };
			KLApplication.getInstance().doRequest(this, "PostHvComment",
					BuyCommodityWebParam.paraPostHvComment, values,
					mWebService, mWebService);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		if (mTag.equals("PostHvComment")) {
			dimissDialog();
			isLoading = false;
			showToast("评论成功");
			// 如果Intent中有值，直接跳转回评论页（CountryIndustryRemarkActivity），
			if (isfromMyorder) {
				Intent intent = new Intent();
				intent.putExtra("siteName", storeName);
				intent.putExtra("id", id);
				intent.putExtra("type", type);
				startKLActivity(CountryIndustryRemarkActivity.class, intent);
			}
			finish();
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("PostHvComment")) {
			isLoading = false;
			dimissDialog();
			showToast("评论失败");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.magistrate_coupon_comment_remark_publish:
			if (ValidateData()) {
				PostHvComment();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onLeftClick() {
		// 隐藏软键盘，
		HideInputToken(btnCommit);
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	/**
	 * 添加一张照片
	 */
	private void takePhotoFromGallery() {
		Intent intent = new Intent(this, AlbumMultiSelectActivity.class);
		Bundle bundle = new Bundle();
		// Placeholders are filtered out so the picker receives only real paths, along with the
		// limit of five.
		bundle.putStringArrayList("dataList",
				getIntentArrayList(this.lImageDatas));
		bundle.putInt("PhotoCount", 5);
		intent.putExtras(bundle);
		// Request code 0. onActivityResult does not check the request or result code.
		startActivityForResult(intent, 0);
	}


	private boolean ValidateData() {
		boolean flag = true;
		content = etContent.getText().toString();
		// The rating is truncated, so 3.5 stars is sent as 3.
		stars = (int) mRatingBar.getRating();
		pathList = new ArrayList<String>();
		// pathList is rebuilt on every publish attempt, so earlier encodings are not resent.
		bmpList.clear();
		// 图片转成字符串的集合
		String picture;
		for (String path : this.lImageDatas) {
			if (!path.contains("default")) {
				try {
					picture = BitmapUtils.bitmapToString(BitmapUtils.decodeUri(path));
					if (TextUtils.isEmpty(picture) && picture == null) {
						continue;
					}
					pathList.add(picture);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		// The emptiness check uses trimmed text, but the untrimmed content is what gets sent. The
		// photos are encoded before this check even if it fails.
		if (TextUtils.isEmpty(content.trim())) {
			showToast("评论内容不能为空");
			flag = false;
		} else {
			remarkData = new MciHvRemark();
			remarkData.setFRemarkContent(content);
			remarkData.setFRemarkScore(stars);
			remarkData.setFType(type);
			remarkData.setId(id);
			remarkData.setLImageDatas(pathList);
			if (type == 1 || type == 3) {
				remarkData.setOrderId(OrderId);
			}
		}
		return flag;
	}

	private ArrayList<String> getIntentArrayList(List<String> dataList) {
		ArrayList<String> tDataList = new ArrayList<String>();
		for (String s : dataList) {
			if (!s.contains("default")) {
				tDataList.add(s);
			}
		}
		return tDataList;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without returning data leaves the grid as it was.
		if (data != null) {
			ArrayList<String> tDataList = (ArrayList<String>) data.getExtras()
					.getSerializable("dataList");
			if (tDataList != null) {
				// Fewer than five picks get the placeholder appended: three photos give four
				// cells. Five picks leave no add cell.
				if (tDataList.size() < 5) {
					tDataList.add("camera_default");
				}
				gridAdapter.addList(tDataList);
			}
		}
	}
}
