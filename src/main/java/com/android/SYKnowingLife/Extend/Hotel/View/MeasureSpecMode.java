/*
 * Wraps the three View.MeasureSpec modes as enum constants. getMode takes the mode bits out of a
 * packed measure spec and returns the matching constant. It returns null when none of the three
 * matches.
 */
package com.android.SYKnowingLife.Extend.Hotel.View;

import android.view.View;

public enum MeasureSpecMode {  
	AT_MOST(View.MeasureSpec.AT_MOST),  
	EXACTLY(View.MeasureSpec.EXACTLY), 
	UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);
	
	private final int mModeValue;  
	
    MeasureSpecMode(int modeValue) {  
        mModeValue = modeValue;  
    }  
    
    public int getModeValue(){  
        return mModeValue;  
    }  
    
    public static MeasureSpecMode getMode(final int measureSpec) {  
        final int modeValue = View.MeasureSpec.getMode(measureSpec);  
        for (MeasureSpecMode mode : MeasureSpecMode.values()) {  
            if (mode.getModeValue() == modeValue) {  
                return mode;  
            }  
        }  
        return null;  
    }  
}
