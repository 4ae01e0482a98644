/*
 * Converts dp to pixels with the application's display density; the added 0.5 makes the cast
 * round, so 3 dp at density 1.5 gives 5 px.
 */
package com.android.SYKnowingLife.Core.Utils;

import com.android.SYKnowingLife.KLApplication;

/** 尺寸换算 */
public class DensityUtil {

	/** dp to pixels with the application's screen density, rounded. */
	public static int dip2px(float dpValue) {
		float scale = KLApplication.getInstance().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
