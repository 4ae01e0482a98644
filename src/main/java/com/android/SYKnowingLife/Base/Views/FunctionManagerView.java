/*
 * A toolbar of one back image and five numbered images, inflated into this RelativeLayout, that
 * reports taps to a FunctionManagerListener. initView finds the six images, sets their backgrounds
 * from the int fields and registers this view as the click handler for each; onClick maps the
 * tapped view's id to one listener method. showBar controls which images are visible, and the
 * setter overloads restyle them afterwards.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.KnowingLife.xfxc.zhct.R;

public class FunctionManagerView extends RelativeLayout implements
        View.OnClickListener {
	/**
	 * activityFinish answers the back image; left1Click to left5Click answer the numbered images
	 * in order.
	 */
	public interface FunctionManagerListener {
		public abstract void activityFinish();

		public abstract void left1Click();

		public abstract void left2Click();

		public abstract void left3Click();

		public abstract void left4Click();

		public abstract void left5Click();
	}

	private ImageView ivBack;
	private ImageView ivImage1;
	private ImageView ivImage2;
	private ImageView ivImage3;
	private ImageView ivImage4;
	private ImageView ivImage5;
	private int back;
	private int resid1;
	private int resid2;
	private int resid3;
	private int resid4;
	private int resid5;
	
	public FunctionManagerListener getDialogListener() {
		return functionManagerListener;
	}

	public void setFunctionManagerListener(
			FunctionManagerListener functionManagerListener) {
		this.functionManagerListener = functionManagerListener;
	}

	/**
	 * Stays null until setFunctionManagerListener runs, and onClick calls it without a check, so
	 * it must be set before any image can be tapped.
	 */
	private FunctionManagerListener functionManagerListener;

	public FunctionManagerView(Context context) {
		super(context);
		initView(context);
	}

	public FunctionManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FunctionManagerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.function_manager, this);
		ivBack = (ImageView) findViewById(R.id.magistrate_tool_bar_back);
		ivImage1= (ImageView) findViewById(R.id.magistrate_tool_bar_1);
		ivImage2 = (ImageView) findViewById(R.id.magistrate_tool_bar_2);
		ivImage3 = (ImageView) findViewById(R.id.magistrate_tool_bar_3);
		ivImage4 = (ImageView) findViewById(R.id.magistrate_tool_bar_4);
		ivImage5 = (ImageView) findViewById(R.id.magistrate_tool_bar_5);

		ivBack.setBackgroundResource(back);
		ivImage1.setBackgroundResource(resid1);
		ivImage2.setBackgroundResource(resid2);
		ivImage3.setBackgroundResource(resid3);
		ivImage4.setBackgroundResource(resid4);
		ivImage5.setBackgroundResource(resid5);
		ivBack.setOnClickListener(this);
		ivImage1.setOnClickListener(this);
		ivImage2.setOnClickListener(this);
		ivImage3.setOnClickListener(this);
		ivImage4.setOnClickListener(this);
		ivImage5.setOnClickListener(this);
	}

	/**
	 * Hidden images become INVISIBLE rather than GONE, so they keep their space in the layout.
	 */
	public void showBar(boolean isShowBack,boolean isShowLeft1,boolean isShowLeft2,boolean isShowLeft3,boolean isShowLeft4,boolean isShowLeft5) {
		ivBack.setVisibility(isShowBack?VISIBLE:INVISIBLE);
		ivImage1.setVisibility(isShowLeft1?VISIBLE:INVISIBLE);
		ivImage2.setVisibility(isShowLeft2?VISIBLE:INVISIBLE);
		ivImage3.setVisibility(isShowLeft3?VISIBLE:INVISIBLE);
		ivImage4.setVisibility(isShowLeft4?VISIBLE:INVISIBLE);
		ivImage5.setVisibility(isShowLeft5?VISIBLE:INVISIBLE);
	}

	/**
	 * Sets the back image and images 1, 2 and 5; images 3 and 4 keep their backgrounds.
	 */
	public void setBackgroundResource(int back, int resid1,int resid2,int resid5) {
		 ivBack.setBackgroundResource(back);
		 ivImage1.setBackgroundResource(resid1);
		 ivImage2.setBackgroundResource(resid2);
		 ivImage5.setBackgroundResource(resid5);
	}
	/**
	 * This one-argument form overrides View.setBackgroundResource, so calling it on this view
	 * changes the back image, not the toolbar's own background.
	 */
	public void setBackgroundResource(int back) {
		ivBack.setBackgroundResource(back);
	}
	/**
	 * Changes only images 2 and 5.
	 */
	public void setBackgroundResource(int resid2,int resid5) {
		ivImage2.setBackgroundResource(resid2);
		ivImage5.setBackgroundResource(resid5);
	}

	public void setLeft1BackGroundResource(int resid1) {
		// Unlike the other per-image setters, image 1 gets its foreground drawable, leaving its
		// background as it was.
		ivImage1.setImageResource(resid1);
	}
	public void setLeft2BackGroundResource(int resid2) {
		ivImage2.setBackgroundResource(resid2);
	}
	public void setLeft3BackGroundResource(int resid3) {
		ivImage3.setBackgroundResource(resid3);
	}
	public void setLeft4BackGroundResource(int resid4) {
		ivImage4.setBackgroundResource(resid4);
	}
	public void setLeft5BackGroundResource(int resid5) {
		ivImage5.setBackgroundResource(resid5);
	}
	@Override
	public void onClick(View view) {
		// Images are told apart by layout id; clicks from any other view are ignored.
		switch (view.getId()) {
		case R.id.magistrate_tool_bar_back:
			functionManagerListener.activityFinish();
			break;
		case R.id.magistrate_tool_bar_1:
			functionManagerListener.left1Click();
			break;
		case R.id.magistrate_tool_bar_2:
			functionManagerListener.left2Click();
			break;
		case R.id.magistrate_tool_bar_3:
			functionManagerListener.left3Click();
			break;
		case R.id.magistrate_tool_bar_4:
			functionManagerListener.left4Click();
			break;
		case R.id.magistrate_tool_bar_5:
			functionManagerListener.left5Click();
			break;
		default:
			break;
		}
	}

}
