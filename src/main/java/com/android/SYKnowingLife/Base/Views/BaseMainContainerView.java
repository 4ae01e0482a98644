/*
 * LinearLayout that inflates a title bar, a loading progress bar, an error tip image and a content
 * container into itself and hands them to callers. Most methods pass straight through to TitleBar
 * or set one child's visibility. showTitleBar shows the chosen title bar parts and routes their
 * clicks to onLeftClick, onMiddleClick and onRightClick, which forward to the OnTitleBarListener
 * given to the constructor.
 */
package com.android.SYKnowingLife.Base.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.OnTitleBarListener;

/**
 * 主容器View
 * 
 */
@SuppressLint("NewApi")
public class BaseMainContainerView extends LinearLayout {

	private TitleBar titleBar;// 标题View
	private ProgressBar progressBar;// 加载ProgressBar
	private ImageView tipsImageView;// 返回错误图片提示
	private LinearLayout contentLayout;// 内容容器
	private Context mContext;
	private OnTitleBarListener mTitleBarListener;

	/**
	 * Only this constructor sets mTitleBarListener. The others leave it null, and then the
	 * onXxxClick methods do nothing.
	 */
	public BaseMainContainerView(Context context,
			OnTitleBarListener mTitleBarListener) {
		super(context, null, 0);
		this.mTitleBarListener = mTitleBarListener;
		initView(context);
	}

	public BaseMainContainerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initView(context);
	}

	public BaseMainContainerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void initView(Context context) {

		// Every constructor reaches here. The layout is inflated with this view as its parent, so
		// its children become children of this LinearLayout.
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.app_base_layout, this);

		titleBar = (TitleBar) view
				.findViewById(R.id.app_base_layout_titleBar);
		progressBar = (ProgressBar) view
				.findViewById(R.id.app_base_layout_progressBar);
		tipsImageView = (ImageView) view
				.findViewById(R.id.app_base_layout_loadTips_imageview);
		contentLayout = (LinearLayout) view
				.findViewById(R.id.app_base_layout_contentContainer);
	}

	/**
	 * 获取标题左侧
	 * 
	 * @return
	 */
	public TextView getLeftTitleBar() {
		return titleBar.getLeftBtn();
	}

	/**
	 * 获取标题中间
	 * 
	 * @return
	 */
	public TextView getMiddleTitleBar() {
		return titleBar.getMiddleBtn();
	}

	/**
	 * 获取标题右侧
	 * 
	 * @return
	 */
	public TextView getRightTitleBar() {
		return titleBar.getRightBtn();
	}

	/**
	 * 添加按钮
	 * 
	 * @return ImageView
	 */
	public ImageView addButton() {
		// Makes the TitleBar's middle-and-right image visible before returning it, so the caller
		// only needs to set its image and click handling.
		ImageView b = titleBar.getMiddleAndRightBtn();
		b.setVisibility(VISIBLE);
		return b;
	}

	/**
	 * progressbar
	 * 
	 * @return ProgressBar
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * 错误提示图片
	 * 
	 * @return ImageView
	 */
	public ImageView getTipsImageView() {
		return tipsImageView;
	}

	/**
	 * Fragment内容容器
	 * 
	 * @return LinearLayout
	 */
	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	@SuppressLint("NewApi")
	public void setNextVisible() {
		titleBar.setNextVisible();
	}

	@SuppressLint("NewApi")
	public void setLeftBackgroundResource(int resid) {
		titleBar.setLeftBackgroundResource(resid);
	}

	@SuppressLint("NewApi")
	public void setMiddleBackgroundResource(int resid) {
		titleBar.setMiddleBackgroundResource(resid);
	}

	@SuppressLint("NewApi")
	public void setRightTextSize(float fontSize) {
		// A size of 0 is ignored, and the title bar keeps its current right text size.
		if (fontSize != 0)
			titleBar.setRightTextSize(fontSize);
	}

	@SuppressLint("NewApi")
	public void setRightBackgroundResource(int resid) {
		titleBar.setRightBackgroundResource(resid);
	}

	/**
	 * Installs the listener directly on TitleBar. A later showTitleBar with the left part shown
	 * installs its own forwarding listener through this same TitleBar method.
	 */
	public void setLeftOnclickListener(View.OnClickListener listener) {
		titleBar.setLeftOnclickListener(listener);
	}

	public void setMiddleOnclickListener(View.OnClickListener listener) {
		titleBar.setMiddleOnclickListener(listener);
	}

	public void setRightOnclickListener(View.OnClickListener listener) {
		titleBar.setRightOnclickListener(listener);
	}

	public void setRightPadding(int left, int top, int right, int bottom) {
		titleBar.setRightPadding(left, top, right, bottom);
	}

	/**
	 * The visibility setters use GONE rather than INVISIBLE, so a hidden child gives up its layout
	 * space.
	 */
	public void setProgressBarVisible(boolean isVisible) {
		progressBar.setVisibility(isVisible ? VISIBLE : GONE);
	}

	public void setTipsImageViewVisible(boolean isVisible) {
		tipsImageView.setVisibility(isVisible ? VISIBLE : GONE);
	}

	public void setContentLayoutVisible(boolean isVisible) {
		contentLayout.setVisibility(isVisible ? VISIBLE : GONE);
	}

	public void setTitleBarVisible(boolean isVisible) {
		titleBar.setVisibility(isVisible ? VISIBLE : GONE);
	}

	/**
	 * Only the parts passed as true get a forwarding click listener; parts passed as false keep
	 * whatever listener they already had.
	 */
	public void showTitleBar(boolean isShowLeft, boolean isShowMiddle,
			boolean isShowRight) {
		titleBar.showBar(isShowLeft, isShowMiddle, isShowRight);

		if (isShowLeft) {
			titleBar.setLeftOnclickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onLeftClick();
				}
			});
		}
		if (isShowMiddle) {
			titleBar.setMiddleOnclickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onMiddleClick();
				}
			});
		}
		if (isShowRight) {
			titleBar.setRightOnclickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onRightClick();
				}
			});
		}
	}

	/**
	 * Does nothing when mTitleBarListener is null.
	 */
	public void onLeftClick() {
		if (mTitleBarListener != null)
			mTitleBarListener.onLeftClick();
	}

	/**
	 * Like onLeftClick, it does nothing when no listener was given.
	 */
	public void onMiddleClick() {
		if (mTitleBarListener != null)
			mTitleBarListener.onMiddleClick();
	}

	public void onRightClick() {
		if (mTitleBarListener != null)
			mTitleBarListener.onRightClick();
	}
}
