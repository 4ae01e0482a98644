package com.android.SYKnowingLife.Base.Adapter;

/**
 * 功能：WheelView Adapter <br>
 */
public interface WheelAdapter {
	/** adapter 数据Item个数 */
	public int getItemsCount();
	/** 得到Item中传入的参数 */
	public String getItem(int index);
	/** 得到Item中传入的最大参数值 */
	public int getMaximumLength();
}
