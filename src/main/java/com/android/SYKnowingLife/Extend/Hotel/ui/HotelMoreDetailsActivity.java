/*
 * Shows the house details text and its rules, all taken from the launching intent; this screen
 * makes no web request. setData reads a "bundle" extra that holds a rules JSON string, an id and a
 * summary. With an empty id it shows the summary and adds one inflated row per rule to the
 * LinearLayout. With an id it shows only the rule whose HRID matches, and puts that rule's title
 * in the title bar.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHotelRule;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotelMoreDetailsActivity extends BaseActivity {

	private String id = null;
	private String summary;
	private List<MciHotelRule> mList = null;
	private LinearLayout ll;

	private String travel;
	private String right;
	private String interaction;
	private String house;

	private TextView tvSummary;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View viewLayout = loadContentView(R.layout.hotelmoredetails_layout);
		initView(viewLayout);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		setTitleBarText("", "关于此房", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);

		setData();
	}

	private void initView(View v) {
		ll = (LinearLayout) v.findViewById(R.id.hotelmoredetails_ll);
		tvSummary = (TextView) v.findViewById(R.id.hotelmoredetails_about_tv);
	}

	private void setData() {

		// The id read from the intent extra is replaced by the id in the bundle. The bundle must
		// be present, since it is used without a check.
		id = getIntent().getStringExtra("id");
		Bundle bundle = getIntent().getBundleExtra("bundle");
		String rule = bundle.getString("LHotelRuleAbout");
		id = bundle.getString("id");
		summary = bundle.getString("summary");
		if (rule != null) {
			Type type = new TypeToken<List<MciHotelRule>>() {
			}.getType();
			// The rules arrive as a JSON array string and are parsed into MciHotelRule objects
			// through a Gson TypeToken type. With no string, mList stays null and no rules are
			// shown.
			mList = (List<MciHotelRule>) JsonUtil.json2Any(rule, type);

		}
		// An empty id selects the full view: the summary plus every rule as a row.
		if (StringUtils.isEmpty(id)) {

			if (StringUtils.isEmpty(summary)) {
				tvSummary.setVisibility(View.GONE);
			}
			tvSummary.setText(summary + "");

			if (mList != null && mList.size() > 0) {

				addPersonView();
			}
		} else {

			if (mList != null && mList.size() > 0) {
				for (MciHotelRule m : mList) {
					// The first rule with a matching HRID wins and the method returns; with no
					// match nothing is set.
					if (id.equals(m.getHRID())) {
						tvSummary.setText(m.getFMInformation());
						this.setTitleBarText("", m.getFTitle(), "");
						return;
					}
				}

			}

		}

	}

	/**
	 * No request is made in this class, so the web callbacks do nothing.
	 */
	@Override
	public void onSuccess(String mTag, MciResult response) {

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {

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

	private void addPersonView() {
		List<View> views = addPerson();
		for (int i = 0; i < views.size(); i++) {
			ll.addView(views.get(i));
		}
	}

	/**
	 * Inflates one row per rule, showing its title and information, in list order. Inflating with
	 * a null parent means each row gets its layout params when ll.addView adds it.
	 */
	private List<View> addPerson() {
		List<View> list = new ArrayList<View>();
		// 动态添加行
		LayoutInflater layoutInflater = getLayoutInflater();
		for (int i = 0; i < mList.size(); i++) {
			MciHotelRule mciHvTenantInfo = mList.get(i);
			View view = layoutInflater.inflate(R.layout.hotelmoredetails_item, null);

			TextView tvName = (TextView) view.findViewById(R.id.hotelmoredetails_item_title);
			TextView tvNo = (TextView) view.findViewById(R.id.hotelmoredetails_item_summary);
			tvName.setText(mciHvTenantInfo.getFTitle());
			tvNo.setText(mciHvTenantInfo.getFMInformation());
			list.add(view);
		}
		return list;
	}

}
