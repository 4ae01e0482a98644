/*
 * Callback for the three title bar buttons; implementers handle each click.
 */
package com.android.SYKnowingLife.Core.Utils;

/** 标题栏左、中、右按钮的点击回调 */
public interface OnTitleBarListener {

	void onLeftClick();

	void onMiddleClick();

	void onRightClick();
}
