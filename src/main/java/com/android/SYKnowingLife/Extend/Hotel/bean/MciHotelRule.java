/*
 * Holds one hotel rule entry as plain state: an HRID string, a title, a text body, an int style
 * and a boolean flag, each read and written through a getter and setter that do no checks.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHotelRule {
    // 	特殊情况条款说明
    private String HRID;
    private String FTitle;
    private String FMInformation;
    private int FStyle;
    /**
     * Reads false until set, because it has no initializer; its getter uses the is prefix that the
     * boolean accessor convention calls for.
     */
    private boolean FIsAbout;

    public String getHRID() {
        return HRID;
    }

    public void setHRID(String HRID) {
        this.HRID = HRID;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFMInformation() {
        return FMInformation;
    }

    public void setFMInformation(String FMInformation) {
        this.FMInformation = FMInformation;
    }

    public int getFStyle() {
        return FStyle;
    }

    public void setFStyle(int FStyle) {
        this.FStyle = FStyle;
    }

    public boolean isFIsAbout() {
        return FIsAbout;
    }

    public void setFIsAbout(boolean FIsAbout) {
        this.FIsAbout = FIsAbout;
    }
}
