/*
 * A price-range picker panel that inflates a RangeBar with seven price labels and reports the
 * chosen range as text. When a thumb moves, the bar callback stores the two indexes, sets
 * hasPressed and turns the labels at those indexes red. Clicking confirm builds a string such as
 * "a-b", or ">a" when the right end is the last label, and passes it to the registered listener.
 * If the bar was never moved, confirm uses the indexes read from the bar in init instead.
 */
package com.android.SYKnowingLife.Extend.Hotel.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.KnowingLife.Core.Widget.Table.ViewBaseAction;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.LogUtil;

public class HotelLeftView extends RelativeLayout implements ViewBaseAction, View.OnClickListener{

	private View view;
	private RangeBar bar;
	private TextView confirm, unconfirm;
	
	/**
	 * Labels in tick order. Indexes from the bar are used directly into this array, so they must
	 * stay within 0..6.
	 */
	private TextView[] prices = new TextView[7];
	
	/**
	 * These span the whole bar by default and are overwritten on each bar change.
	 */
	private int leftIndex = 0, rightIndex = 6;
	/**
	 * The bar's indexes as read in init. Confirm falls back to them while hasPressed is false.
	 */
	private int oldLeft, oldRight;
	private boolean hasPressed = false;//是否按下
	/**
	 * Stays at this default until confirm is clicked. It is what the listener receives.
	 */
	private String showText = "价格区间";
	
	private Context context;
	
	public  HotelLeftView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

    
	public String getShowText() {
		return showText;
	}
	
	private void init(Context context)
    {
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hotel_price_processbar, this, true);
		view.setOnClickListener(null);
		setBackgroundColor(Color.parseColor("#f9f9f9"));
		
		confirm = (TextView)view.findViewById(R.id.hotel_price_processbar_confirm);
		unconfirm = (TextView)view.findViewById(R.id.hotel_price_processbar_unconfirm);
		
		prices[0] = (TextView)view.findViewById(R.id.hotel_price_processbar_0);
		prices[1] = (TextView)view.findViewById(R.id.hotel_price_processbar_200);
		prices[2] = (TextView)view.findViewById(R.id.hotel_price_processbar_300);
		prices[3] = (TextView)view.findViewById(R.id.hotel_price_processbar_400);
		prices[4] = (TextView)view.findViewById(R.id.hotel_price_processbar_500);
		prices[5] = (TextView)view.findViewById(R.id.hotel_price_processbar_800);
		prices[6] = (TextView)view.findViewById(R.id.hotel_price_processbar_up);
		
		bar = (RangeBar) view.findViewById(R.id.rangebar);

		// Read before the user can drag, so these hold the starting thumb positions.
		oldLeft = bar.getLeftIndex();
		oldRight = bar.getRightIndex();
        
        bar.setTickHeight(1.0F);
        bar.setThumbRadius(10.0F);
        bar.setThumbBitmapSize(20);
        bar.setThumbImageNormal(R.drawable.ico_time_choose);
		bar.setThumbImagePressed(R.drawable.ico_time_choose);
        bar.setBarColor(Color.parseColor("#FFFFFF"));
		bar.setConnectingLineColor(Color.parseColor("#FF0000"));
        
		LogUtil.e("zhang", "leftIndex初始化"+leftIndex+"rightIndex初始化"+rightIndex);
        
        // Each move records the new indexes and recolours the labels, so the two end labels show
        // red.
        bar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int startX,
					int endX) {
				hasPressed = true;
				leftIndex = startX;
				rightIndex = endX;
				changeNum(leftIndex, rightIndex);
				
			}
		});
        
        confirm.setOnClickListener(this);
        unconfirm.setOnClickListener(this);
    }
    
    @Override  
    public void hide() {
    }  
    
    public void show() {
    }  

    /**
     * Only the two end labels turn red; every other label, including those between them, is grey.
     * For example, indexes 1 and 4 make labels 1 and 4 red and 0, 2, 3, 5 and 6 grey. If the two
     * indexes are equal, only one label is red.
     */
    private void changeNum(int leftIndex,int rightIndex){
    	
    	for (int i = 0; i < prices.length; i++) {
    		if (i == leftIndex) {
    			
    			prices[i].setTextColor(Color.parseColor("#FF0000"));
    			
			}else if(i == rightIndex){
				
				prices[i].setTextColor(Color.parseColor("#FF0000"));
				
			}else{
				
				prices[i].setTextColor(Color.parseColor("#545454"));
    			
	    	}
    		
		}
    }

	@Override
	public void onClick(View arg0) {
		// Only confirm rebuilds showText. Any other click, such as unconfirm, falls through and
		// still sends the previous showText to the listener.
		switch (arg0.getId()) {
		case R.id.hotel_price_processbar_confirm:
			
			if (!hasPressed) {
				if (oldRight == 6) {
					showText = ">"+ prices[leftIndex].getText().toString();
				}else {
					showText = prices[oldLeft].getText().toString() +"-"+
					prices[oldRight].getText().toString();
				}
			} else {
				// Index 6 is the last label, so the range is open-ended. For example, indexes 2
				// and 6 give ">" plus label 2's text, while 2 and 4 give label 2's text, "-", and
				// label 4's text.
				if (rightIndex == 6) {
					showText = ">"+ prices[leftIndex].getText().toString();
				}else {
					showText = prices[leftIndex].getText().toString() +"-"+
					prices[rightIndex].getText().toString();
				}
			}
			break;

		default:
			break;
		}
		
		// The listener is optional and is set through setOnSelectListener.
		if (mOnSelectListener != null) {
			mOnSelectListener.getValue(showText);
		}
	}


	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	private OnSelectListener mOnSelectListener;
	
	public interface OnSelectListener {
		public void getValue(String showText);
	}
}
