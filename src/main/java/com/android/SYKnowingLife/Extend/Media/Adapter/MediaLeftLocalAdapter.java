/*
 * Shows the local site list with subscribed sites grouped first and the rest grouped under letter
 * headers, and lets the user toggle a site's subscription from its row. setLeftSiteList filters,
 * normalizes and sorts incoming sites into leftSiteList. It also computes a parallel header flag
 * per row in lieftListStatus, which getView reads by position. Tapping the add icon sends a
 * PostNoticeSiteBook request; on success the matching site's flag is flipped. The handler then
 * shows a toast and re-runs setLeftSiteList on the current list, so the site moves to its new
 * group before the view refreshes.
 */
package com.android.SYKnowingLife.Extend.Media.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.ErrorHelper;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaLeftSite;
import com.android.SYKnowingLife.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

public class MediaLeftLocalAdapter extends BaseAdapter implements
		View.OnClickListener, Response.ErrorListener {
	private ArrayList<MciMediaLeftSite> leftSiteList = new ArrayList<MciMediaLeftSite>();
	/**
	 * Parallel to leftSiteList, with one entry per row: 1 shows the letter header above that row
	 * and 0 hides it; getView indexes both lists with the same position, so they must be rebuilt
	 * together.
	 */
	private ArrayList<Integer> lieftListStatus = new ArrayList<Integer>();

	private Context context;

	/**
	 * Message codes for handler; the request callback posts one of them rather than showing the
	 * toast or rebuilding the list itself.
	 */
	private final int BOOK_REQUEST_SUEECSS = 0;
	private final int UNBOOK_REQUEST_SUEECSS = 1;
	private final int REQUEST_FAILED = 2;

	public MediaLeftLocalAdapter(Context context,
			ArrayList<MciMediaLeftSite> leftSiteList) {
		super();
		this.context = context;
		setLeftSiteList(leftSiteList);
	}

	/**
	 * Synchronized on the adapter, so two concurrent calls cannot interleave their clearing and
	 * refilling of the shared lists.
	 */
	public synchronized void setLeftSiteList(
			ArrayList<MciMediaLeftSite> leftSiteList) {

		ArrayList<MciMediaLeftSite> isBookList = new ArrayList<MciMediaLeftSite>();
		ArrayList<MciMediaLeftSite> NotBookList = new ArrayList<MciMediaLeftSite>();

		// All reading of the input happens before the clear below, which matters because handler
		// passes this.leftSiteList itself as the argument; each kept site's FFirstChar is
		// overwritten with its normalized letter, so running a second pass over the same objects
		// gives the same letters.
		for (int i = 0; i < leftSiteList.size(); i++) {
			/*
			 * 过滤掉站点109817
			 */
			if (!leftSiteList.get(i).getFSCode().equals("109817")) {
				leftSiteList.get(i).setFFirstChar(
						getAlpha(leftSiteList.get(i).getFFirstChar()));
				if (leftSiteList.get(i).isFIsBook()) {
					// Inserting at index 0 reverses the input order, and Collections.sort is
					// stable, so sites with the same letter end up in reverse input order: input
					// B1, A1, A2 sorts to A2, A1, B1.
					isBookList.add(0, leftSiteList.get(i));
				} else {
					NotBookList.add(0, leftSiteList.get(i));
				}
			}
		}
		// Plain String comparison of the one-character keys, so "#" sorts before "A" through "Z".
		Collections.sort(isBookList, new FFcharComparator());
		Collections.sort(NotBookList, new FFcharComparator());

		this.leftSiteList.clear();
		this.lieftListStatus.clear();

		this.leftSiteList.addAll(isBookList);
		this.leftSiteList.addAll(NotBookList);

		// Header rule: subscribed rows never get a header, and an unsubscribed row gets one if it
		// is first, follows a subscribed row, or starts a new letter; subscribed [A] followed by
		// unsubscribed [A, A, B] gives flags 0, 1, 0, 1.
		for (int i = 0; i < this.leftSiteList.size(); i++) {
			if (this.leftSiteList.get(i).isFIsBook()) {
				this.lieftListStatus.add(0);
			} else {
				if (i == 0) {
					this.lieftListStatus.add(1);
				} else {
					MciMediaLeftSite curItem = this.leftSiteList.get(i);
					MciMediaLeftSite preItem = this.leftSiteList.get(i - 1);
					boolean isSame = curItem.getFFirstChar().equals(
							preItem.getFFirstChar());
					if (isSame && !preItem.isFIsBook()) {
						this.lieftListStatus.add(0);
					} else {
						this.lieftListStatus.add(1);
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return this.leftSiteList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.leftSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void remove(int position) {
		this.leftSiteList.remove(position);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.media_left_local, null);

			holder.alpha = (TextView) convertView
					.findViewById(R.id.media_left_local_alpha);
			holder.siteName = (TextView) convertView
					.findViewById(R.id.tv_son_region);
			holder.areaName = (TextView) convertView
					.findViewById(R.id.tv_area_region);
			holder.imgAdd = (ImageView) convertView
					.findViewById(R.id.media_left_local_add_to_subscribe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MciMediaLeftSite siteInfo = (MciMediaLeftSite) this.leftSiteList
				.get(position);
		holder.siteName.setText(siteInfo.getFName());
		holder.areaName.setText(siteInfo.getFRegionName());
		// The site object rides on the icon's tag so onClick knows which row was tapped even after
		// the view is recycled for another position.
		holder.imgAdd.setTag(siteInfo);
		if (siteInfo.isFIsBook()) {
			holder.imgAdd.setImageResource(R.drawable.icon_smartinfo_checked);
			holder.imgAdd.setOnClickListener(this);
			holder.alpha.setVisibility(View.GONE);
		} else {
			holder.imgAdd.setImageResource(R.drawable.icon_chat_more_p);
			holder.imgAdd.setOnClickListener(this);
		}

		// This overrides the GONE set above for subscribed rows, and for those rows the flag is
		// always 0, so both agree.
		if (this.lieftListStatus.get(position) == 0) {
			holder.alpha.setVisibility(View.GONE);
		} else {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(siteInfo.getFFirstChar());
		}

		return convertView;
	}

	/**
	 * Returns the UTF-16 code of the row's stored first letter, e.g. 65 for "A", the same kind of
	 * value getPositionForSection compares against.
	 */
	public int getSectionForPosition(int position) {
		return (this.leftSiteList.get(position)).getFFirstChar().charAt(0);
	}

	/**
	 * Linear scan returning the first row whose letter matches, or -1; because subscribed sites
	 * come first, the match may fall inside the subscribed group.
	 */
	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = ((MciMediaLeftSite) this.leftSiteList.get(i))
					.getFFirstChar();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	private static class ViewHolder {
		TextView alpha;
		TextView siteName;
		TextView areaName;
		ImageView imgAdd;
	}

	private static class FFcharComparator implements
			Comparator<MciMediaLeftSite> {
		@Override
		public int compare(MciMediaLeftSite paramT1, MciMediaLeftSite paramT2) {
			return paramT1.getFFirstChar().compareTo(paramT2.getFFirstChar());
		}
	}

	/**
	 * Maps a raw first-letter value to a header key: the first non-blank character, uppercased, if
	 * it is an ASCII letter, otherwise "#"; " apple" gives "A", "3d" gives "#", and null or blank
	 * gives "#".
	 */
	@SuppressLint("DefaultLocale")
	private String getAlpha(String str) {
		if (str == null)
			return "#";

		if (str.trim().length() == 0)
			return "#";

		char c = str.trim().substring(0, 1).charAt(0);

		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}

	}

	@Override
	public void onClick(View v) {
		final MciMediaLeftSite site;
		switch (v.getId()) {
		case R.id.media_left_local_add_to_subscribe:
			site = (MciMediaLeftSite) v.getTag();
			// Sent as the direction parameter: 2 when the site is currently subscribed, 1 when it
			// is not; the type parameter is fixed at "2".
			int type = site.isFIsBook() ? 2 : 1;
			KLApplication.getInstance().doRequest(
					context,
					"PostNoticeSiteBook",
					new String[] { "siteCode", "type", "direction" },
					new String[] { site.getFSCode(), "2", type + "" },
					new Response.Listener<MciResult>() {

						@Override
						public void onResponse(Object tag, MciResult response) {
							if (response.getSuccess()) {
								// When the tagged site is itself the list entry, as getView
								// arranges, flipping the entry also changes site, so the check
								// below sees the new state.
								for (int i = 0; i < leftSiteList.size(); i++) {
									if (leftSiteList.get(i).getFSCode()
											.equals(site.getFSCode())) {
										leftSiteList.get(i).setFIsBook(
												!site.isFIsBook());
										break;
									}
								}
								if (site.isFIsBook()) {
									handler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
								} else {
									handler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
								}
							} else {
								// On failure, the server message, if any, goes in obj, and handler
								// falls back to a default text when obj is null.
								Message m = new Message();
								m.what = REQUEST_FAILED;
								if (response != null
										&& response.getMsg() != null) {
									m.obj = response.getMsg();
								}
								handler.sendMessage(m);
							}
						}
					}, this);
			break;

		default:
			break;
		}
	}
	/**
	 * Bound to the looper of the thread that constructs the adapter, so toasts and the rebuild run
	 * there; after any outcome it re-runs setLeftSiteList on the current list, which regroups a
	 * site whose flag changed, then refreshes the view.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			case BOOK_REQUEST_SUEECSS:
				ToastUtils.showMessage("订阅成功");
				break;
			case UNBOOK_REQUEST_SUEECSS:
				ToastUtils.showMessage("取消订阅成功");
				break;
			case REQUEST_FAILED:
				String msgStr = "操作失败";
				if (msg.obj != null) {
					msgStr = (String) msg.obj;
				}
				ToastUtils.showMessage(msgStr);
				break;
			default:
				break;
			}
			ArrayList<MciMediaLeftSite> SiteList = new ArrayList<MciMediaLeftSite>();
			SiteList = leftSiteList;
			setLeftSiteList(SiteList);
			notifyDataSetChanged();

		}

	};

	/**
	 * A transport-level failure only shows the message from ErrorHelper; the list and flags stay
	 * as they were.
	 */
	@Override
	public void onErrorResponse(Object tag, VolleyError error) {
		ToastUtils.showMessage(context,
				ErrorHelper.getMessage(error, context),
				500);
		
	}
}
