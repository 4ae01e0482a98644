/*
 * First step of publishing an article: the user picks a site, then one of that site's columns, and
 * moves on to the second step. Sites come from the "mediaSiteList" intent extra and are kept only
 * if the local database lists at least one column with FIsOpenMobi set. Choosing a site rebuilds
 * the column spinner with the same filter. The chosen column's type decides which article class is
 * created, and that article, its type and the column id go to MediaNoticePublishTwoActivity.
 * initData must run before intiView, which builds the site spinner from the filtered list.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.Adapter.MediaNoticePubSpinnerColumnAdapter;
import com.android.SYKnowingLife.Extend.Media.Adapter.MediaNoticePubSpinnerSiteAdapter;
import com.android.SYKnowingLife.Extend.Media.DataBase.MainMediaSiteColumn;
import com.android.SYKnowingLife.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeActive;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeInvest;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeSale;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeText;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeVote;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSiteColumn;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;

import java.util.ArrayList;

/**
 * 发表文章第一步：选择网站和栏目
 */
public class MediaNoticePublishOneActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Button btnNext;

	private Spinner spinnerSiteSelect;

	private Spinner spinnerSiteColumnSelect;

	/**
	 * The filtered site list; positions in the site spinner index it.
	 */
	private ArrayList<MciMediaSite> mediaSiteList;

	/**
	 * Scratch list while initData runs; after a site is picked it holds that site's open columns,
	 * which the column listener indexes by position.
	 */
	private ArrayList<MainMediaSiteColumn> mediaSiteColumnList;

	private MciMediaSite selectedSite;

	/**
	 * Set by the column spinner listener; Next does nothing but show a toast while it is null.
	 */
	private MciMediaSiteColumn selectedSiteColumn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//填充信息提交页面 R.layout.media_article_report_activity
		View view = loadContentView(R.layout.media_article_report_activity);

		initData();
		intiView(view);
		//内容区域可见，进度条不可见，标题栏可见
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		//设置标题文字
		setTitleBarText("", "发表文章", "");
		//设置标题栏左按钮的背景
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void initData() {
		mediaSiteList = (ArrayList<MciMediaSite>) getIntent().getSerializableExtra("mediaSiteList");

		// 只保留至少有一个开放手机填报栏目的网站
		ArrayList<MciMediaSite> cMediaSiteList = new ArrayList<MciMediaSite>();
		// The "mediaSiteList" extra must be present, since its size is read here. A site is kept
		// as soon as one open column is found, and the break stops it from being added twice: a
		// site with columns closed, open, open is added once.
		for(int i = 0; i < mediaSiteList.size(); i++) {
			mediaSiteColumnList = (ArrayList<MainMediaSiteColumn>) MediaDBOperation.getColumn(mediaSiteList.get(i).getFSCode());
			for(int j = 0; j < mediaSiteColumnList.size(); j++) {
				if(mediaSiteColumnList.get(j).getFIsOpenMobi()) {
					cMediaSiteList.add(mediaSiteList.get(i));
					break;
				}
			}
		}
		mediaSiteList = cMediaSiteList;
	}

	private void intiView(View view) {
		btnNext = (Button) view.findViewById(R.id.media_article_report_next);
		btnNext.setOnClickListener(this);

		spinnerSiteSelect = (Spinner) view.findViewById(R.id.media_article_report_choose_site);
		spinnerSiteColumnSelect = (Spinner) view.findViewById(R.id.media_article_report_choose_freq);


		// With no eligible site the spinner is made unclickable, so no column is ever chosen and
		// Next only shows the choose-column toast.
		if (mediaSiteList.size() == 0) {
			spinnerSiteSelect.setClickable(false);
		}
		//给网站选择框设置数据
		spinnerSiteSelect.setAdapter(new MediaNoticePubSpinnerSiteAdapter(this, mediaSiteList));
		//给网站选择框设置监听事件
		spinnerSiteSelect.setOnItemSelectedListener(this);
		//设置选择栏目框
		spinnerSiteColumnSelect = (Spinner) view.findViewById(R.id.media_article_report_choose_freq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_article_report_next:
			// 点击下一步，带上所选栏目的文章对象跳转到发表页面2
			if (selectedSiteColumn != null) {
				MciMediaNoticeText mediaArticle = getAritcle();
				// The user id must parse as an integer; a non-numeric id makes parseInt throw.
				mediaArticle.setFPubUID(Integer.parseInt(UserUtil.getFUID()));
				mediaArticle.setFSCode(selectedSite.getFSCode());
				mediaArticle.setFSName(selectedSiteColumn.getFName());
				mediaArticle.setFColType(selectedSiteColumn.getFType());
				Intent intent = new Intent();
				intent.putExtra("mediaType", mediaArticle.getFColType());
				intent.putExtra("FSCID", selectedSiteColumn.getFSCID());
				intent.putExtra("mediaNoticeArticle", mediaArticle);
				startKLActivity(MediaNoticePublishTwoActivity.class, intent);
				// Finishing this step means Back from step two does not return here.
				finish();
			} else {
				ToastUtils.showMessage(getResources().getString(R.string.media_article_report_chose_toast));
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 根据所选栏目的类型创建对应的文章对象
	 *
	 * @return MciMediaNoticeText
	 */
	private MciMediaNoticeText getAritcle() {
		MciMediaNoticeText meidaArticle;
		// Types 1 and 2, and any other type, give a plain text article; types 3 to 6 give the
		// vote, invest, active and sale classes. For example, a column of type 4 yields
		// MciMediaNoticeInvest.
		switch (selectedSiteColumn.getFType()) {
			case 1:
				meidaArticle = new MciMediaNoticeText();
				break;
			case 2:
				meidaArticle = new MciMediaNoticeText();
				break;
			case 3:
				meidaArticle = new MciMediaNoticeVote();
				break;
			case 4:
				meidaArticle = new MciMediaNoticeInvest();
				break;
			case 5:
				meidaArticle = new MciMediaNoticeActive();
				break;
			case 6:
				meidaArticle = new MciMediaNoticeSale();
				break;
			default:
				meidaArticle = new MciMediaNoticeText();
				break;
		}
		return meidaArticle;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
		selectedSite = mediaSiteList.get(position);
		// The columns are read again from the database for the chosen site and filtered to open
		// ones, using the same test as initData.
		mediaSiteColumnList = (ArrayList<MainMediaSiteColumn>) MediaDBOperation.getColumn(selectedSite.getFSCode());

		ArrayList<MainMediaSiteColumn> cMEdiaSiteColumnList = new ArrayList<MainMediaSiteColumn>();
		for(int i = 0; i < mediaSiteColumnList.size(); i++) {
			if(mediaSiteColumnList.get(i).getFIsOpenMobi()) {
				cMEdiaSiteColumnList.add(mediaSiteColumnList.get(i));
			}
		}
		mediaSiteColumnList = cMEdiaSiteColumnList;

		if (mediaSiteColumnList != null && mediaSiteColumnList.size() > 0) {
			spinnerSiteColumnSelect.setAdapter(
					new MediaNoticePubSpinnerColumnAdapter(this, mediaSiteColumnList));
			spinnerSiteColumnSelect.setClickable(true);
			// This listener indexes mediaSiteColumnList, so that field must stay the list given to
			// this adapter until another site is chosen.
			spinnerSiteColumnSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> columnParent, View columnView, int columnPosition, long columnId) {
					selectedSiteColumn = mediaSiteColumnList.get(columnPosition);

				}
				@Override
				public void onNothingSelected(AdapterView<?> columnParent) {
					selectedSiteColumn = null;
				}
			});
		} else {
			// A site with no open column gets an empty adapter and an unclickable column spinner.
			spinnerSiteColumnSelect.setAdapter(
					new MediaNoticePubSpinnerColumnAdapter(this, new ArrayList<MainMediaSiteColumn>()));
			spinnerSiteColumnSelect.setClickable(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		selectedSite = null;
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {

	}

	@Override
	public void onFailed(String mTag, String errorMsg) {

	}

	@Override
	public void onLeftClick() {
		// 标题栏左按钮点击事件，表示点击之后，返回
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

}
