/*
 * A ListView adapter that shows site search results, with the search keyword marked in red in each
 * row's name, description and code. The owning screen loads results through
 * notifyDataSetChanged(list, keyWords, loadMode), and getView reads both the list and the stored
 * keyword when it binds a row. Tapping a row's icon opens SiteDetailActivity with a SiteListItem
 * copied from the result. Tapping the join button hands the row position back through the
 * JoinSiteClick callback, which must be set before any button is pressed.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;

public class SearchSiteListAdapter extends BaseAdapter {
	private Activity mContext;
	private String keyWords = "";
	private AsyncImageLoader ImageLoader;
	/**
	 * Held by reference, not copied, so the clear and addAll calls in notifyDataSetChanged change
	 * the very list the caller passed to the constructor.
	 */
	private ArrayList<MciSiteInfoSearch> mSearchSiteList;
	
	public SearchSiteListAdapter(Activity context, ArrayList<MciSiteInfoSearch> mSearchSiteList) {
		mContext = context;
		this.mSearchSiteList = mSearchSiteList;
		ImageLoader = new AsyncImageLoader(context);
	}

	private JoinSiteClick joinSiteClick;
	public JoinSiteClick getJoinSiteClick() {
		return joinSiteClick;
	}
	public void setJoinSiteClick(JoinSiteClick joinSiteClick) {
		this.joinSiteClick = joinSiteClick;
	}
	
	/**
	 * A loadMode of 1 replaces the contents, and any other value appends the new page to the
	 * existing rows. The keyword is stored even when the new list is null, so a refresh with no
	 * data still re-highlights the rows already shown.
	 */
	public synchronized void notifyDataSetChanged(ArrayList<MciSiteInfoSearch> mSearchSiteList, String keyWords, int loadMode){
		if (loadMode == 1) {
			this.mSearchSiteList.clear();
		}
		
		this.keyWords = keyWords;
		if (mSearchSiteList != null) {
			this.mSearchSiteList.addAll(mSearchSiteList);
		}
		
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mSearchSiteList.size();
	}

	@Override
	public MciSiteInfoSearch getItem(int position) {
		return mSearchSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its child views. A recycled row takes its
		// ViewHolder back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.site_search_list_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.site_main_list_name_tv); //名称
			holder.tvDes = (TextView) convertView.findViewById(R.id.site_main_list_memo_tv); //介绍
			holder.tvCode = (TextView) convertView.findViewById(R.id.site_main_list_item_fscode_tv); //代码
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.site_main_list_item_image_iv); //图标

			holder.ivGroupSite = (ImageView) convertView.findViewById(R.id.site_main_list_item_group_site_iv); //群组站点
			holder.ivSiteStatus = (ImageView) convertView.findViewById(R.id.site_main_list_item_status_iv); //站点状态
			
			holder.btnJoinSite = (Button) convertView.findViewById(R.id.site_main_list_item_join_btn); //加入站点
			holder.tvHasJoinSite = (TextView) convertView.findViewById(R.id.site_main_list_item_hasjoin_tv); //已加入
			holder.tvCannotJoinSite = (TextView) convertView.findViewById(R.id.site_main_list_item_cannotjoin_tv); //无法加入
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MciSiteInfoSearch mciSiteInfoSearch = mSearchSiteList.get(position);
		// Guards the highlighting against a null keyword passed to notifyDataSetChanged.
		if (keyWords == null) {
			keyWords = "";
		}
		
		setText(holder.tvName, mciSiteInfoSearch.getFName(), keyWords);
		setText(holder.tvDes, mciSiteInfoSearch.getFMemo(), keyWords);
		setText(holder.tvCode, mciSiteInfoSearch.getFSCode(), keyWords);
		
		ImageLoader.LoadImage(holder.ivIcon, mciSiteInfoSearch.getFHeadURL(), R.drawable.icon_group_avatar_defulat, 80, 80, 6);
		
		// The detail screen receives a SiteListItem, so the fields of the search result are copied
		// across into one before it is sent.
		SiteListItem siteListItem = new SiteListItem();
		siteListItem.setFCreator(mciSiteInfoSearch.getFCreator());
		siteListItem.setFDirLastGetTime(mciSiteInfoSearch.getFDirLastGetTime());
		siteListItem.setFHasIntro(mciSiteInfoSearch.getFHasIntro());
		siteListItem.setFHeadBigURL(mciSiteInfoSearch.getFHeadBigURL());
		siteListItem.setFHeadURL(mciSiteInfoSearch.getFHeadURL());
		siteListItem.setFIsGroupSite(mciSiteInfoSearch.getFIsGroupSite());
		siteListItem.setFIsRealAudit(mciSiteInfoSearch.getFIsRealAudit());
		siteListItem.setFIsJoined(mciSiteInfoSearch.isFIsJoined());
		siteListItem.setFJoinNeedField(mciSiteInfoSearch.getFJoinNeedField());
		siteListItem.setFMemo(mciSiteInfoSearch.getFMemo());
		siteListItem.setFName(mciSiteInfoSearch.getFName());
		siteListItem.setFVerifyCode(mciSiteInfoSearch.getFVerifyCode());
		siteListItem.setFRegionName(mciSiteInfoSearch.getFRegionName());
		siteListItem.setFSCode(mciSiteInfoSearch.getFSCode());
		siteListItem.setFSiteType(mciSiteInfoSearch.getFSiteType());
		siteListItem.setFRecommCode(mciSiteInfoSearch.getFRecommCode());
		siteListItem.setFRecType(mciSiteInfoSearch.getFRecType());
		siteListItem.setFLinkPerson(mciSiteInfoSearch.getFLinkPerson());
		siteListItem.setFLinkPhone(mciSiteInfoSearch.getFLinkPhone());
		siteListItem.setFLinkEmail(mciSiteInfoSearch.getFLinkEmail());
		// The item is stored on the icon's tag and read back in onClick, so each tap opens
		// whichever site the recycled view currently shows.
		holder.ivIcon.setTag(siteListItem);
		holder.ivIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent toDetail = new Intent(mContext,SiteDetailActivity.class);
				Bundle bdl = new Bundle();
				SiteListItem item = (SiteListItem) arg0.getTag();
				bdl.putSerializable("site_detail_activity_show", item); 
				toDetail.putExtras(bdl);
				mContext.startActivity(toDetail);
			}
		});
		
		// Each visibility is set in both branches because a recycled row would otherwise keep the
		// badges of the site it showed before.
		if (mciSiteInfoSearch.getFIsGroupSite()) {
			holder.ivGroupSite.setVisibility(View.VISIBLE);
		} else {
			holder.ivGroupSite.setVisibility(View.GONE);
		}
		
		if (mciSiteInfoSearch.getFIsRealAudit()) {
			holder.ivSiteStatus.setImageResource(R.drawable.lable_group_renzheng);
			holder.ivSiteStatus.setVisibility(View.VISIBLE);
		} else {
			holder.ivSiteStatus.setVisibility(View.GONE);
		}
		
		//如果已经加入了，则显示“已加入”
		if (mciSiteInfoSearch.isFIsJoined() || "109817".equals(mciSiteInfoSearch.getFSCode())) {
			holder.btnJoinSite.setVisibility(View.GONE);
			holder.tvHasJoinSite.setVisibility(View.VISIBLE);
			holder.tvCannotJoinSite.setVisibility(View.GONE);
		} else {
			//如果未加入，则根据验证方式显示“加入站点”或“无法加入”
			if (mciSiteInfoSearch.getFVerifyCode() == 4) {	//无法加入
				holder.btnJoinSite.setVisibility(View.GONE);
				holder.tvHasJoinSite.setVisibility(View.GONE);
				holder.tvCannotJoinSite.setVisibility(View.VISIBLE);
			} else {
				holder.btnJoinSite.setVisibility(View.VISIBLE);
				holder.tvHasJoinSite.setVisibility(View.GONE);
				holder.tvCannotJoinSite.setVisibility(View.GONE);
			}
		}
		
		// The listener is replaced on every bind so that the captured position matches the row
		// being shown now, not the row this view held first.
		holder.btnJoinSite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				joinSiteClick.onJoinSite(position);
			}
		});
		
		return convertView;
	}
	
	/**
	 * An empty text clears the view so no stale text from a recycled row is left behind. Text with
	 * an empty keyword is set as plain text without going through HTML parsing.
	 */
	private void setText(TextView textView, String str, String keyWord) {
		//判断文本是否为空
		if (StringUtils.isEmpty(str)) {
			textView.setText("");
		} else {
			if (StringUtils.isEmpty(keyWord)) {
				textView.setText(str);
			} else {
				textView.setText(filterKeyWord(str, keyWord));
			}
		}
	}
	
	/**
	 * The match is literal and case-sensitive, and it wraps every occurrence. For example, filter
	 * "abcab" with keyword "ab" becomes two red "ab" spans with "c" between them. The result is
	 * then parsed as HTML.
	 */
	private Spanned filterKeyWord(String filter, String keyWord) {
		return Html.fromHtml(filter.replace(keyWord, "<font color='#FF0000'>"+keyWord+"</font>"));
	}
	
	private class ViewHolder {
		TextView tvName;
		TextView tvCode;
		TextView tvDes;
		
		ImageView ivIcon;
		
		ImageView ivGroupSite;
		ImageView ivSiteStatus;
		
		Button btnJoinSite;
		TextView tvHasJoinSite;
		TextView tvCannotJoinSite;
	}
	
	/**
	 * Implemented by the owner of the list to act on a join request for the row at the given
	 * position.
	 */
	public interface JoinSiteClick{
		void onJoinSite(int position);
	}
}
