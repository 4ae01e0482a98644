/*
 * Binds each ParentTeamItem to an inflated grid cell showing its icon, and turns touches on that
 * icon into press feedback and a selection callback. A touch-down shrinks the icon and shows the
 * finger image. Release or cancel plays the reverse animation and hides the finger again. Only on
 * release is the registered listener told which view and position were chosen. The list is filled
 * through the DemoAdapter methods, which change the backing ArrayAdapter data and notify observers
 * so the grid redraws.
 */
package com.android.SYKnowingLife.Base.Views.widget.AsymmetricGridView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.KnowingLife.xfxc.zhct.R;

import java.util.List;

public class ParentTeamListAdapter extends ArrayAdapter<ParentTeamItem> implements DemoAdapter

{
    private final LayoutInflater layoutInflater;

    private onSelectItemListener listener;


    public ParentTeamListAdapter(Context context, List<ParentTeamItem> items) {
        super(context, 0, items);
        layoutInflater = LayoutInflater.from(context);
    }

    public ParentTeamListAdapter(Context context) {
        super(context, 0);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated for every call, so each row gets its own touch listener capturing
        // that row's view, icon, finger and position.
        final ParentTeamItem item = getItem(position);
        final View view = layoutInflater.inflate(R.layout.country_find_item, parent, false);
        final ImageView v = (ImageView) view.findViewById(R.id.item_icon);
        v.setBackgroundResource(item.getIcon());
        final ImageView finger = (ImageView) view.findViewById(R.id.country_find_finger);
        v.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                // Returning true on ACTION_DOWN (and on moves) claims the gesture, so the same
                // listener goes on to receive the later ACTION_UP or ACTION_CANCEL.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scaleAnimation(v, true);
                    finger.setVisibility(View.VISIBLE);
                }else  if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    scaleAnimation(v,false);
                    finger.setVisibility(View.GONE);
                    return false;
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    scaleAnimation(v, false);
                    finger.setVisibility(View.GONE);
                    // The listener is optional. Without one, the press is only animated.
                    if(listener != null){
                        listener.onSelectedItem(view,position);
                    }

                    return false;
                }
                return true;
            }
        });

        return view;
    }

    /**
     * ArrayAdapter.addAll(Collection) needs API level 11, and the annotation silences lint's
     * API-level check for it.
     */
    @SuppressLint("NewApi")
    @Override
    public void appendItems(List<ParentTeamItem> newItems) {
        addAll(newItems);
        notifyDataSetChanged();
    }


    @Override
    public void setItems(List<ParentTeamItem> moreItems) {
        // Clearing first means the adapter ends up holding exactly moreItems rather than the old
        // items plus the new ones.
        clear();
        appendItems(moreItems);
    }

    public void setListener(onSelectItemListener listener) {
        this.listener = listener;
    }

    /**
     * Holds whichever animation was built last. Each press or release replaces it.
     */
    Animation centerScaleAnimation;



    /**
     * Scales the view about its centre: isScale true goes from 1 to 0.9 (pressed), false from 0.9
     * back to 1. Each run lasts 50 ms, and setFillAfter keeps the end scale, so the icon stays
     * shrunk between down and up.
     */
    private void scaleAnimation(final View v, boolean isScale) {
        if (isScale) {
            centerScaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            centerScaleAnimation = new ScaleAnimation(0.9f, 1, 0.9f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        centerScaleAnimation.setDuration(50);
        centerScaleAnimation.setFillAfter(true);
        centerScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setEnabled(true);

            }
        });
        v.setAnimation(centerScaleAnimation);
        centerScaleAnimation.startNow();

    }
}
