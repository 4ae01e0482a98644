/*
 * Renders MciHvBusyMutualList posts into business_mainlist_items_item rows. A per-adapter type
 * flag changes what the place and user lines show. Row reuse goes through a Holder stored as the
 * view tag, and the Holder also keeps the post id that onClick passes as the "id" extra to
 * BusySeasonMainActivity_Details. When type is 0, the place line shows a status label worked out
 * from the validity date and FState, and the user name is hidden. Remark text goes through
 * replaceFormat, which uses this class's own static emoji lists.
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
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Extend.Country.BusySeason.bean.MciHvBusyMutualList;
import com.android.SYKnowingLife.Extend.Country.BusySeason.ui.BusySeasonMainActivity_Details;
import com.android.SYKnowingLife.KLApplication;

import java.util.ArrayList;
import java.util.List;

public class MyBusySeason_Main_HelpList_Adapter extends BaseAdapter implements
		View.OnClickListener {

	private LayoutInflater layoutInflater;
	private List<MciHvBusyMutualList> data;
	private Activity context;
	/**
	 * A field, not a local; getView clears it before it works out each row's label.
	 */
	private String str;
	/**
	 * 0 shows the status label and hides the user name; any other value shows the place name and
	 * the user name.
	 */
	private int type;

	public MyBusySeason_Main_HelpList_Adapter(Activity context,
			List<MciHvBusyMutualList> data, int type) {
		this.context = context;
		this.data = data;
		this.type = type;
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

		// A fresh row is inflated and its child views looked up once; a recycled row brings its
		// Holder back through getTag.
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
		// Visibility is set in both branches because a reused row may have been hidden for an
		// earlier post.
		if (businessList.getFContent() == null) {
			hoder.content.setVisibility(View.GONE);
		} else {
			hoder.content.setVisibility(View.VISIBLE);
			hoder.content.setText(businessList.getFContent());
		}

		if (businessList.getFRemark() != null) {
			if (businessList.getFRemark().getFUName() == null) {
				hoder.hfName.setVisibility(View.GONE);
			} else {
				hoder.hfName.setVisibility(View.VISIBLE);
				hoder.hfName.setText(businessList.getFRemark().getFUName()
						+ ":");
			}

			if (businessList.getFRemark().getFContent() == null) {
				hoder.hfContent.setVisibility(View.GONE);
			} else {
				hoder.hfContent.setVisibility(View.VISIBLE);
				// replaceFormat turns emoji markers into bracketed text before GifTextView renders
				// the reply.
				hoder.hfContent.setEmojiText(new Handler(),
						replaceFormat(businessList.getFRemark().getFContent()));
			}
		} else {
			hoder.hfName.setVisibility(View.GONE);
			hoder.hfContent.setVisibility(View.GONE);
		}
		// A validity date gives an expired or published label. compareTimeForDate returning true
		// means expired. With neither a date nor one of the states below there is no label.
		str = "";
		if (businessList.getFValidDate() != null) {
				if (DateUtil.compareTimeForDate(businessList.getFValidDate())) {
					str = "过期";
				} else {
					str = "发布";
				}
		}
		// The post's own state, when it is 1, 2 or 5, overrides the date-based label.
		if(businessList.getFState()==1){
			str = "草稿";
		}
		if(businessList.getFState()==2){
			str = "发布";
		}
		if(businessList.getFState()==5){
			str = "过期";
		}
		// type is fixed for the adapter's lifetime, so every row takes the same branch.
		if (type == 0) {
			hoder.city.setText(str);
		} else {
			hoder.city.setText(businessList.getFSName());
		}
		hoder.Name.setText(businessList.getReUserName());
		// Never set back to VISIBLE, which holds only because every row of one adapter shares the
		// same type.
		if (type == 0) {
			hoder.Name.setVisibility(View.GONE);
		}
		// FPubTime is expected to contain a space; the part before it is shown as the date.
		String ss = businessList.getFPubTime();
		int postion = ss.indexOf(" ");
		ss = ss.substring(0, postion);
		hoder.date.setText(ss);

		// Concatenation makes the count text, so setText does not treat a number as a resource id.
		hoder.pls.setText(businessList.getFRemarkCount() + "");
		// The id stored here is what onClick sends; the adapter listens for clicks on every row.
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

		// v is the tapped row, whose tag holds the Holder filled in getView.
		Holder hoder = (Holder) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", hoder.financeListId);
		intent.setClass(context, BusySeasonMainActivity_Details.class);
		context.startActivity(intent);

	}

	/**
	 * Static, so it is shared by every instance of this adapter; the recursive replaceFormat calls
	 * pass their outcome back through it.
	 */
	private static String result;
	/**
	 * Filled on first lookup by isContain; an index found in arrayList is read from emojiList, so
	 * the arrays pair up by position.
	 */
	private static List<String> arrayList = new ArrayList<String>();
	private static List<String> emojiList = new ArrayList<String>();
	static String[] arrEmoji = KLApplication.getInstance().getResources()
			.getStringArray(R.array.arr_emoji);
	static String[] arrEmojiText = KLApplication.getInstance().getResources()
			.getStringArray(R.array.arr_emoji_text);

	// Replaces "{:code:}" emoji markers with "[text]"; the outcome is kept in result
	private static String replaceFormat(String msg) {
		// Only the first "{:" and the first ":}" after it are considered on each call.
		int pStart = msg.indexOf("{:");
		int pEnd = msg.indexOf(":}", pStart);
		if (pStart >= 0 && pEnd >= 0) {
			String tmp0 = msg.substring(pStart, pEnd + 2);
			String tmp1 = msg.substring(pStart + 2, pEnd);
			// A code missing from arr_emoji stops the replacement, leaving that marker and any
			// later ones as they are.
			int index = isContain("emoji_" + tmp1);
			if (index > -1) {
				// replace swaps every copy of this marker at once; recursion then moves on to the
				// next one.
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
	 * Linear search giving the first matching index, or -1; the lists are loaded from the resource
	 * arrays on a call that finds arrayList empty.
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
