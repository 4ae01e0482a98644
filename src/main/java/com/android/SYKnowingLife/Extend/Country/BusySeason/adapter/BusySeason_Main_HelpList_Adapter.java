/*
 * Turns a list of MciHvBusyMutualList posts into rows of the business_mainlist_items_item layout.
 * getView keeps each row's child views in a Holder stored as the row's tag. It fills the row with
 * title, content, latest remark, place name, user name, date and remark count, and saves the post
 * id. A tap reads that Holder back and opens BusySeasonMainActivity_Details with the id as the
 * "id" extra. Remark text first goes through replaceFormat, which swaps emoji markers for
 * bracketed text taken from two resource arrays.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.GifTextView;
import com.android.SYKnowingLife.Extend.Country.BusySeason.bean.MciHvBusyMutualList;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity_Details;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class BusySeason_Main_HelpList_Adapter extends BaseAdapter implements
		View.OnClickListener {

	private LayoutInflater layoutInflater;
	/**
	 * Kept as passed, not copied, so the caller's list and these rows are the same data.
	 */
	private List<MciHvBusyMutualList> data;
	private Activity context;

	public BusySeason_Main_HelpList_Adapter(Activity context,
			List<MciHvBusyMutualList> data) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MciHvBusyMutualList getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Child views are looked up only once, when a row is first inflated; a recycled
		// convertView already carries its Holder.
		Holder hoder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.business_mainlist_items_item, null);
			hoder = new Holder();
			hoder.title = (TextView) convertView
					.findViewById(R.id.business_adapter_text_title);
			hoder.content = (TextView) convertView
					.findViewById(R.id.business_adapter_text_content);
			hoder.hfName = (TextView) convertView
					.findViewById(R.id.business_adapter_text_dfrname);
			hoder.hfContent = (GifTextView) convertView
					.findViewById(R.id.business_adapter_text_dfcontent);
			hoder.city = (TextView) convertView
					.findViewById(R.id.business_adapter_city);
			hoder.Name = (TextView) convertView
					.findViewById(R.id.business_adapter_name);
			hoder.date = (TextView) convertView
					.findViewById(R.id.business_adapter_date);
			hoder.pls = (TextView) convertView
					.findViewById(R.id.business_adapter_pls);
			convertView.setTag(hoder);
		} else {
			hoder = (Holder) convertView.getTag();
		}

		MciHvBusyMutualList businessList = getItem(position);
		hoder.title.setText(businessList.getFTitle());
		// Both branches set visibility because rows are reused, so a view hidden for one post must
		// be shown again for the next.
		if (businessList.getFContent() == null) {
			hoder.content.setVisibility(View.GONE);
		} else {
			hoder.content.setText(businessList.getFContent());
			hoder.content.setVisibility(View.VISIBLE);
		}

		if (businessList.getFRemark() != null) {
			if (businessList.getFRemark().getFUName() == null) {
				hoder.hfName.setVisibility(View.GONE);
			} else {
				hoder.hfName.setText(businessList.getFRemark().getFUName()
						+ ":");
				hoder.hfName.setVisibility(View.VISIBLE);
			}

			if (businessList.getFRemark().getFContent() == null) {
				hoder.hfContent.setVisibility(View.GONE);
			} else {
				// replaceFormat turns emoji markers into bracketed text before GifTextView renders
				// the reply.
				hoder.hfContent.setEmojiText(new Handler(),
						replaceFormat(businessList.getFRemark().getFContent()));
				hoder.hfContent.setVisibility(View.VISIBLE);
			}
		} else {
			hoder.hfName.setVisibility(View.GONE);
			hoder.hfContent.setVisibility(View.GONE);
		}

		hoder.city.setText(businessList.getFSName());
		hoder.Name.setText(businessList.getReUserName());

		// FPubTime is expected to contain a space; only the text before the first space is shown.
		String ss = businessList.getFPubTime();
		int postion = ss.indexOf(" ");
		ss = ss.substring(0, postion);
		hoder.date.setText(ss);

		// Concatenation makes the count a string; a bare int passed to setText would be read as a
		// resource id.
		hoder.pls.setText(businessList.getFRemarkCount() + "");
		// The post id is stored on the holder, and the adapter is set as every row's listener, so
		// onClick can read the id back.
		hoder.financeListId = businessList.getId();
		convertView.setOnClickListener(this);
		return convertView;
	}

	class Holder {
		TextView title;
		TextView content;
		TextView hfName;
		GifTextView hfContent;
		TextView city;
		TextView Name;
		TextView date;
		TextView pls;
		String financeListId;
	}

	@Override
	public void onClick(View v) {

		// v is the tapped row, whose tag getView set to its Holder.
		Holder hoder = (Holder) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", hoder.financeListId);
		intent.setClass(context, BusySeasonMainActivity_Details.class);
		context.startActivity(intent);

	}

	/**
	 * Shared by every call, including recursive ones; each call writes its outcome here, which is
	 * how the outermost call returns the fully replaced text.
	 */
	private static String result;
	/**
	 * A match at position i of arrayList is shown as position i of emojiList, so the two resource
	 * arrays pair up by index.
	 */
	private static List<String> arrayList = new ArrayList<String>();
	private static List<String> emojiList = new ArrayList<String>();
	static String[] arrEmoji = KLApplication.getInstance().getResources()
			.getStringArray(R.array.arr_emoji);
	static String[] arrEmojiText = KLApplication.getInstance().getResources()
			.getStringArray(R.array.arr_emoji_text);

	// Replaces "{:code:}" emoji markers with "[text]"; the outcome is kept in result
	private static String replaceFormat(String msg) {
		int pStart = msg.indexOf("{:");
		int pEnd = msg.indexOf(":}", pStart);
		if (pStart >= 0 && pEnd >= 0) {
			String tmp0 = msg.substring(pStart, pEnd + 2);
			String tmp1 = msg.substring(pStart + 2, pEnd);
			// Only the first marker is looked up; an unknown code leaves it and any later markers
			// unchanged.
			int index = isContain("emoji_" + tmp1);
			if (index > -1) {
				// For "a{:x:}b" with "emoji_x" at index 3, every "{:x:}" becomes "[" plus the
				// fourth text plus "]"; the recursive call then handles the next marker.
				result = msg.replace(tmp0, "[" + emojiList.get(index) + "]");
				replaceFormat(result);
			} else {
				result = msg;
			}
		} else {
			result = msg;
		}
		return result;
	}

	/**
	 * Searches linearly and returns the first matching index, or -1; both lists are loaded from
	 * the resources on a call that finds arrayList empty.
	 */
	private static int isContain(String tmp) {
		Log.e("sh", "  isContain----->temp:" + tmp);
		if (arrayList.isEmpty()) {
			for (int i = 0; i < arrEmoji.length; i++) {
				arrayList.add(arrEmoji[i]);
			}
			for (int i = 0; i < arrEmojiText.length; i++) {
				emojiList.add(arrEmojiText[i]);
			}
		}
		for (int i = 0; i < arrayList.size(); i++) {
			String str = arrayList.get(i);
			if (str.equals(tmp)) {
				return i;
			}
		}
		return -1;
	}

}
