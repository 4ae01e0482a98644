/*
 * Draws a horizontal row of grade icons, which setParam rebuilds from four counts each time it is
 * called.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.KnowingLife.xfxc.zhct.R;

public class GradeView extends LinearLayout {
	private Context context;
	public GradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public GradeView(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context) {
		setOrientation(HORIZONTAL);
		this.context = context;
	}
	
	/**
	 * 
	 * @param crown 皇冠
	 * @param sun 太阳
	 * @param moon 月亮
	 * @param star 星星
	 */
	public void setParam(int crown, int sun, int moon, int star) {
		// Clears the previous icons, so repeated calls replace the row rather than append to it.
		removeAllViews();
		LinearLayout.LayoutParams params;
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Groups go in the fixed order crown, sun, moon, star. Each group adds count copies of its
		// drawable, and a count of zero or less adds nothing.
		for (int i = 0; i < 4; i++) {
			int count = 0;
			int resource = R.drawable.ic_grades_crown;
			switch (i) {
			case 0:
				count = crown;
				resource = R.drawable.ic_grades_crown;
				break;
			case 1:
				count = sun;
				resource = R.drawable.ic_grades_sun;
				break;
			case 2:
				count = moon;
				resource = R.drawable.ic_grades_moon;
				break;
			case 3:
				count = star;
				resource = R.drawable.ic_grades_star;
				break;
			}
			// Checked before each group. Example: crown 2 and sun 3 leave exactly five icons, so
			// moon and star are skipped.
			if (getChildCount() == 5) {
				break;
			}
			for (int j=0; j<count; j++) {
				ImageView iv = new ImageView(context);
				iv.setLayoutParams(params);
				iv.setImageResource(resource);
				addView(iv);
			}
		}
		
	}
}
