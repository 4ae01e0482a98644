/*
 * A banner header that shows a rolling image pager with a dot indicator and a title line for a
 * list of notice ads. The constructor inflates the header layout and keeps the view hidden until
 * data comes. Each call to notifyDataSetChange rebuilds everything: it removes the old pager and
 * dots, creates one dot per item and collects image URLs and titles in matching order. It then
 * hands them to a new BannerViewPager and starts it rolling.
 */
package com.android.SYKnowingLife.Extend.Media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.ViewPager.BannerViewPager;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeAd;

import java.util.ArrayList;
import java.util.List;

public class MediaNoticeBannerView extends LinearLayout {

    private Context mContext;
    private LinearLayout mViewPagerLay;//banner容器
    private ViewGroup mViewGroup;//点指示标
    private ArrayList<View> dots = new ArrayList<>();
    private TextView title;

    private ArrayList<String> urlList;

    private ArrayList<String> titleList;

    public MediaNoticeBannerView(Context context) {
        this(context, null);
    }


    public MediaNoticeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MediaNoticeBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        initView();
    }

    private void initView() {

        // Inflated with no parent and then added to this view by hand, so the header's own root
        // layout params are not applied.
        LinearLayout head = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.magistrate_local_infomation_header, null);

        mViewPagerLay = (LinearLayout) head.findViewById(R.id.viewpager);
        mViewGroup = (ViewGroup) head.findViewById(R.id.ll_group);
        title = (TextView) head.findViewById(com.KnowingLife.Core.R.id.title);

        addView(head);

        // Hidden until notifyDataSetChange gets a non-empty list.
        setVisibility(GONE);


    }


    /**
     * 数据加载完成调用该方法
     *
     * @param mediaList
     * @param listener  viewPager 点击事件回掉
     */
    public void notifyDataSetChange(List<MciMediaNoticeAd> mediaList, BannerViewPager.OnPagerClickCallback listener) {
        // The container and the dot group are filled together, so one child count check clears
        // both and stops pagers and dots from piling up on repeated calls.
        if (mViewPagerLay.getChildCount() > 0) {
            mViewPagerLay.removeAllViews();
            mViewGroup.removeAllViews();
        }
        // An empty list hides the banner and returns before any pager is built, leaving both
        // containers empty.
        if (mediaList.size() != 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }
        dots = new ArrayList<>();
        urlList = new ArrayList<>();


        titleList = new ArrayList<>();

        for (int i = 0; i < mediaList.size(); i++) {
            ImageView mImageView = new ImageView(mContext);
            // Size is in raw pixels, not dp, so the dots look smaller on dense screens.
            mImageView.setLayoutParams(new LinearLayout.LayoutParams(32, 32));
            // The first dot starts white to mark page 0; for 3 items the dots are white, black,
            // black, and the pager then switches them using the same two drawables.
            if (i == 0) {
                mImageView.setBackgroundResource(com.KnowingLife.Core.R.drawable.guide_dot_white);
            } else {
                mImageView.setBackgroundResource(com.KnowingLife.Core.R.drawable.guide_dot_black);
            }

            dots.add(mImageView);
            mViewGroup.addView(mImageView);
            // urlList and titleList share the list's index order, so page i shows image i with
            // title i.
            urlList.add(mediaList.get(i).getFTitleImgUrl());

            titleList.add(mediaList.get(i).getFTitle());
        }

        BannerViewPager mViewPager = new BannerViewPager(mContext, dots, com.KnowingLife.Core.R.drawable.guide_dot_white, com.KnowingLife.Core.R.drawable.guide_dot_black, listener
        );

        mViewPager.setUriList(urlList);
        mViewPager.setTitle(title, titleList);
        // Rolling starts before the pager is attached to the container.
        mViewPager.startRoll();

        mViewPagerLay.addView(mViewPager);
    }

}
