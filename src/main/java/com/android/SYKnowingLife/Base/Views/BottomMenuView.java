/*
 * PopupWindow that covers the Activity window and shows a title, one action button and a cancel
 * button from the bottom_menu layout. The constructor sets both texts and makes cancel dismiss the
 * popup; callers attach their own handler to the public btnMenu and then call show.
 */
package com.android.SYKnowingLife.Base.Views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;

public class BottomMenuView extends PopupWindow {
    
	public Button btnMenu;
	public TextView tvTitle;
    public static final int CAMERA_TAKE = 1;
    public static final int CAMERA_SELECT = 2;
    private Button cancel;
    private View contentView;
    private View anchorView;
    
    /**
     * The context must be an Activity, because it is cast to get the inflater and the decor view
     * that show anchors on.
     */
    public BottomMenuView(Context context,String title , String content){
    
    	setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    	setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    	
    	contentView = ((Activity)context).getLayoutInflater().inflate(R.layout.bottom_menu, null);
    	setContentView(contentView);
    	anchorView = ((Activity)context).getWindow().getDecorView();
    	
    	setFocusable(true);
    	setBackgroundDrawable(new BitmapDrawable());
    	cancel = (Button)contentView.findViewById(R.id.bottom_menu_cancel);
    	cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();	
			}
		});
    	
    	tvTitle = (TextView)contentView.findViewById(R.id.bottom_menu_tv);
    	tvTitle.setText(title);
    	
    	btnMenu = (Button)contentView.findViewById(R.id.bottom_menu_btn);
    	btnMenu.setText(content);
    
    }
    
    public void show(){
    	// Placed at the bottom center of the decor view, with no offset.
    	showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    
}
