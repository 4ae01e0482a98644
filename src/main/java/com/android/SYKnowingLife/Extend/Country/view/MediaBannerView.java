/*
 * Builds a banner header that inflates a fixed layout once, then on each data refresh rebuilds one
 * dot per item plus a fresh BannerViewPager fed with the items' image URLs. The constructors all
 * lead to initView, which keeps references to the pager container, the dot row and a title view.
 * notifyDataSetChange must be called after construction to fill them, and each call replaces the
 * previous pager and dots.
 */
package com.android.SYKnowingLife.Extend.Country.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.ViewPager.BannerViewPager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**带圆点指示器的轮播图头部*/
public class MediaBannerView extends LinearLayout{
	private ViewGroup mViewGroup;
	private LinearLayout mViewPagerLay;
	/**
	 * Dot views in item order; the same list is handed to the pager together with the white and
	 * black dot drawables.
	 */
	private ArrayList<View> dots = new ArrayList<View>();
	private ArrayList<String> urlList;
	private ArrayList<String> titleList;

	
	private Context mContext;
	private TextView title;
	public MediaBannerView(Context context) {
		this(context, null);
	}
	public MediaBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here, so the header layout is inflated and attached whether the view
	 * is created from XML or from code.
	 */
	public MediaBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		LinearLayout linearLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.country_find_header, null);
		mViewPagerLay = (LinearLayout) linearLayout.findViewById(R.id.viewpager);
		mViewGroup = (ViewGroup) linearLayout.findViewById(R.id.ll_group);	
		title = (TextView)linearLayout.findViewById(com.KnowingLife.Core.R.id.title);
		addView(linearLayout);
	}

	public void notifyDataSetChange(List<MciHvBrandBase> mediaList,BannerViewPager.OnPagerClickCallback pageClickListener) {
		// Clears the previous pager and dots before rebuilding. mediaList must be non-null; an
		// empty list produces no dots and an empty URL list.
		if (mViewPagerLay.getChildCount() > 0) {
			mViewPagerLay.removeAllViews();
			mViewGroup.removeAllViews();
		}
		dots = new ArrayList<View>();
		urlList = new ArrayList<String>();
		titleList = new ArrayList<String>();
		for (int i = 0; i < mediaList.size(); i++) {
			ImageView mImageView = new ImageView(mContext);
			// The size is in pixels, 32 by 32, not density-independent units.
			mImageView.setLayoutParams(new LinearLayout.LayoutParams(32, 32));
			// Only the first dot starts white, marking page 0 as the current one.
			if(i == 0) {
				mImageView.setBackgroundResource(com.KnowingLife.Core.R.drawable.guide_dot_white2);
			}
			else {
				mImageView.setBackgroundResource(com.KnowingLife.Core.R.drawable.guide_dot_black2);
			}
			dots.add(mImageView);
			mViewGroup.addView(mImageView);
			// URLs are added in the same order as the dots, so dot i matches image i.
			urlList.add(mediaList.get(i).getFTitleImgUrl());
			titleList.add(mediaList.get(i).getFName());
		}
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.xfxc_icon02)
			.showImageForEmptyUri(R.drawable.xfxc_icon02)
			.showImageOnFail(R.drawable.xfxc_icon02)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(1))
			.build();
		// A new pager is built on every refresh, using the dots, both dot drawables, the click
		// callback and the image options above.
		BannerViewPager mViewPager = new BannerViewPager(mContext, dots, com.KnowingLife.Core.R.drawable.guide_dot_white2, com.KnowingLife.Core.R.drawable.guide_dot_black2, pageClickListener, displayImageOptions);
		mViewPager.setUriList(urlList);
		mViewPager.startRoll();
		mViewPagerLay.addView(mViewPager);
	}

	
	
}
