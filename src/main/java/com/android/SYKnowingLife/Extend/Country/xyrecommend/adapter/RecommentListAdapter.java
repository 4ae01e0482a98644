/*
 * Adapter that shows recommended tour items in a list, one row per MciHvTourList entry, and reuses
 * row views through the Holder pattern. getView fills the image, tag, counts, title, owner name
 * and distance. When the list comes from the main screen, it highlights the current search term in
 * red. Each row registers the adapter as its click listener, and onClick reads the item id kept in
 * the row's Holder and opens the details activity with it.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.bean.MciHvTourList;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.ui.RecommendMainFragment;
import com.android.SYKnowingLife.Extend.Country.xyrecommend.ui.RecommentDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @description：推荐列表适配器
 */

public class RecommentListAdapter extends BaseAdapter implements View.OnClickListener{
	
	private Context context ;
	/**
	 * The list is held by reference, not copied, so changes to it appear once the adapter is
	 * notified.
	 */
	private List<MciHvTourList> mList ;
	/**
	 * True when titles should highlight RecommendMainFragment.queryName.
	 */
	private boolean isfromMain;
	
	public RecommentListAdapter(Context context,List<MciHvTourList> mList,boolean isfromMain){
		this.context = context;
		this.mList = mList; 
		this.isfromMain = isfromMain;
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
	@SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		// Views are looked up and sized only on first inflation; recycled rows reuse the Holder
		// stored as the tag.
		if(convertView==null){
			holder = new Holder();
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recomment_adapter_item,null);
			holder.rll = (RelativeLayout) convertView.findViewById(R.id.privisional_list_item_rl);
			// The row height is half the screen width, so a 1080 px wide screen gives a 540 px
			// row.
			holder.rll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getHight())); 
			holder.rl = (ImageView) convertView.findViewById(R.id.privisional_list_item_rl1);
			holder.rl.setLayoutParams(new RelativeLayout.LayoutParams(MobileUtils.getWidth(context), MobileUtils.getWidth(context) / 2));// 按照比例设置layout高度
			holder.tags = (TextView) convertView.findViewById(R.id.recomment_tags);
			holder.attention = (TextView) convertView.findViewById(R.id.privisional_list_item_tv_attention);
			holder.comment = (TextView) convertView.findViewById(R.id.privisional_list_item_tv_comment);
			holder.title = (TextView) convertView.findViewById(R.id.privisional_list_item_tv_title);
			holder.rername = (TextView) convertView.findViewById(R.id.recomment_rername);
			holder.sance = (TextView) convertView.findViewById(R.id.recomment_stance);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		MciHvTourList info = mList.get(position);
		// A null item gets a placeholder background and returns early, so its text views keep
		// whatever a recycled row last showed.
		if(info!=null){
			ImageLoader.getInstance().displayImage(info.getFTitleImg(), holder.rl, ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));
		}else{
			holder.rl.setBackground(context.getResources().getDrawable(R.drawable.business_main_img));
			return convertView;
		}
		holder.tags.setText(info.getFTagName());
		// The id is stored in the Holder so onClick can tell which item the tapped row shows.
		holder.id = info.getId();
		int attentionCount = info.getFAttentionCount();
		holder.attention.setText(attentionCount+"");
		holder.comment.setText(info.getFRemarkCount()+"");
		// Html.fromHtml renders the inserted font tag as red text, and Matcher.quoteReplacement
		// stops a $ or \ in the query from being read as a group reference.
		if(isfromMain){
			// 高亮标题中的搜索词（按字面匹配）
			holder.title.setText(Html.fromHtml(info.getFTitle().replaceAll(Pattern.quote(RecommendMainFragment.queryName), Matcher.quoteReplacement("<font color='#FF0000'>" + RecommendMainFragment.queryName + "</font>"))));
		}else{
			holder.title.setText(info.getFTitle());
		}
		holder.rername.setText(info.getReRName());
		// FDistance must contain a dot, and the text before it becomes whole kilometres: "12.7"
		// gives 12 and shows "12Km", while "150.3" shows ">100Km".
		String distanceText = info.getFDistance();
		int dotIndex = distanceText.indexOf(".");
		distanceText = distanceText.substring(0,dotIndex);
		int distance = Integer.parseInt(distanceText);
		if(distance>100){
			holder.sance.setText(">100Km");
		}else{
			holder.sance.setText(distance+"Km");
		}
		
		// The adapter handles the click itself and relies on the Holder set as this view's tag.
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	class Holder{
		RelativeLayout rll;
		ImageView rl;
		TextView tags;
		TextView title;
		TextView rername;
		TextView sance;
		TextView attention;
		TextView comment;
		String id;
	}

	@Override
	public void onClick(View v) {
		Holder holder = (Holder)v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", holder.id);
		intent.setClass(context, RecommentDetailsActivity.class);
		context.startActivity(intent);
	}
	
	private int getHight() {
		// The context must be an Activity, as this cast requires.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		return width * 1 / 2;
	}

}
