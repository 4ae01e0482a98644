/*
 * LinearLayout that inflates a search box, a line under it, a user avatar icon and a content
 * container into itself, and can host a tabbed FixedTabViewPager inside a container the caller
 * passes in. Callers reach the search box and the content container through getters and can show
 * or hide the search box and the avatar. Tab changes reach this class's own
 * OnIndicatorPageChangeListener, which loadViewPager bridges from IndicatorViewPager's listener.
 * Click listeners set on this view go to the avatar.
 */
package com.android.SYKnowingLife.Base.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.KnowingLife.Core.Widget.indicator.IndicatorViewPager;
import com.KnowingLife.Core.Widget.indicator.Slidebar.ColorBar;
import com.android.KnowingLife.xfxc.zhct.R;

@SuppressLint("NewApi")
public class BaseChildContainerView extends LinearLayout {

	private EditText etKeyWords;// 搜索框
	private View line;// 顶部下面的一条线
	private LinearLayout contentContainers;// 内容容器

	private ImageView ivUser;// 搜索框右边用户头像

	/**
	 * Read at every page change, so it may be set before or after loadViewPager; while it is null,
	 * changes are dropped.
	 */
	private OnIndicatorPageChangeListener mOnIndicatorPageChangeListener = null;

	/**
	 * IndicatorViewPager
	 */
	private FixedTabViewPager tabViewPager;

	/**
	 * Every constructor ends in initView, which also sets mContext, so mContext is ready when
	 * loadViewPager runs.
	 */
	public BaseChildContainerView(Context context) {
		super(context, null, 0);
		mContext = context;
		initView(context);
	}

	public BaseChildContainerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initView(context);
	}

	public BaseChildContainerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 获取内容容器
	 * 
	 * @return LinearLayout
	 */
	public LinearLayout getContentContainers() {
		return contentContainers;
	}

	/**
	 * 获取搜索框
	 * 
	 * @return EditText
	 */
	public EditText getEtKeyWords() {
		return etKeyWords;
	}

	private Context mContext;

	/**
	 * 初始化View
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.app_base_container_layout, this);

		etKeyWords = (EditText) view.findViewById(R.id.app_base_edittext);
		line = (View) view.findViewById(R.id.app_base_line);
		contentContainers = (LinearLayout) view
				.findViewById(R.id.app_base_contentContainer);
		ivUser = (ImageView) view.findViewById(R.id.app_base_icon_user);
	}

	/**
	 * 添加监听
	 * 
	 * @param onTextChangeListener
	 */
	public void addTextChangedListener(TextWatcher onTextChangeListener) {
		etKeyWords.addTextChangedListener(onTextChangeListener);
	}

	/**
	 * 设置用户头像显示
	 * 
	 * @param isVisible
	 */
	public void setIconUserVisible(boolean isVisible) {
		if (isVisible) {
			ivUser.setVisibility(View.VISIBLE);
		} else {
			ivUser.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置用户头像点击事件
	 * 
	 * @param onClik
	 */
	@Override
	public void setOnClickListener(View.OnClickListener onClik) {
		ivUser.setOnClickListener(onClik);
	}

	/**
	 * 设置搜索框显示
	 * 
	 * @param isVisible
	 */
	public void setVisibleEditText(boolean isVisible) {
		// The line under the search box is hidden together with it, using GONE, so neither keeps
		// its layout space.
		if (isVisible) {
			etKeyWords.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		} else {
			etKeyWords.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载ViewPager View
	 * 
	 * @param container
	 * @param mAdapter
	 */
	public void loadViewPager(
			LinearLayout container,
			com.KnowingLife.Core.Widget.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter mAdapter) {
		// Each call creates a new pager and adds it to the container, and tabViewPager then refers
		// to the newest one. The scroll bar is a ColorBar in the selected-tab color.
		tabViewPager = new FixedTabViewPager(mContext);

		int selectColorId = R.color.top_tab_select_color_blue;
		int unSelectColorId = R.color.top_tab_unselect_color_gray;

		ColorBar colorBar = new ColorBar(mContext, getResources().getColor(selectColorId), 8);

		tabViewPager.setScrollBar(colorBar);

		tabViewPager.setIndicatorColorId(selectColorId, unSelectColorId);

		tabViewPager.setViewPager(3, true);
		tabViewPager.setAdapter(mAdapter);
		tabViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				if (mOnIndicatorPageChangeListener != null) {
					mOnIndicatorPageChangeListener.OnIndicatorPageChangeListener(
							preItem, currentItem);
				}
			}
		});
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The pager fills the container passed in, which need not be this view's content
		// container.
		container.addView(tabViewPager, params);
	}

	/**
	 * 滑动到指定页面
	 * 
	 * @param index
	 */
	public void setIndicatorPageCurrentItem(int index) {
		// Before loadViewPager there is no pager, and the call does nothing.
		if (tabViewPager != null) {
			tabViewPager.setCurrentItem(index);
		}
	}

	public interface OnIndicatorPageChangeListener {
		void OnIndicatorPageChangeListener(int preItem, int currentItem);
	}

	public void setOnIndicatorPageChangeListener(
			OnIndicatorPageChangeListener listener) {
		this.mOnIndicatorPageChangeListener = listener;
	}
}
