/*
 * Binds scenery posts to rows showing a title image, attention and comment counts, an image total,
 * the content text and up to three tag labels. getView stores the post's id, user, title, time,
 * attention state and comment count in the row's ViewHolder, and the adapter itself, set as every
 * row's click listener, reads them back from the view tag to open the detail screen. Tag labels
 * open the topic screen through toSpecial instead. When built with isfromMain true, the search
 * term in SceneryMainActivity.queryName is shown in red within the content.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvSceneryList;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYKnowingLife.Extend.Country.PLA.view.ImageFetcher;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryMainActivity;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.ScenerySpecialActivity;

import java.util.List;

public class StaggeredAdapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	private List<MciHvSceneryList> mInfos;
	private ImageFetcher mImageFetcher;
	private boolean isfromMain;

	public StaggeredAdapter(Context context, List<MciHvSceneryList> duitangInfos,
			boolean isfromMain) {
		// One fetcher serves every row and gets its loading image before any row binds.
		mImageFetcher = new ImageFetcher(context, 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		this.mContext = context;
		this.mInfos = duitangInfos;
		this.isfromMain = isfromMain;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MciHvSceneryList duitangInfo = mInfos.get(position);
		ViewHolder holder;
		// Rows are inflated once and reused; the holder caches every subview so later binds skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.infos_list, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.news_pic);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.news_title);
			holder.attention = (TextView) convertView
					.findViewById(R.id.news_attention);
			holder.comment = (TextView) convertView
					.findViewById(R.id.news_comment);
			holder.num = (TextView) convertView.findViewById(R.id.news_num);
			holder.lable_ll = (LinearLayout) convertView
					.findViewById(R.id.news_ll_lable);
			holder.lable1 = (TextView) convertView
					.findViewById(R.id.news_lable1);
			holder.lable2 = (TextView) convertView
					.findViewById(R.id.news_lable2);
			holder.lable3 = (TextView) convertView
					.findViewById(R.id.news_lable3);
			holder.lable4 = (TextView) convertView
					.findViewById(R.id.news_lable4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mImageFetcher.loadImage(duitangInfo.getFTitleImg(), holder.imageView);
		// Every count is set, 0 too, so a recycled row shows no earlier count.
		holder.attention.setText(duitangInfo.getFAttentionCount() + "");
		holder.comment.setText(duitangInfo.getFRemarkCount() + "");

        
        
        // The image total shows only for more than one image: 3 images give 共3张, while 0 or 1
        // hides the label.
        if(duitangInfo.getFImgCount()>1){
        	holder.num.setVisibility(View.VISIBLE);
        	holder.num.setText("共"+duitangInfo.getFImgCount()+"张");
        }else{
        	holder.num.setVisibility(View.GONE);
        
        }
		// 设置内容显示，高亮搜索词
		if (isfromMain) {
			// Every occurrence of the search term is wrapped in a red font tag and the result
			// parsed as HTML; with content "lake by lake" and term "lake", both words turn red.
			holder.contentView.setText(Html.fromHtml(duitangInfo.getFContent()
					.replace(SceneryMainActivity.queryName,
							"<font color='#FF0000'>"
									+ SceneryMainActivity.queryName + "</font>")));
		} else {
			holder.contentView.setText(duitangInfo.getFContent());
		}
		// Copied into the holder so the row-level onClick can read them without knowing the
		// position.
		holder.id = duitangInfo.getId();
		holder.uid = duitangInfo.getFUID();
		holder.Ftitle = duitangInfo.getFTitle();
		holder.pubTime = duitangInfo.getFPubTime();
		holder.isAttention = duitangInfo.getIsAttented();
		holder.remarkcount = duitangInfo.getFRemarkCount();
		// 设置标签隐藏
		List<MciHvTag> tags = duitangInfo.getFTags();
		// Labels 2 to 4 are hidden first because a recycled row may still show labels from a post
		// with more tags; each branch below turns back on only what this post needs.
		if (tags != null) {
			holder.lable2.setVisibility(View.GONE);
			holder.lable3.setVisibility(View.GONE);
			holder.lable4.setVisibility(View.GONE);
			if (tags.size() == 0) {// 标签个数为0
				holder.lable_ll.setVisibility(View.GONE);
			}
			if (tags.size() > 0) {// 标签个数至少为1个，那么标签栏一定显示的
				holder.lable_ll.setVisibility(View.VISIBLE);
				// 设置个数为1个时的数据
				final MciHvTag tag = tags.get(0);
				if (tag != null) {
					holder.lable1.setText(tag.getFName());
					holder.lable1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							toSpecial(tag.getFTID(), tag.getFName());
						}
					});
				} else {
					holder.lable_ll.setVisibility(View.GONE);
				}
			}
			if (tags.size() > 1) {
				holder.lable2.setVisibility(View.VISIBLE);
				final MciHvTag tag = tags.get(1);
				if (tag != null) {

					holder.lable2.setText(tag.getFName());
					holder.lable2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							toSpecial(tag.getFTID(), tag.getFName());
						}
					});
				}
			}
			if (tags.size() > 2) {
				// Sums the name lengths of the first three tags, counting a null tag as 0, to pick
				// the third tag's slot: names of 3, 4 and 3 characters total 10 and use lable3,
				// while 3, 4 and 4 total 11 and use lable4. Tags past the third are never shown.
				int length = (tags.get(0) == null ? 0 : tags.get(0).getFName().length())
						+ (tags.get(1) == null ? 0 : tags.get(1).getFName().length())
						+ (tags.get(2) == null ? 0 : tags.get(2).getFName().length());
				if (length <= 10) {// 字数不超过10，显示在lable3
					holder.lable3.setVisibility(View.VISIBLE);

					final MciHvTag tag = tags.get(2);
					if (tag != null) {
						holder.lable3.setText(tag.getFName());
						holder.lable3.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								toSpecial(tag.getFTID(), tag.getFName());
							}
						});
					}

				} else {// 字数超过10，改显示在lable4
					holder.lable3.setVisibility(View.GONE);

					holder.lable4.setVisibility(View.VISIBLE);
					final MciHvTag tag = tags.get(2);
					if (tag != null) {

						holder.lable4.setText(tag.getFName());
						holder.lable4.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								toSpecial(tag.getFTID(), tag.getFName());
							}
						});
					}
				}
			}
		} else {
			// A null tag list hides the bar just as an empty one does.
			holder.lable_ll.setVisibility(View.GONE);
		}
		// The adapter is the listener for the whole row; its onClick depends on the holder set as
		// this view's tag.
		convertView.setOnClickListener(this);
		return convertView;
	}

	// 点击标签，跳到专题
	private void toSpecial(String id, String name) {
		// Tag id and name go into shared preferences under sceneryTagId and sceneryTagName,
		// together with the isSpecialgetdate flag, and the intent itself carries no extras.
		Intent intent = new Intent(mContext, ScenerySpecialActivity.class);
		SharedPreferencesUtil.setStringValueByKey("sceneryTagId", id);
		SharedPreferencesUtil.setStringValueByKey("sceneryTagName", name);
		SharedPreferencesUtil.setBooleanValueByKey("isSpecialgetdate", true);
		mContext.startActivity(intent);
	}

	/**
	 * Holds both the row's cached subviews and the post values that onClick forwards to the detail
	 * screen.
	 */
	class ViewHolder {
		int isAttention;
		String id;
		int uid;
		String Ftitle;
		String pubTime;
		int remarkcount;
		ImageView imageView;
		TextView contentView;
		TextView timeView;
		LinearLayout lable_ll;
		TextView attention;
		TextView comment;
		TextView num;

		TextView lable1;
		TextView lable2;
		TextView lable3;
		TextView lable4;
	}

	@Override
	public void onClick(View v) {
		// Reads the post values from the clicked row's ViewHolder; uid is sent as a string, while
		// isAttention and FRemarkCount stay ints.
		ViewHolder holder = (ViewHolder) v.getTag();

		Intent intent = new Intent();
		intent.putExtra("id", holder.id);
		intent.putExtra("pubTime", holder.pubTime);
		intent.putExtra("title", holder.Ftitle);
		intent.putExtra("isAttention", holder.isAttention);
		intent.putExtra("uid", holder.uid + "");
		intent.putExtra("FRemarkCount", holder.remarkcount);
		intent.setClass(mContext, SceneryDetailsActivity.class);
		mContext.startActivity(intent);

	}

}
