/*
 * Adapts a list of CulturalHallInfo items to rows showing a picture, follower and comment counts,
 * the time span, a highlighted place name, the title and a status word. Each row's Holder keeps
 * its views plus the item id, place name and code. The adapter itself is the click listener for
 * every row, and on a tap it reads that Holder from the view tag and opens
 * CulturalHallDetailsActivity. notifyDataSetChanged(list, keyWord) replaces the list and sets the
 * search word marked in titles, and addList appends more items to the list in use.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Base.Views.CusImageLoadingListener;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class CulturalHallListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	/**
	 * This is the caller's list itself and is not copied, so addList also changes the list the
	 * caller passed in.
	 */
	private List<CulturalHallInfo> mList;
	/**
	 * Null until notifyDataSetChanged(list, keyWord) sets it; while it is empty, titles are shown
	 * without highlighting.
	 */
	private String keyWord;

	public CulturalHallListAdapter(Context context, List<CulturalHallInfo> mList) {
		this.context = context;
		this.mList = mList;
	}

	public void notifyDataSetChanged(List<CulturalHallInfo> mList,
			String keyWord) {
		// Swaps the list reference, so later addList calls append to this new list.
		this.mList = mList;
		this.keyWord = keyWord;
		this.notifyDataSetChanged();
	}

	/**
	 * 追加数据项
	 * 
	 * @param mList
	 */
	public void addList(List<CulturalHallInfo> mList) {

		this.mList.addAll(mList);

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder = null;
		if (convertView == null) {
			mHolder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.culturalhall_list_item,
					null);
			mHolder.rl = (RelativeLayout) convertView
					.findViewById(R.id.culturalhall_list_item_rl);
			// Row height is half the screen width, so a 1080 px wide screen gives 540 px rows.
			mHolder.rl.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, getHight()));
			mHolder.img = (ImageView) convertView
					.findViewById(R.id.culturalhall_list_item_img);
			// 关注
			mHolder.attention = (TextView) convertView
					.findViewById(R.id.culturalhall_list_item_tv_attention);
			// 评论
			mHolder.comment = (TextView) convertView
					.findViewById(R.id.culturalhall_list_item_tv_comment);
			// 标题
			mHolder.title = (TextView) convertView
					.findViewById(R.id.culturalhall_list_item_tv_title);
			// 活动时间
			mHolder.time = (TextView) convertView
					.findViewById(R.id.culturalhall_list_item_tv_time);
			// 举办地点
			mHolder.address = (TextView) convertView
					.findViewById(R.id.culturalhall_list_item_tv_address);
			mHolder.status = (TextView) convertView
					.findViewById(R.id.culturalhall_list_item_tv_status);

			// The Holder is also what onClick reads back, so the tag must stay on the row view.
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		CulturalHallInfo info = mList.get(position);
		// 显示图片
		String imgUrl;
		if (!TextUtils.isEmpty(info.getFTitleImgUrl())) {
			imgUrl = info.getFTitleImgUrl();
		} else {
			imgUrl = ImageDownloader.Scheme.DRAWABLE
					.wrap(String.valueOf(R.drawable.xfxc_icon02));
		}
		ImageLoader.getInstance().displayImage(imgUrl, mHolder.img,
				ImageLoaderUtil.getInstance().setDisplayOptions(0),
				new CusImageLoadingListener(mHolder.img, ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02))));
		// Stored here because a recycled row must carry the ids of its current item when clicked.
		mHolder.id = info.getId();
		mHolder.uId = info.getFUID();
		// 关注
		if (0 != info.getFAttentionCount()) {
			mHolder.attention.setVisibility(View.VISIBLE);
			mHolder.attention.setText(info.getFAttentionCount() + "");
		} else {
			mHolder.attention.setVisibility(View.INVISIBLE);
		}

		// 评论
		if (0 != info.getFRemarkCount()) {
			mHolder.comment.setVisibility(View.VISIBLE);
			mHolder.comment.setText(info.getFRemarkCount() + "");
		} else {
			mHolder.comment.setVisibility(View.INVISIBLE);
		}

		// 时间
		String startTime = info.getFStartTime();
		if (null != startTime) {
			// Drops the part after the last colon, so 10:30:00 shows as 10:30; a null time is
			// printed as the text null by the string join below.
			int index = startTime.lastIndexOf(":");
			startTime = startTime.substring(0, index);
		}
		String endTime = info.getFEndTime();
		if (null != endTime) {
			int index = endTime.lastIndexOf(":");
			endTime = endTime.substring(0, index);
		}
		mHolder.time.setText(startTime + " 至 " + endTime);

		String reName = info.getReRName();
		// Keeps only the text after the first dot, so A.B shows as B; a dot at index 0 or none
		// leaves the name as is.
		int index = reName.indexOf(".");
		if (index > 0) {
			reName = reName.substring(index + 1, reName.length());
		}

		// 地点
		String sName = info.getFSName();
		// A missing place name becomes one space so the join and replace below still have text to
		// work on.
		if (null == sName) {
			sName = " ";
		}
		mHolder.sName = sName;
		// 如果为空则占一格位置
		String str = reName + " " + sName;
		// 颜色高亮
		mHolder.address.setText(Html.fromHtml(str.replace(sName,
				"<font color='" + "#0c80e8" + "'>" + sName + "</font>")));

		// 标题
		String title = info.getFTitle();
		if (null == title) {
			title = "";
		}
		// With a search word, every exact, case-sensitive match in the title turns red through
		// Html.fromHtml.
		if (TextUtils.isEmpty(keyWord)) {
			mHolder.title.setText(title);
		} else {
			// 颜色高亮
			mHolder.title.setText(Html.fromHtml(title
					.replace(keyWord, "<font color='" + "#FF0000" + "'>"
							+ keyWord + "</font>")));

		}
		mHolder.scode = info.getFSCode();

		// 状态
		String status = "";
		// States 0, 1 and 2 map to 预告, 进行中 and 历史; any other value leaves the status blank.
		if (0 == info.getFActiveState()) {
			status = "预告";
		} else if (1 == info.getFActiveState()) {
			status = "进行中";
		} else if (2 == info.getFActiveState()) {
			status = "历史";
		}
		mHolder.status.setText(status);
		convertView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Fills one row's views, and also carries the ids that onClick sends to the details screen.
	 */
	class Holder {
		RelativeLayout rl; // 整个item
		ImageView img; // 图片
		TextView attention; // 关注数目
		TextView comment; // 评论数目
		TextView title; // 标题
		TextView time; // 活动时间
		TextView address; // 举办地点
		TextView status; // 状态
		String id; // 文化厅的id
		String sName;
		String scode;
		int uId;
	}

	@Override
	public void onClick(View v) {
		Holder h = (Holder) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", h.id);
		intent.putExtra("sname", h.sName);
		String uscode  = SharedPreferencesUtil.getStringValueByKey("getCheckUserBind", "");
		// Manager mode (1) is sent only when the static isManager flag is set and the saved
		// getCheckUserBind code equals this item's code; every other tap sends 0.
		if(CulturalHallMainActivity.isManager && uscode.equals(h.scode) ){
			intent.putExtra("isManagerType", 1);
		}else{
			intent.putExtra("isManagerType", 0);
		}
		intent.setClass(context, CulturalHallDetailsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 设置item's Hight
	 */
	// 根据屏幕宽度动态计算图片的 HIGHT
	private int getHight() {
		// The context must be an Activity for this cast; the width is multiplied by 1 and then
		// divided by 2 in integer steps, so 1081 px gives 540.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth()
				* 1
				/ 2;
		return width;
	}
}
