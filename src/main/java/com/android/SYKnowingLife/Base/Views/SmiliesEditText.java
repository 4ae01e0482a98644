/*
 * Text field that inserts image spans at the cursor. insertEnter adds a paragraph marker drawn as
 * a return-key image, and insertIcon adds caller-supplied text drawn as a given drawable. Both
 * replace the current selection when there is one, and both leave the cursor just after what they
 * inserted.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.android.KnowingLife.xfxc.zhct.R;

/**
 * 一个典型的编辑框，主要用于发消息，乐园等功能插入表情
 */
public class SmiliesEditText extends EditText {
    /**
     * Filled only by setContext, never by the constructors, so setContext must be called before
     * insertEnter reads it.
     */
    Context context;
    public SmiliesEditText(Context context) {
        super(context);
    }

    public SmiliesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setContext(Context context){
        this.context = context;
    }

    //添加回车
    public void insertEnter(){
        //需要插入的内容
        SpannableString ss = new SpannableString("</p><p>"+ context.getString(R.string.homework_spaces) +"\n");
        Drawable d = getResources().getDrawable(R.drawable.huiche);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // The span covers indices 0 to 9: the seven characters of "</p><p>" plus the first two
        // characters of homework_spaces, so that markup is drawn as the image while still being
        // part of the text.
        ss.setSpan(span, 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //编辑框内容
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // Example: with selection 3..7 and an insertion of length 12, the four selected characters
        // are replaced and the cursor ends at 3 + 12 = 15.
        if(start == end) {
            getText().insert(start, ss);//SpannableString s表情图片
        } else {
            getText().replace(start, end, ss);
        }
        setSelection(start + ss.length());//光标移动位置
    }

    //添加自由图标
    public void insertIcon(String title, Drawable draw){
        //需要插入的内容
        SpannableString ss = new SpannableString(title);
        Drawable d = draw;
        // The caller's drawable object itself gets its bounds set to its intrinsic size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // The span covers the whole title, so the title is drawn as the image but remains in
        // getText().
        ss.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //编辑框内容
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if(start == end) {
            getText().insert(start, ss);//SpannableString s表情图片
        } else {
            getText().replace(start, end, ss);
        }
        setSelection(start + ss.length());//光标移动位置
    }

}
