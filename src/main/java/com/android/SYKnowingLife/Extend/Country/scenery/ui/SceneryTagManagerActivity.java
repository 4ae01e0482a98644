/*
 * Manages scenery tags in two grids: system tags (query type 0), paged eight at a time and cycled
 * by a "换一组" tap, and the user's custom tags (type 1), always read from page 1. Startup requests
 * system tags, and the first system response chains the custom-tag request. A custom tag is added
 * through a dialog that requires 2–4 Chinese characters, with at most six allowed. A deletion is
 * triggered by the "com.tag.action.broadcast" broadcast with a "tagId" extra. Both add and delete
 * reload the custom grid on success, and isLoading plus types let one tag query run at a time, so
 * each response is applied to the grid of the query that produced it.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYKnowingLife.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYKnowingLife.Extend.Country.scenery.adapter.SceneryTagGVAdapter;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理标签
 */
public class SceneryTagManagerActivity extends BaseActivity {
	private View view;
	private SceneryTagGVAdapter Myadapter;
	private List<MciHvTag> MyTagList;
	private List<MciHvTag> SysTagList;
	private SceneryTagGVAdapter Sysadapter;
	private GridView SysTagGV, MyTagGV;// 系统标签gv、我定制标签gv
	private LinearLayout scenery_select_add;// 添加"+"定制标签
	private Button scenery_select_ensure;// 确定按钮
	private TextView title;// 自定义标签标题
	private View moreCategoryLine;// 分割线
	/**
	 * Static list shared across instances; it is emptied when the user leaves through the back
	 * button.
	 */
	public static List<MciHvTag> selTagList = new ArrayList<MciHvTag>();
	private TextView scenery_select_text_change;

	/**
	 * Set by every getHvSceneryTags call that passes the guard; onSuccess branches on it to pick
	 * which grid the response fills.
	 */
	private int types = 0;// 查询标签的类型，0是系统查询，1是自定义查询
	private int pageSize = 8;// 分页标签8个
	/**
	 * Paging for system tags only; it is set to 0 after a short page so the next "换一组" tap wraps
	 * to page 1.
	 */
	private int page = 1;// 第一页
	public boolean isFirstGet = true;
	/**
	 * Guards tag queries only; add and delete requests are sent regardless.
	 */
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = loadContentView(R.layout.scenery_select_tags);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		// initView must run first, since initData attaches adapters to grids that initView finds.
		initView(view);
		initData();
		setTitleBarText("", "风景标签", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		// System tags come first; the custom-tag query follows from onSuccess while isFirstGet is
		// true.
		getHvSceneryTags(0);// 获取系统标签
		registerReceiver(new String[] { "com.tag.action.broadcast" });
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if (intent.getAction().equals("com.tag.action.broadcast")) {
			String tagId = intent.getStringExtra("tagId");
			deleteTags(tagId);
		}
	}

	private void initData() {
		SysTagList = new ArrayList<MciHvTag>();
		Sysadapter = new SceneryTagGVAdapter(this, SysTagList, true);
		SysTagGV.setAdapter(Sysadapter);
		
		MyTagList = new ArrayList<MciHvTag>();
		Myadapter = new SceneryTagGVAdapter(this, MyTagList, false);
		MyTagGV.setAdapter(Myadapter);
	}

	private void initView(View view) {
		scenery_select_text_change = (TextView) view.findViewById(R.id.scenery_select_text_change);

		scenery_select_text_change.setOnClickListener(this);
		scenery_select_add = (LinearLayout) view.findViewById(R.id.scenery_select_add);// 添加自定义标签
		scenery_select_add.setOnClickListener(this);
		scenery_select_ensure = (Button) view.findViewById(R.id.scenery_select_ensure);// 确定按钮
		scenery_select_ensure.setOnClickListener(this);
		SysTagGV = (GridView) view.findViewById(R.id.SysTagGV);
		MyTagGV = (GridView) view.findViewById(R.id.MyTagGV);
		title = (TextView) view.findViewById(R.id.more_category_text);
		moreCategoryLine = (View) view.findViewById(R.id.more_category_line);
	}

	/********
	 * 获取标签
	 * 
	 * @param type
	 *            查询标签的类型，0是系统查询，1是自定义查询
	 ***************/
	private void getHvSceneryTags(int type) {
		// A call made while a query is out is dropped, not queued; a "换一组" tap still increments
		// page.
		if (isLoading) {
			return;
		}
		isLoading = true;
		types = type;
		int p = page;
		// Custom tags always ask for page 1, whatever the system paging is.
		if(type == 1){
			p = 1;
		}
		
		Object values[] = { type, p, pageSize};
		KLApplication.getInstance().doRequest(this,"GetHvSceneryTags", SceneryWebParams.paraGetHvSceneryTags,values, mWebService, mWebService);
	}

	/********* 添加自定风景标签 ***************/
	private void postHvAddSceneryTags(String name) {
		Object values[] = { name };
		KLApplication.getInstance().doRequest(this, "PostHvAddSceneryTag", SceneryWebParams.paraPostHvAddSceneryTag,
				values, mWebService, mWebService);
	}
	//** 删除自定义标签
	private void deleteTags(String id){
		Object value[] = {id};
		KLApplication.getInstance().doRequest(this,"PostHvDeleteSceneryTag",SceneryWebParams.paraPostHvDeleteAddress,
				value, mWebService, mWebService);
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {

		if (mTag.equals("GetHvSceneryTags")) {
			// Cleared before handling, so the chained getHvSceneryTags calls below pass the guard.
			isLoading = false;
			Type zipType = new TypeToken<List<MciHvTag>>() {
			}.getType();
			if (response.getContent() != null) {
				RequestHelper.pharseZipResult(response, zipType);
			} else {
				// Null content, whatever the query type, empties the custom grid and hides its
				// title and divider.
				MyTagList.clear();
				Myadapter.notifyDataSetChanged();
				title.setVisibility(View.GONE);
				moreCategoryLine.setVisibility(View.GONE);
				return;
			}
			List<MciHvTag> mlInfos = (List<MciHvTag>) response.getContent();
			if(types == 0){
				if (mlInfos != null && mlInfos.size() > 0) {
					SysTagList.clear();
					SysTagList.addAll(mlInfos);
					Sysadapter.notifyDataSetChanged();
					// A short page wraps paging, e.g. 5 tags with pageSize 8 sets page 0, and the
					// next tap requests page 1.
					if (mlInfos.size() < pageSize) {
						page = 0;
					}
				} else if (page > 1) {
					page = 1;
					getHvSceneryTags(0);
				}
				// Only the first system response chains the custom-tag query.
				if(isFirstGet){
					getHvSceneryTags(1);
					isFirstGet = false;
				} 
			}else if(types == 1){
				// The custom section's title and divider are shown only when custom tags exist.
				if(mlInfos.size() == 0){
					title.setVisibility(View.GONE);
					moreCategoryLine.setVisibility(View.GONE);
				}else{
					title.setVisibility(View.VISIBLE);
					moreCategoryLine.setVisibility(View.VISIBLE);
				}
				if (mlInfos != null && mlInfos.size() > 0) {
					MyTagList.clear();
					MyTagList.addAll(mlInfos);
					Myadapter.notifyDataSetChanged();
				}else{
					MyTagList.clear();
					Myadapter.notifyDataSetChanged();
				}
			}
		} else if (mTag.equals("PostHvAddSceneryTag")) {
			showToast("添加成功");
			// Reloads the custom grid; if a tag query is already in flight this call is dropped by
			// the guard.
			getHvSceneryTags(1);
		} else if (mTag.equals("PostHvDeleteSceneryTag")) {
			showToast("删除成功");
			getHvSceneryTags(1);
		}
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		if (mTag.equals("GetHvSceneryTags")) {
			isLoading = false;
		}
		if(errorMsg!=null){
			showToast(errorMsg);
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.scenery_select_text_change://换一组
			page ++;
			getHvSceneryTags(0);
			break;
		case R.id.scenery_select_add://添加自定义标签
			// The six-tag limit is checked against the custom tags currently shown.
			if(MyTagList.size() < 6) {
				showFilterDialog();
			}else {
				showToast("自定义标签最多6个");
			}
			break;
		case R.id.scenery_select_ensure:// 确定
			finish();
			break;
		}
	}

	/********
	 * 添加定制栏目
	 ******/
	private void showFilterDialog() {
		final Dialog filterDialog = new Dialog(this,R.style.MyDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.scenery_tag_add_layout, null);
		final EditText addScenery_tagName = (EditText) view.findViewById(R.id.addScenery_tagName);
		Button pButton = (Button) view.findViewById(R.id.mycustomdialog_previous);
		Button nButton = (Button) view.findViewById(R.id.mycustomdialog_next);
		final TextView tis = (TextView) view.findViewById(R.id.addScenery_tis);

		pButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				HideInputToken(addScenery_tagName);
				filterDialog.dismiss();
			}
		});
		nButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String name = addScenery_tagName.getText().toString();
				// Two checks in turn: isChineseByStr first, then a length of 2–4. For example,
				// "风景" (2) is sent, while "大美风景区" (5) only turns the hint red and the dialog stays
				// open.
				if (!StringUtils.isChineseByStr(name)) {
					showToast("标签为2-4个汉字");
				} else {
					if (name.trim() == null || name.trim() == "" || (2 > name.length()) || (4 < name.length())) {
						tis.setTextColor(Color.RED);
					} else {
						// The dialog closes once the request is sent; the "添加成功" toast comes later
						// from onSuccess.
						postHvAddSceneryTags(name);
						HideInputToken(addScenery_tagName);

						filterDialog.dismiss();
					}
				}
			}
		});

		filterDialog.setContentView(view);
		filterDialog.show();
	}


	@Override
	public void onLeftClick() {
		// Only the back button clears selTagList; "确定" finishes and leaves it as is.
		selTagList.clear();
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}
}
