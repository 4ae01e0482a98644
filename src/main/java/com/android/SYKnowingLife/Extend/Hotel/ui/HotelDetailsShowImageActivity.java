/*
 * Shows a swipeable gallery of images passed in as JSON in the "images" intent extra, along with a
 * nightly room price from the "price" extra. initView parses the list and creates one placeholder
 * ImageView per page in viewList, which the pager adapter shares. ImageFetcher then fills those
 * placeholders from each entry's URL. onPageSelected keeps the 1-based position label in step with
 * the pager, and the back image closes the screen.
 */
package com.android.SYKnowingLife.Extend.Hotel.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.Country.PLA.view.ImageFetcher;
import com.android.SYKnowingLife.Extend.Country.scenery.adapter.SceneryDetailsPagerAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsShowImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private ViewPager viewPager;
	/**
	 * Shared by reference with the pager adapter, so views appended here become pages once
	 * notifyDataSetChanged runs.
	 */
	private List<ImageView> viewList;
	private SceneryDetailsPagerAdapter adapter;
	private ImageFetcher mImageFetcher ;
	private TextView tvPos;
	private TextView tvCount;
	private TextView tvPrice;
	private List<MciHvImage> mList  = null;
	private ImageView back;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		View contentView = loadContentView(R.layout.hoteldetailshowimage_layout);
		initView(contentView);
		
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the fetcher's tasks each time the screen returns to the foreground.
		mImageFetcher.setExitTasksEarly(false);
	}
	
	private void initView(View v) {
		viewList = new ArrayList<ImageView>();
		adapter = new SceneryDetailsPagerAdapter(this, viewList);
		mImageFetcher = new ImageFetcher(this, 240);
		viewPager = (ViewPager) v.findViewById(R.id.shoteldetailshowimage_viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		
		tvPrice = (TextView) v.findViewById(R.id.shoteldetailshowimag_price);
		tvPos = (TextView) v.findViewById(R.id.shoteldetailshowimag_pos);
		tvCount = (TextView) v.findViewById(R.id.shoteldetailshowimag_count);
		
		back = (ImageView) v.findViewById(R.id.shoteldetailshowimag_back);
		back.setOnClickListener(this);
		
		// 获取上个列表传过来的数据
		String jsonStr = getIntent().getStringExtra("images");
		if (jsonStr != null) {
			Type type = new TypeToken<List<MciHvImage>>() {}.getType();
			mList = (List<MciHvImage>) JsonUtil.json2Any(jsonStr, type);
			
			// The last two entries of the list never get a page: with 5 images, 3 pages are built,
			// URLs 0 to 2 are loaded, and the count label reads "/3". Lists of two or fewer
			// entries, and a missing extra, give an empty pager.
			if(null != mList && mList.size()>2){
				// The placeholders must exist before the loop below, because loadImage indexes
				// viewList directly.
				setData(mList.size()-2);
				
				for(int i = 0;i<mList.size()-2;i++){
					mImageFetcher.loadImage(mList.get(i).getUrl(), viewList.get(i));
				}
				// notifyDataSetChanged
				adapter.notifyDataSetChanged();
				tvCount.setText("/"+(mList.size()-2));
				tvPos.setText("1");
				int pos = getIntent().getIntExtra("pos", 0);
				
				// "pos" is a zero-based page index and defaults to the first page.
				viewPager.setCurrentItem(pos);
			}else{
				setData(0);
			}
		}else{
			setData(0);
		}
		
		// Without a "price" extra the label shows ¥0.0 per night.
		float price = getIntent().getFloatExtra("price", 0);
		tvPrice.setText("客房        "+"¥"+price+"/晚");
	}

	/**
	 * Appends num placeholder views, each centred with the loading drawable. A num of zero adds
	 * nothing.
	 */
	private void setData(int num) {
		for (int i = 0; i < num; i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setImageResource(R.drawable.media_notice_ad_imageload);
			viewList.add(img);
		}
	}

	@Override
	public void onSuccess(String mTag, MciResult response) {
		
	}

	@Override
	public void onFailed(String mTag, String errorMsg) {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shoteldetailshowimag_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Converts the pager's zero-based index to the 1-based number shown beside the "/N" total.
		tvPos.setText((arg0+1)+"");
	}

}
