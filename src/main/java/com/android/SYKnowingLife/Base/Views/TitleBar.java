/*
 * Title bar that inflates app_title into itself and exposes its left, second-left, middle, right
 * and image buttons through getters and setters. Every constructor runs initView, so the child
 * fields are filled before any setter can be called. Most setters treat null text or a zero
 * resource or size as "leave unchanged". The middle background setter is the exception: on zero it
 * clears the background instead.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;

/**
 * 带有操作按钮的标题栏控件
 */
public class TitleBar extends RelativeLayout{
	
	/** 左边按钮 */
	private TextView leftBtn;
	
	/**
	 * Found under id publish_next; setNextVisible can only make it visible, and nothing here hides
	 * it again.
	 */
	private TextView leftNextBtn;
	/** 中间按钮 */
	private TextView  middleBtn;
	
	private TextView  rightBtn;
	
	/**
	 * An ImageView rather than a TextView; showBar does not touch it, so callers change it through
	 * getMiddleAndRightBtn.
	 */
	private ImageView middleAndRightBtn;

	public TextView getMiddleBtn() {
		return middleBtn;
	}

	public TextView getRightBtn() {
		return rightBtn;
	}

	public TextView getLeftBtn() {
		return leftBtn;
	}
	
	

	public TextView getLeftNextBtn() {
		return leftNextBtn;
	}

	public TitleBar(Context context) {
		super(context);
		initView(context);
	}
	
	public TitleBar(Context context,AttributeSet attr) {
		super(context, attr);
		initView(context);
	}
	
	
	public TitleBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initView(context);
	}

	/**
	 * Inflating with this as the root makes the app_title views children of the bar, which is what
	 * lets the findViewById calls below find them.
	 */
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.app_title, this);
		// 左边按钮
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		
		leftNextBtn = (TextView) findViewById(R.id.publish_next);
		// 中间按钮
		middleBtn = (TextView) findViewById(R.id.middleBtn);
		
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		middleAndRightBtn=(ImageView) findViewById(R.id.middleAndRightBtn);
		
		// titlebar背景
		setBackgroundResource(R.drawable.bg_actionbar);
	}
	
	
	
	/**
	 * GONE rather than INVISIBLE, so a hidden button gives up its space; leftNextBtn and the image
	 * button keep their current state.
	 */
	public void showBar(boolean left, boolean midddle, boolean right) {
		leftBtn.setVisibility(left ? View.VISIBLE : View.GONE);
		middleBtn.setVisibility(midddle ? View.VISIBLE : View.GONE);
		rightBtn.setVisibility(right ? View.VISIBLE : View.GONE);
	}
	
	public void setNextVisible() {
		leftNextBtn.setVisibility(View.VISIBLE);
	}
	
	public ImageView getMiddleAndRightBtn() {
		return middleAndRightBtn;
	}
	
	//左侧点击按钮
	public void setLeftBackgroundResource(int resid){
		// Zero is skipped and the current background stays, unlike setMiddleBackgroundResource.
		if(resid != 0)
		leftBtn.setBackgroundResource(resid);
	}
	
	public void setLeftText(String text){
		if(text != null)
			leftBtn.setText(text);
	}
	
	public void setLeftPadding(int left,int top,int right,int bottom){
		leftBtn.setPadding(left, top, right, bottom);

	}

	public void setLeftTextSize(float fontSize){
		// Zero means keep the current size; any other value goes to TextView.setTextSize.
		if(fontSize != 0){
			leftBtn.setTextSize(fontSize);
		}
	}
	
	public void setLeftOnclickListener(OnClickListener listener){
			leftBtn.setOnClickListener(listener);
	}
	//中间点击按钮
		public void setMiddleBackgroundResource(int resid){
			if(resid == 0){
				// Zero removes the middle background entirely.
				middleBtn.setBackgroundDrawable(null);
			}
			else{
				middleBtn.setBackgroundResource(resid);
			}
		}
		
		public void setMiddleText(String text){
			// The text is parsed by Html.fromHtml, so tags are rendered and characters such as '<'
			// or '&' are read as HTML.
			if(text != null)
				middleBtn.setText(Html.fromHtml(text));
		}
		
		public void setMiddleTextSize(float fontSize){
			if(fontSize != 0){
				middleBtn.setTextSize(fontSize);
			}
		}
		
		public void setMiddleGravity(int gravity){
			middleBtn.setGravity(gravity);
		}
		
		public void setMiddlePadding(int left,int top,int right,int bottom){
			middleBtn.setPadding(left, top, right, bottom);

		}
		
		public void setMiddleOnclickListener(OnClickListener listener){
			// Both branches pass the listener through unchanged; null removes the click handler.
			if(listener == null){
				middleBtn.setOnClickListener(null);
			}
			else {
				middleBtn.setOnClickListener(listener);
			}
		}
	
		public void setRightBackgroundResource(int resid){
			if(resid != 0)
			rightBtn.setBackgroundResource(resid);
		}
		
		public void setLayout(){
			
			
		}
		
		public void setRightText(String text){
			if(text != null)
				rightBtn.setText(text);
		}
		
		public void setRightTextSize(float fontSize){
			if(fontSize != 0){
				rightBtn.setTextSize(fontSize);
			}
		}
		
		public void setRightOnclickListener(OnClickListener listener){
				rightBtn.setOnClickListener(listener);
		}
		
		public void setRightPadding(int left,int top,int right,int bottom){
			rightBtn.setPadding(left, top, right, bottom);

		}

		public void setRightMargin(int top, int bottom){
			
			 // LayoutParams here means RelativeLayout.LayoutParams, so the cast holds only while
			 // rightBtn sits directly in a RelativeLayout; setLayoutParams then applies the new
			 // top and bottom margins.
			 LayoutParams lp = (LayoutParams) rightBtn.getLayoutParams(); 
			 lp.topMargin = top;
			 lp.bottomMargin = bottom;
			 rightBtn.setLayoutParams(lp);
		}
		
		
}
