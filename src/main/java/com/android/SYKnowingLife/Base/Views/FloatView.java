/*
 * Shows a contact card (name, number, company, job, area, photo) in a view that floats in a window
 * placed by the WindowManager. The constructor inflates the card and routes the close button to a
 * FloatViewListener, so setFloatViewListener must come before the button can be tapped. setValues
 * fills the text fields, shortening long ones, and picks the photo. onTouchEvent turns a drag into
 * new window coordinates, which updateViewPosition writes into the layout params, saves in shared
 * preferences and applies to the window.
 */
package com.android.SYKnowingLife.Base.Views;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Constant;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.KLApplication;

import java.io.InputStream;

public class FloatView extends LinearLayout {
    private WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    /**
     * Layout params taken from the application object; updateViewPosition writes x and y into this
     * object before passing it to updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams = KLApplication.getInstance().getMywmParams();
    private Context context;
    private TextView tvName;
    private TextView tvNumber;
    private TextView tvCompany;
    private TextView tvJob;
    private TextView tvLocaltion;
    private FloatViewListener floatViewListener;
    private ImageButton ibClose;
    /**
     * Finger offset inside the view at touch-down; x and y hold the latest raw screen position.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private float x;
    private float y;
    private RoundImageView iv_icon;
    @SuppressLint({"ResourceAsColor", "InflateParams"})
    public FloatView(Context context) {
        super(context);
        // Inflated without a parent and added as the only child at the end of the constructor,
        // after the orientation is set to vertical.
        View v = LayoutInflater.from(context).inflate(R.layout.widget_float_view,null);
        this.context=context;
        tvNumber = (TextView)v.findViewById(R.id.tv_num);
        tvName = (TextView)v.findViewById(R.id.tv_name);
        tvCompany = (TextView)v.findViewById(R.id.tv_company);
        tvLocaltion = (TextView)v.findViewById(R.id.tv_area);
        tvJob = (TextView)v.findViewById(R.id.tv_job);
        iv_icon = (RoundImageView)v.findViewById(R.id.iv_img);
        ibClose = (ImageButton)v.findViewById(R.id.ib_close);
        ibClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The listener is called without a check, so it has to be set before the first
                // tap.
                floatViewListener.onClose();
            }
        });
        setClickable(true);
        setFocusable(true);
        setOrientation(VERTICAL);
        addView(v);
    }

    public void setValues(String name, String company,String number,String job, String loaction,String imgUrl,int contactId) {
        // 姓名处理
        if(name.equals("")){
            tvName.setText(number);
            tvNumber.setVisibility(View.GONE);
        }else{
            // Length is counted in bytes of the platform charset (UTF-8 on Android): a 7-character
            // Chinese name is 21 bytes, so it shows as its first 5 characters plus "...".
            if(name.getBytes().length>18){
                String startStr = name.substring(0, 5);
                String newStr = startStr + "...";
                tvName.setText(newStr);
            }else{
                tvName.setText(name);
            }
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(number);
        }
        // 职位处理
        if(job!=null && !job.equals("")) {
            tvJob .setVisibility(View.VISIBLE);
            // Long jobs keep both ends: "ABCDEFGHIJKLMNOPQRST" (20 bytes) becomes "ABCDEF...QRST".
            if (job.getBytes().length > 18) {
                String startStr = job.substring(0, 6);
                String endStr = job.substring(job.length() - 4, job.length());
                String newStr = startStr + "..." + endStr;
                tvJob.setText(newStr);
            } else {
                tvJob.setText(job);
            }
        }else{
            tvJob .setVisibility(View.GONE);
        }
        // 公司处理
        if(company==null){
            tvCompany.setVisibility(View.GONE);
        }else if(company.equals("")){
            tvCompany.setText("");
        }else if(company.getBytes().length>33){
            String startStr = company.substring(0, 11);
            String newStr = startStr + "...";
            tvCompany.setText(newStr);
        }else{
            tvCompany.setText(company);
        }
        if(loaction!=null&&!loaction.equals("")) {
            tvLocaltion.setText(loaction);
        }else{
            tvLocaltion.setText(loaction+"");
        }
        // The photo is set here only when imgUrl is empty: a nonzero contactId loads that
        // contact's photo through the contacts provider, zero shows the default avatar.
        if(imgUrl.equals("")){
            if(contactId!=0){
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
                Bitmap contactPhoto = BitmapFactory.decodeStream(input);
                iv_icon.setImageBitmap(contactPhoto);
            }else{
                iv_icon.setImageResource(R.drawable.bg_group_member_avatar_defult);
            }
        }
    }


    /**
     * 截取字符
     * @param length  Gbk编码中汉字算两个 index > 0
     */
    public static String toLength(String str, int length) {
        if (str == null) {
            return null;
        }
        if (length <= 0) {
            return "";
        }
        try {
            if (str.getBytes("GBK").length <= length) {
                return str;
            }
        } catch (Exception ex) {
        }
        StringBuffer buff = new StringBuffer();
        int index = 0;
        int i = length + 4;
        while (i > 0 && index < str.length()) {
            char c = str.charAt(index);
            if (c < 128) {
                i --;
            } else {
                i--;
                i--;
            }
            buff.append(c);
            index ++;
        }
        buff.append("...");
        return buff.toString();
    }



    public void setFloatViewListener(FloatViewListener floatViewListener) {
        this.floatViewListener = floatViewListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event)
    {
        try
        {
            this.x = event.getRawX();
            // Raw screen position of the finger, with 25 subtracted from y.
            this.y = (event.getRawY() - 25f);
            switch (event.getAction())
            {
                // On down, the finger's offset inside the view is recorded so the grabbed point
                // stays under the finger.
                case MotionEvent.ACTION_DOWN:
                    this.mTouchStartX = event.getX();
                    this.mTouchStartY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateViewPosition();
                    break;
                case MotionEvent.ACTION_UP:
                    // On release the position is applied once more and the offsets are reset for
                    // the next drag.
                    updateViewPosition();
                    this.mTouchStartY = 0f;
                    this.mTouchStartX = 0f;
                    break;
            }
        }
        catch (Exception e)
        {
            return true;
        }

        return true;
    }

    private void updateViewPosition()
    {
        // Window origin is the finger position minus the grab offset: raw (300, 525) gives y 500,
        // and with offset (40, 20) the params become (260, 480).
        wmParams.x = ((int) (this.x - this.mTouchStartX));
        wmParams.y = ((int) (this.y - this.mTouchStartY));
        // getInstance is called before the static setters; its return value is not kept.
        SharedPreferencesUtil.getInstance();
        SharedPreferencesUtil.setIntValueByKey(Constant.S_FV_X,wmParams.x);
        SharedPreferencesUtil.setIntValueByKey(Constant.S_FV_Y,wmParams.y);
        this.wm.updateViewLayout(this, this.wmParams);
    }

    public static interface FloatViewListener {
        public void onClose();
    }
}
