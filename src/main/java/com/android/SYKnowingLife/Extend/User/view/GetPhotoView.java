/*
 * Full-screen popup that inflates three buttons from a layout: two whose labels come from the
 * constructor arguments, and a cancel button that dismisses the popup. The two choice buttons are
 * public and get no click listeners here. The caller attaches listeners after construction, then
 * calls show to anchor the popup at the bottom center.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.KnowingLife.xfxc.zhct.R;

public class GetPhotoView extends PopupWindow {
    private Button cancel;
    public Button getPhotoByCamera;
    public Button getPhotoByStorage;
    // 选择图片的方式
    public static final int CAMERA_TAKE = 1;
    public static final int CAMERA_SELECT = 2;
    private View contentView;
    @SuppressLint("InflateParams")
    public GetPhotoView(Context context,String str1,String str2) {

        // 设置宽高
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);

        // The context must be an Activity, because its inflater is reached through a cast; any
        // other Context throws ClassCastException.
        contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.wedget_get_image, null);
        // 设置pop的布局
        setContentView(contentView);

        // Focusable, so the popup receives touches and the back key while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());


        cancel = (Button) contentView.findViewById(R.id.wedget_get_image_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getPhotoByCamera = (Button) contentView.findViewById(R.id.wedget_get_image_take_photo);
        getPhotoByCamera.setText(str1);
        getPhotoByStorage = (Button) contentView.findViewById(R.id.wedget_get_image_from_storage);
        getPhotoByStorage.setText(str2);

    }

    public void show() {
        this.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
