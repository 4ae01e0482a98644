/*
 * Shows the results of an advanced search over a unit's member directory in a list, with an
 * in-place filter. The constructor keeps the full source list and a separate display list. The
 * Filter scans the source list on its worker thread, stores the query as the keyword on each
 * matching member and hands back a new list, which publishResults installs as the display list.
 * getView reads that keyword to decide which fields to highlight in red, draws an avatar either as
 * a letter tile or as a loaded image, and passes avatar taps to an OnWidgetImageHeadClickListener.
 * When the display list is empty, a single no-data row is shown instead.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.TextDrawable;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMembProp;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位通讯录高级查询适配器
 */
public class SiteMemberAdvanceSearchAdapter extends BaseAdapter implements
		Filterable {
	private Activity context;
	/**
	 * Full, unfiltered member list; the filter always searches this list, and
	 * notifyDataSetChanged(List) refills it in place.
	 */
	private List<SiteMemberDetail> siteMemberDetailList;
	/**
	 * Rows currently shown. getCount, getItem and getView read only this list, which the filter
	 * replaces on the UI thread.
	 */
	private List<SiteMemberDetail> displaySiteMemberDetailList;
	/**
	 * Loads remote head images for rows whose member has a head URL.
	 */
	private AsyncImageLoader ImageLoader;
	/**
	 * Shared builder for the rounded-rectangle letter avatars, created once so every row uses the
	 * same settings.
	 */
	private TextDrawable.IBuilder mDrawableBuilder;

	/**
	 * Receives the large head URL when an avatar loaded from a URL is tapped; the click handler
	 * calls it without a null check, so it must be set before such rows can be clicked.
	 */
	private OnWidgetImageHeadClickListener onWidgetImageHeadClickListener;

	public OnWidgetImageHeadClickListener getOnWidgetImageHeadClickListener() {
		return onWidgetImageHeadClickListener;
	}

	public void setOnWidgetImageHeadClickListener(
			OnWidgetImageHeadClickListener onWidgetImageHeadClickListener) {
		this.onWidgetImageHeadClickListener = onWidgetImageHeadClickListener;
	}

	/**
	 * Until a filter runs, the display list holds the same members as the source list; the
	 * letter-avatar builder uses a corner radius of 10.
	 */
	public SiteMemberAdvanceSearchAdapter(Activity context,
			List<SiteMemberDetail> siteMemberDetailList) {
		this.context = context;
		this.siteMemberDetailList = siteMemberDetailList;
		ImageLoader = new AsyncImageLoader(context);// 图片缓存机制
		// 显示列表须独立于源列表，否则过滤时清空显示列表会连同源数据一起清空
		this.displaySiteMemberDetailList = siteMemberDetailList != null
				? new ArrayList<SiteMemberDetail>(siteMemberDetailList) : null;
		// 圆角矩形
		mDrawableBuilder = TextDrawable.builder().roundRect(10);
	}

	/**
	 * Replaces the contents of both adapter lists with the given members, empties the argument,
	 * then refreshes. The source list is cleared before copying, so the argument must not be the
	 * source list itself or both lists end up empty. It also needs a non-null display list, which
	 * means the adapter must have been built with a non-null list. Example: passing 3 members
	 * leaves both adapter lists at size 3 and the caller's list at size 0.
	 */
	public void notifyDataSetChanged(List<SiteMemberDetail> siteMemberDetailLis) {
		siteMemberDetailList.clear();
		siteMemberDetailList.addAll(siteMemberDetailLis);
		displaySiteMemberDetailList.clear();
		displaySiteMemberDetailList.addAll(siteMemberDetailLis);
		siteMemberDetailLis.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 1 instead of 0 for a null or empty display list, so the ListView still asks
		// getView for one row, which becomes the no-data row; a filter with no matches therefore
		// gives a count of 1.
		return ((displaySiteMemberDetailList == null) || (displaySiteMemberDetailList
				.size() == 0)) ? 1 : displaySiteMemberDetailList.size();
	}

	@Override
	public SiteMemberDetail getItem(int position) {
		// Positions index the current filter result, not the source list.
		return displaySiteMemberDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the child views of one member row; it is stored as the row view's tag.
	 */
	public class Hold {
		TextView tvMemberName;
		TextView tvSiteName;
		TextView tvJob;
		ImageView ivIcon;
		TextView tvTelPhone;
		FrameLayout flImageHead;
	}
	/**
	 * Builds one row: the no-data layout when the display list is empty, otherwise a member row
	 * whose highlighting depends on the keyword the filter stored on that member.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("AgetView", "dddddd");
		View searchView = null;
		Hold holder;
		// The empty layout holds both the advanced-search and the quick-search no-data text; this
		// adapter shows the advanced one and hides the quick one.
		if (displaySiteMemberDetailList.size() == 0) {
			if (null == searchView) {
				searchView = LayoutInflater.from(context).inflate(
						R.layout.site_search_empty, null);
				TextView tvAdvanceNoData = (TextView) searchView
						.findViewById(R.id.tv_site_search_advance_no_data);
				tvAdvanceNoData.setVisibility(View.VISIBLE);
				TextView tvQuickNoData = (TextView) searchView
						.findViewById(R.id.tv_site_search_quick_no_data);
				tvQuickNoData.setVisibility(View.GONE);
			}
		} else {
			holder = new Hold();
			if (null == searchView || searchView.getTag() == null) {
				// Inflates the member row, binds each child view into the holder, then tags the
				// row with the holder.
				searchView = LayoutInflater.from(context).inflate(
						R.layout.site_search_advance_expandable_child, null);
				holder.tvMemberName = (TextView) searchView
						.findViewById(R.id.site_advance_search_list_name_tv);
				holder.tvSiteName = (TextView) searchView
						.findViewById(R.id.site_advance_search_list_sitename_tv);
				holder.tvJob = (TextView) searchView
						.findViewById(R.id.site_advance_search_list_fjob_tv);
				holder.ivIcon = (ImageView) searchView
						.findViewById(R.id.site_advance_search_list_item_image_iv);
				holder.tvTelPhone = (TextView) searchView
						.findViewById(R.id.site_advance_search_list_telphone_tv);
				holder.flImageHead = (FrameLayout) searchView
						.findViewById(R.id.site_advance_search_list_item_head_fl);
				searchView.setTag(holder);
			}
			final SiteMemberDetail siteMemberDetail = displaySiteMemberDetailList
					.get(position);

			// Both avatar views carry the member as their tag.
			holder.ivIcon.setTag(siteMemberDetail);
			holder.flImageHead.setTag(siteMemberDetail);
			// A non-empty keyword means the member came out of a filter pass; the form of the
			// keyword picks which fields are highlighted.
			if (siteMemberDetail.getKeyWord() != null
					&& siteMemberDetail.getKeyWord().length() > 0) {
				// All-digit keyword: highlight it in the name, site name and phone, hide any of
				// those views whose field is null, and show the job without highlighting. Example:
				// keyword 138 on phone 13812345678 becomes <font
				// color='#FF0000'>138</font>12345678, so the first three digits render red.
				if (StringUtils.isNumeric(siteMemberDetail.getKeyWord())) {
					if (siteMemberDetail.getFName() != null) {
						holder.tvMemberName.setVisibility(View.VISIBLE);
						// String.replace wraps every occurrence of the keyword in a red font tag,
						// and Html.fromHtml turns that markup into styled text.
						holder.tvMemberName
								.setText(Html.fromHtml(siteMemberDetail
										.getFName().replace(
												siteMemberDetail.getKeyWord(),
												"<font color='#FF0000'>"
														+ siteMemberDetail
																.getKeyWord()
														+ "</font>")));
					} else {
						holder.tvMemberName.setVisibility(View.GONE);
					}
					if (siteMemberDetail.getFJob() != null) {
						holder.tvJob.setVisibility(View.VISIBLE);
						holder.tvJob.setText(siteMemberDetail.getFJob());
					} else {
						holder.tvJob.setVisibility(View.GONE);
					}
					if (siteMemberDetail.getFSiteName() != null) {
						holder.tvSiteName.setVisibility(View.VISIBLE);
						holder.tvSiteName.setText(Html.fromHtml(siteMemberDetail.getFSiteName().replace(siteMemberDetail.getKeyWord(), "<font color='#FF0000'>" + siteMemberDetail.getKeyWord() + "</font>")));
					} else {
						holder.tvSiteName.setVisibility(View.GONE);
					}
					if (siteMemberDetail.getFShowPhoneNumber() != null) {
						holder.tvTelPhone.setVisibility(View.VISIBLE);
						holder.tvTelPhone.setText(Html.fromHtml(siteMemberDetail.getFShowPhoneNumber().replace(siteMemberDetail.getKeyWord(), "<font color='#FF0000'>" + siteMemberDetail.getKeyWord() + "</font>")));
					} else {
						holder.tvTelPhone.setVisibility(View.GONE);
					}
				} else if (StringUtils.isChinese((siteMemberDetail.getKeyWord()
						.charAt(0)))) {
					// replace() treats the keyword as plain text. Name and site name
					// are dereferenced here without a null check.
					holder.tvMemberName.setText(Html.fromHtml(siteMemberDetail
							.getFName().replace(
									siteMemberDetail.getKeyWord(),
									"<font color='#FF0000'>"
											+ siteMemberDetail.getKeyWord()
											+ "</font>")));
					// The job is highlighted when present and hidden when null.
					if (siteMemberDetail.getFJob() != null) {
						holder.tvJob.setVisibility(View.VISIBLE);
						holder.tvJob.setText(Html.fromHtml(siteMemberDetail
								.getFJob().replace(
										siteMemberDetail.getKeyWord(),
										"<font color='#FF0000'>"
												+ siteMemberDetail.getKeyWord()
												+ "</font>")));
					} else {
						holder.tvJob.setVisibility(View.GONE);
					}
					// The site name is shown after the site_search_from text.
					holder.tvSiteName.setText(new StringBuilder()
							.append(context
									.getString(R.string.site_search_from))
							.append(Html.fromHtml(siteMemberDetail
									.getFSiteName().replace(
											siteMemberDetail.getKeyWord(),
											"<font color='#FF0000'>"
													+ siteMemberDetail
															.getKeyWord()
													+ "</font>"))).toString());
					// In this branch, the phone number is shown without highlighting.
					holder.tvTelPhone.setText(siteMemberDetail
							.getFShowPhoneNumber());
				} else {
					// Keyword that is neither all digits nor starts with a Chinese character: the
					// row is bound the same way as in the Chinese branch.
					holder.tvMemberName.setText(Html.fromHtml(siteMemberDetail
							.getFName().replace(
									siteMemberDetail.getKeyWord(),
									"<font color='#FF0000'>"
											+ siteMemberDetail.getKeyWord()
											+ "</font>")));
					if (siteMemberDetail.getFJob() != null) {
						holder.tvJob.setVisibility(View.VISIBLE);
						holder.tvJob.setText(Html.fromHtml(siteMemberDetail
								.getFJob().replace(
										siteMemberDetail.getKeyWord(),
										"<font color='#FF0000'>"
												+ siteMemberDetail.getKeyWord()
												+ "</font>")));
					} else {
						holder.tvJob.setVisibility(View.GONE);
					}
					holder.tvSiteName.setText(new StringBuilder()
							.append(context
									.getString(R.string.site_search_from))
							.append(Html.fromHtml(siteMemberDetail
									.getFSiteName().replace(
											siteMemberDetail.getKeyWord(),
											"<font color='#FF0000'>"
													+ siteMemberDetail
															.getKeyWord()
													+ "</font>"))).toString());
					holder.tvTelPhone.setText(siteMemberDetail
							.getFShowPhoneNumber());
				}
			} else {
				// No keyword (unfiltered list): plain text, with the site name placed after the
				// site_search_from text.
				holder.tvMemberName.setText(siteMemberDetail.getFName());
				if (siteMemberDetail.getFJob() != null) {
					holder.tvJob.setVisibility(View.VISIBLE);
					holder.tvJob.setText(siteMemberDetail.getFJob());
				} else {
					holder.tvJob.setVisibility(View.GONE);
				}
				holder.tvSiteName.setText(new StringBuilder()
						.append(context.getString(R.string.site_search_from))
						.append(siteMemberDetail.getFSiteName()).toString());
				holder.tvTelPhone.setText(siteMemberDetail
						.getFShowPhoneNumber());
			}
			// 加载图像
			if (!siteMemberDetail.getFName().equals("")
					&& siteMemberDetail.getFHeadURL().equals("")) {

				// Name present but no head URL: draw the last character of the name, after
				// StringUtils.StringFilterAll, on a blue rounded tile; for example, a filtered
				// name of 张三 shows 三.
				String sfFName = StringUtils
						.StringFilterAll(siteMemberDetail.getFName());
				TextDrawable textDrawable = mDrawableBuilder.build(
						sfFName.substring(sfFName.length() - 1,
								sfFName.length()), context.getResources()
								.getColor(R.color.site_member_blue));
				holder.ivIcon.setImageDrawable(textDrawable);
				// The head container gets no click action for letter avatars.
				holder.flImageHead.setOnClickListener(null);

			} else if (!siteMemberDetail.getFHeadURL().equals("")) {
				// Head URL present: load it into the icon with the default avatar as placeholder,
				// and let icon taps open the large image. If both name and head URL are empty,
				// neither branch runs and the icon keeps the layout's own image.
				ImageLoader.LoadImage(holder.ivIcon,
						siteMemberDetail.getFHeadURL(),
						R.drawable.bg_group_member_avatar_defult, 80, 80, 6);
				// 添加点击事件，预览联系人头像信息
				holder.ivIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the large head URL, not the thumbnail URL shown in the row.
						onWidgetImageHeadClickListener
								.onImageHeadClick(siteMemberDetail
										.getFHeadBigURL());
					}
				});
			}
		}
		return searchView;
	}

	/**
	 * Callback for avatar taps; receives the member's large head image URL.
	 */
	public interface OnWidgetImageHeadClickListener {
		public abstract void onImageHeadClick(String FHeadBigURL);
	}

	@Override
	public Filter getFilter() {
		// performFiltering runs on the filter's worker thread and builds a new list.
		// publishResults then runs on the UI thread and makes it the display list.
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				// toString is called directly on the query, so it must be non-null.
				String filterStr = charSequence.toString();
				FilterResults results = new FilterResults();
				// A local list that shares the field's name; only publishResults assigns it to the
				// field, so the display list is not touched on the worker thread.
				List<SiteMemberDetail> displaySiteMemberDetailList = new ArrayList<SiteMemberDetail>();
				if (!TextUtils.isEmpty(filterStr)) {
					displaySiteMemberDetailList.clear();
					for (SiteMemberDetail siteMemberDetailItem : siteMemberDetailList) {
						// Two or more digits make this a phone query: only the shown phone number
						// is searched, and a match stores the query as the member's keyword.
						// Example: 13 matches 13800000000, while a single digit such as 1 falls
						// through to the name test.
						if (StringUtils.isNumeric(filterStr)
								&& filterStr.length() >= 2) {
							if (siteMemberDetailItem.getFShowPhoneNumber() != null
									&& siteMemberDetailItem
											.getFShowPhoneNumber().indexOf(
													filterStr) > -1) {
								siteMemberDetailItem.setKeyWord(filterStr);
								displaySiteMemberDetailList
										.add(siteMemberDetailItem);
							}
						} else if (siteMemberDetailItem.getFName().contains(
								filterStr)) {
							// A name match keeps the member without consulting the display
							// settings.
							siteMemberDetailItem.setKeyWord(filterStr);
							displaySiteMemberDetailList
									.add(siteMemberDetailItem);
						} else {
							// 通讯录显示设置
							final List<MciSiteMembProp> mciSiteMembProps = ContactSQLManager
									.getInstance().getSiteMembNameOrderForSCode(
											siteMemberDetailItem.getFSCode());
							// Otherwise, the unit's display settings, read from the local database
							// by the member's site code, decide which extra fields are searched.
							// Each field code enables a contains test on one member field, and
							// null fields are skipped.
							for (MciSiteMembProp mciSiteMembProp : mciSiteMembProps) {
								if (mciSiteMembProp.getFFieldCode() == 3
										&& siteMemberDetailItem.getFCName() != null
										&& siteMemberDetailItem.getFCName()
												.contains(filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 4
										&& siteMemberDetailItem.getFJob() != null
										&& siteMemberDetailItem.getFJob()
												.contains(filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 5
										&& siteMemberDetailItem.getFSex() != null
										&& siteMemberDetailItem.getFSex()
												.contains(filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 6
										&& siteMemberDetailItem
												.getFBlookType() != null
										&& siteMemberDetailItem
												.getFBlookType().contains(
														filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 7
										&& siteMemberDetailItem.getFAddress() != null
										&& siteMemberDetailItem.getFAddress()
												.contains(filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 17
										&& siteMemberDetailItem.getFEmail() != null
										&& siteMemberDetailItem.getFEmail()
												.contains(filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 18
										&& siteMemberDetailItem.getFQQ() != null
										&& siteMemberDetailItem.getFQQ()
												.contains(filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 19
										&& siteMemberDetailItem.getFCarNumber() != null
										&& siteMemberDetailItem
												.getFCarNumber().contains(
														filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 20
										&& siteMemberDetailItem.getFMemo() != null
										&& siteMemberDetailItem.getFMemo()
												.contains(filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 23
										&& siteMemberDetailItem.getFMSN() != null
										&& siteMemberDetailItem.getFMSN()
												.contains(filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
								if (mciSiteMembProp.getFFieldCode() == 24
										&& siteMemberDetailItem.getFFavorite() != null
										&& siteMemberDetailItem.getFFavorite()
												.contains(filterStr)) {
									siteMemberDetailItem.setKeyWord(filterStr);
									displaySiteMemberDetailList
											.add(siteMemberDetailItem);
								}
							}
						}
					}
				} else {
					// An empty query gives an empty result, which the adapter then shows as the
					// single no-data row.
					displaySiteMemberDetailList.clear();
				}
				// values holds the new list, which publishResults makes the display list.
				results.values = displaySiteMemberDetailList;
				results.count = displaySiteMemberDetailList.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence charSequence,
					FilterResults filterResults) {
				// Runs on the UI thread and swaps in the new list.
				displaySiteMemberDetailList = (List<SiteMemberDetail>) filterResults.values;
				// A non-empty result refreshes the rows. An empty one invalidates the data set,
				// after which getCount reports 1 and the no-data row appears.
				if (filterResults.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}
}
