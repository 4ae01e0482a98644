/*
 * Full-screen swipeable gallery for a list of images passed in as JSON. onCreate inflates the
 * layout, and getData reads "pos", "type", "images" and "price" from the intent, parses the images
 * into MciHvImage objects, feeds their URLs to a GalleryAdapter and selects the start index. The
 * activity closes when there are no extras or no parsed list. Selection changes update the
 * position label, a gesture detector toggles zoom on double tap, and the back icon finishes the
 * screen.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Adapter.GalleryAdapter;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.GalleryImageView;
import com.android.SYKnowingLife.Base.Views.ImageGallery;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IndustryDetailShowImageActivity extends BaseActivity{
    private ImageGallery gallery;
    public static int screenWidth;
    public static int screenHeight;
    private GalleryAdapter mAdapter;
    /**
     * Stays null until getData parses the "images" extra; a null list closes the activity.
     */
    private List<MciHvImage> mList = null;
    private int position;
    private TextView tvPrice;
    private TextView tvPos;
    private TextView tvCount;
    private ImageView back;
    /**
     * When 1, the last two list entries are left out of both the count and the gallery.
     */
    private int type = 0;

    public GalleryAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = loadContentView(R.layout.industrydetailshowimage_layout);
        initView(view);
        setContentLayoutVisible(true);
        setProgressBarVisible(false);
        setTitleBarVisible(false);
    }

    @Override
    public void onSuccess(String mTag, MciResult response) {

    }

    @Override
    public void onFailed(String mTag, String errorMsg) {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {

    }

    private void initView(View view){
        gallery=(ImageGallery) view.findViewById(R.id.pic_gallery);
        tvPrice=(TextView) view.findViewById(R.id.shoteldetailshowimag_price);
        tvPos=(TextView) view.findViewById(R.id.shoteldetailshowimag_pos);
        tvCount=(TextView) view.findViewById(R.id.shoteldetailshowimag_count);
        back=(ImageView)view.findViewById(R.id.shoteldetailshowimag_back);
        // Taps on the back icon reach onClick, which finishes the activity.
        back.setOnClickListener(this);
        getData();
    }

    @SuppressWarnings("deprecation")
    private void getData(){
        if(getIntent().getExtras()!=null){
            // Index later passed to setSelection; defaults to 0.
            position=getIntent().getIntExtra("pos", 0);
            type=getIntent().getIntExtra("type",0);
            String json = getIntent().getStringExtra("images");

            if (json != null) {
                Type listType = new TypeToken<List<MciHvImage>>(){}.getType();
                // Unchecked cast of the parsed value; a null result leads to finish just below.
                mList = (List<MciHvImage>)JsonUtil.json2Any(json, listType);
            }
            if (mList == null) {
                finish();
                // finish does not end this method, so the return keeps the code below from using a
                // null mList.
                return;
            }
            if(type==1){
                // For type 1 the count drops the last two entries: 5 images display "/3".
                tvCount.setText("/"+(mList.size()-2));
            }else {
                tvCount.setText("/"+mList.size());
            }

            tvPos.setText(position+"");

            gallery.setVerticalFadingEdgeEnabled(false);
            gallery.setHorizontalFadingEdgeEnabled(false);
            // The detector goes to the gallery so double taps reach MySimpleGesture.
            gallery.setDetector(new GestureDetector(this,
                    new MySimpleGesture()));
            mAdapter=new GalleryAdapter(this);
            List<String> list=new ArrayList<String>();
            gallery.setAdapter(mAdapter);

            gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Shown 1-based: selecting index 0 displays "1".
                    tvPos.setText((position+1)+"");
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if(type==1){
                // Stops two entries short: with 5 entries only indices 0 to 2 are loaded.
                for (int i = 0; i < mList.size()-2; ++i) {
                    list.add(mList.get(i).getUrl());
                }
            }else {
                for (MciHvImage mciAppImage : mList) {
                    list.add(mciAppImage.getUrl());
                }
            }
            mAdapter.setData(list);
            // Done after setData so the index refers to loaded items.
            gallery.setSelection(position);
            String price=getIntent().getStringExtra("price");
            // A missing "price" extra is displayed as the text "null".
            tvPrice.setText(price+"");
        }else{
            finish();
        }
    }

    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        // 按两下的第二下Touch down时触发
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            View v = gallery.getSelectedView();

            if (v instanceof GalleryImageView) {
                GalleryImageView giv = (GalleryImageView) v;
                // Toggles zoom: an image scaled above its minimum returns to it, otherwise it
                // jumps to maximum.
                if (giv.getScale() > giv.getMiniZoom()) {
                    giv.zoomTo(giv.getMiniZoom());
                } else {
                    giv.zoomTo(giv.getMaxZoom());
                }
            }
            // Returning true consumes the double tap even when the selected view is not a
            // GalleryImageView.
            return true;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Single taps are consumed with no action.
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shoteldetailshowimag_back:
                finish();
                break;
        }
    }
}
