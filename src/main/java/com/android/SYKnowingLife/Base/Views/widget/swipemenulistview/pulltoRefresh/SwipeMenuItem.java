/*
 * Holds one swipe-menu button's settings for SwipeMenuLayout to build from. The getters are
 * package-private, so only this package reads them.
 */
package com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its background, width in pixels and title text, size (sp) and
 * colour.
 */
public class SwipeMenuItem {
	private Drawable background;
	/**
	 * In pixels; used as the button's exact width and summed into the menu width. It is 0 unless
	 * set.
	 */
	private int width;
	/**
	 * When null, no text is set and the size and colour are ignored.
	 */
	private String title;
	private int titleSize;
	private int titleColor;

	/** The context is not needed; the row that shows the item supplies its own. */
	public SwipeMenuItem(Context context) {
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	Drawable getBackground() {
		return background;
	}

	int getWidth() {
		return width;
	}

	String getTitle() {
		return title;
	}

	int getTitleSize() {
		return titleSize;
	}

	int getTitleColor() {
		return titleColor;
	}
}
