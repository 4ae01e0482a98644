/*
 * Edit screen for a site description, returned to the caller in the "siteMemo" extra with result
 * code SITEMEMOCODE. onCreate reads the starting text from the launching intent, fills the field,
 * limits input to I_MAX_TEXT characters and sets up the title bar. The right button returns the
 * current text. The left button sets a result with an empty string only when the field is empty;
 * otherwise it finishes without setting a result. Both buttons hide the soft keyboard first, and
 * the clear icon empties the field.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;

public class SiteCreateDescriptActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used as the result code instead of RESULT_OK, so the caller has to compare against 4.
	 */
	public static final int SITEMEMOCODE = 4;
	private EditText etSiteMemo;
	private int I_MIN_TEXT = 10;
	private int I_MAX_TEXT = 200;
	private ImageView imgClear;
	private String siteMemoContent = "";

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onLeftClick() {
		hideIMM();
		// When the field has text, no result is set and the caller gets the default cancelled
		// result, so its previous description stays in place.
		if (etSiteMemo.getText().toString().equals("")) {
			Intent data = new Intent();
			data.putExtra("siteMemo", "");
			setResult(SITEMEMOCODE, data);
		}
		finish();
	}

	@Override
	public void onRightClick() {
		hideIMM();
		String siteMemo = etSiteMemo.getText().toString();
		Intent data = new Intent();
		data.putExtra("siteMemo", siteMemo);
		setResult(SITEMEMOCODE, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View lay = loadContentView(R.layout.site_create_description_layout);
		if (getIntent() != null) {
			// The intent must carry extras, because getString is called on getExtras() without a
			// null check.
			siteMemoContent = getIntent().getExtras().getString("siteMemo");
		}
		initView(lay);
		initData();
		setTitleBarText("", getResources().getString(R.string.site_create_description_title), getResources().getString(
				R.string.site_create_description_finish));
		showTitleBar(true, true, true);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		setContainerViewVisible(true, false, true);
	}

	private void initView(View lay) {
		imgClear = (ImageView) lay.findViewById(R.id.site_create_description_clear);
		imgClear.setOnClickListener(this);
		etSiteMemo = (EditText) findViewById(R.id.site_create_description_et_description_msg);
		etSiteMemo.setText(siteMemoContent);
		// LengthFilter limits typed or pasted input to 200 characters and cuts off any longer
		// text.
		InputFilter.LengthFilter[] filters = { new InputFilter.LengthFilter(I_MAX_TEXT) };
		etSiteMemo.setFilters(filters);
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		etSiteMemo.addTextChangedListener(watcher);
	}

	private void hideIMM() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSiteMemo.getWindowToken(), 0);
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.site_create_description_clear:
			etSiteMemo.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
	}
}
