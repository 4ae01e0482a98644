/*
 * Full-screen popup with two caller-labelled choice buttons and a cancel button. The constructor
 * inflates the layout, sets the button texts and wires cancel to dismiss. show() places the popup
 * at the bottom centre. The two choice buttons are public so callers can attach their own click
 * handlers.
 */
package com.android.SYKnowingLife.Base.Views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.KnowingLife.xfxc.zhct.R;

public class PhotoChooseWindow extends PopupWindow {
	private Context context;
	private View contentView;
	public Button getPhotoByCamera;
	public Button getPhotoByStorage;
	private Button cancel;
	private String content;
	private String selectStr;
	public static final int CAMERA_TAKE = 1;//拍照
	public static final int CAMERA_SELECT = 2;//相册选择
	public PhotoChooseWindow(Context context,String content,String selectStr) {
		super();
		this.context = context;
		this.content = content;
		this.selectStr = selectStr;
		// 设置宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// The context must be an Activity, or this cast throws ClassCastException.
		contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.widget_photo_choose, null);
		setContentView(contentView);
		setFocusable(true);//获取焦点
		// A non-null background lets a focusable PopupWindow close on back press and outside
		// touches on older Android releases.
		setBackgroundDrawable(new BitmapDrawable());
		cancel = (Button) contentView.findViewById(R.id.wedget_get_image_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		getPhotoByCamera = (Button) contentView.findViewById(R.id.wedget_get_image_take_photo);
		// The caller's strings replace both choice labels, so the layout's own texts never show.
		getPhotoByCamera.setText(content);
		getPhotoByStorage = (Button) contentView.findViewById(R.id.wedget_get_image_from_storage);
		getPhotoByStorage.setText(selectStr);
	}
	public void show() {
		showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
