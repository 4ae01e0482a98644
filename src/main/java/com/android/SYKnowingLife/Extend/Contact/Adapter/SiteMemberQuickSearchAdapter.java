/*
 * Shows cursor rows of a member quick search, marking the typed keyword in red and giving each row
 * an avatar. newView inflates a row and stores a ViewHold in its tag. bindView reads that holder
 * back, pulls the row's columns by name, and picks a display path from the keyword: digits, a
 * leading Chinese character, or letters matched against the row's initials. setKeyWord has to be
 * called before rows are bound, since bindView reads keyWord on every call. Avatar taps go to the
 * listener set through setOnQKWidgetImageHeadClickListener, and only rows with an image URL
 * forward them.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.TextDrawable;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

public class SiteMemberQuickSearchAdapter extends CursorAdapter {
	
	//搜索关键字
	private String keyWord;

	private AsyncImageLoader ImageLoader;

	/**
	 * Builds rounded-rectangle letter tiles, corner radius 10, for members who have no head image.
	 */
	private TextDrawable.IBuilder mDrawableBuilder;
	
	private OnQKWidgetImageHeadClickListener onQKWidgetImageHeadClickListener;

	public SiteMemberQuickSearchAdapter(Context contex, Cursor c, int flags) {
		super(contex, c, flags);
		ImageLoader = new AsyncImageLoader(contex);
		mDrawableBuilder = TextDrawable.builder().roundRect(10);
	}
	
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHold vh = (ViewHold) view.getTag();
		String FMemberName = getValuesFromCursor(cursor, "FMemberName");
		String FName = getValuesFromCursor(cursor, "FName");
		String FPhoneCode = getValuesFromCursor(cursor, "FPhoneCode");
		final String FHeadImgUrl = getValuesFromCursor(cursor, "FHeadImgUrl");
		getValuesFromCursor(cursor, "FSMID");
		
		// Digit keywords and keywords starting with a Chinese character show all three fields as
		// they are. Each setText call still wraps every literal occurrence of keyWord in red, so a
		// typed phone fragment is marked inside the number.
		if(StringUtils.isNumeric(keyWord)){
			setText(vh.tvMemberName, FMemberName);
			setText(vh.tvSiteName, context.getString(R.string.site_search_from)+FName);
			setText(vh.tvTelPhone, FPhoneCode);
			System.out.println("数字："+FMemberName+"-->"+FName+"-->"+FPhoneCode);
		}else if (StringUtils.isChinese(keyWord.charAt(0))) {
			setText(vh.tvMemberName, FMemberName);
			setText(vh.tvSiteName, context.getString(R.string.site_search_from)+FName);
			setText(vh.tvTelPhone, FPhoneCode);
		} else {
			// Letter keywords are looked up in the lower-cased initials column, with the keyword
			// lower-cased too, so the match ignores case.
			String FFirstPY = getValuesFromCursor(cursor, "FFirstPY").toLowerCase();
			int index = FFirstPY.indexOf(keyWord.toLowerCase());
			int keywordLen = keyWord.length();
			if (index > -1) {
				// The match is mapped onto the name at the same offset and length, which relies on
				// FFirstPY holding one initial per name character. For example, keyword "ZS"
				// against initials "zsf" gives index 0, so the first two characters of the name
				// are highlighted.
				String memberNamekey = FMemberName.substring(index, index + keywordLen);
				setText(vh.tvMemberName, FMemberName, memberNamekey);
				setText(vh.tvSiteName, context.getString(R.string.site_search_from)+FName);
				setText(vh.tvTelPhone, FPhoneCode);
			} else {
				setText(vh.tvMemberName, FMemberName);
				setText(vh.tvSiteName, context.getString(R.string.site_search_from)+FName);
				setText(vh.tvTelPhone, FPhoneCode);
			}
		}
		
		//加载头像
		if (StringUtils.isEmpty(FHeadImgUrl) && !StringUtils.isEmpty(FMemberName)) {
			// With no image URL, the avatar is the last character of the filtered name drawn on a
			// blue tile. The click listener is cleared so a recycled row does not keep the
			// previous member's handler.
			String SiteMemberDetailFName = StringUtils.StringFilterAll(FMemberName);
			TextDrawable drawable = mDrawableBuilder.build(
					SiteMemberDetailFName.substring(SiteMemberDetailFName.length() - 1,
							SiteMemberDetailFName.length()), 
					context.getResources().getColor(R.color.site_member_blue));
			vh.ivIcon.setImageDrawable(drawable);
			vh.ivIcon.setOnClickListener(null);
		} else {
			// Otherwise the image is loaded asynchronously with the default avatar as placeholder.
			// A tap reports this row's URL, and the listener field is read at click time, so a
			// listener set later still receives it.
			ImageLoader.LoadImage(vh.ivIcon, FHeadImgUrl, R.drawable.bg_group_member_avatar_defult, 80, 80, 6);
			vh.ivIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onQKWidgetImageHeadClickListener!=null) {
						onQKWidgetImageHeadClickListener.onImageHeadClick(FHeadImgUrl);
					}
				}
			});
		}

	}
	private Spanned filterKeyWord(String FMemberNamekey, String keyWord) {
		// Every literal occurrence of keyWord is wrapped in a red font tag and the result is
		// parsed as HTML. The match is case-sensitive, and text that does not contain the keyword
		// comes back unchanged.
		String str = FMemberNamekey.replace(keyWord, "<font color='#FF0000'>"+keyWord+"</font>");
		return Html.fromHtml(str);
	}
	private String getValuesFromCursor(Cursor cursor, String key) {
		// Throws IllegalArgumentException when the cursor has no column of that name, so every
		// column read in bindView must be present in the search cursor.
		int columnIndex = cursor.getColumnIndexOrThrow(key);
		String value = cursor.getString(columnIndex);
		return value;
	}

	private void setText(TextView tv, String content, String str2) {
		// Empty content hides the view with GONE, which also removes its space, and leaves the old
		// text in place. Otherwise the text is set with str2 highlighted.
		boolean contentEmpty = StringUtils.isEmpty(content);
		if (!contentEmpty) {
			tv.setText(filterKeyWord(content, str2));
		}
		tv.setVisibility(showVisible(!contentEmpty));
	}
	
	private void setText(TextView tv, String content) {
		setText(tv, content, keyWord);
	}

	private int showVisible(boolean notNull) {
		return notNull ? View.VISIBLE : View.GONE;
	}


	@SuppressLint("InflateParams")
	@Override
	public View newView(Context contex, Cursor cursor, ViewGroup parent) {
		ViewHold vh = new ViewHold();
		// Inflated without a parent, so layout parameters declared on the row's root element are
		// not applied.
		View view = LayoutInflater.from(contex).inflate(R.layout.site_search_expandable_child, null);
		vh.tvMemberName = (TextView) view.findViewById(R.id.site_search_list_name_tv);
		vh.tvSiteName = (TextView) view.findViewById(R.id.site_search_list_sitename_tv);
		vh.ivIcon = (ImageView) view.findViewById(R.id.site_search_list_item_image_iv);
		vh.tvTelPhone = (TextView) view.findViewById(R.id.site_search_list_telphone_tv);
		vh.flImageHead = (FrameLayout) view.findViewById(R.id.site_search_list_item_head_fl);
		// Storing the holder in the tag lets bindView reach the child views without searching the
		// layout again.
		view.setTag(vh);
		return view;
	}

	public class ViewHold {
		TextView tvMemberName;
		TextView tvSiteName;
		TextView tvTelPhone;
		ImageView ivIcon;
		FrameLayout flImageHead;
	}
	
	

	/**
	 * 查看成员头像点击事件
	 */
	public OnQKWidgetImageHeadClickListener getOnQKWidgetImageHeadClickListener() {
		return onQKWidgetImageHeadClickListener;
	}

	public void setOnQKWidgetImageHeadClickListener(OnQKWidgetImageHeadClickListener onQKWidgetImageHeadClickListener) {
		this.onQKWidgetImageHeadClickListener = onQKWidgetImageHeadClickListener;
	}

	/**
	 * 查看成员头像点击事件
	 *
	 */
	public interface OnQKWidgetImageHeadClickListener{
		void onImageHeadClick(String fHeadImgUrl);
	}

}
