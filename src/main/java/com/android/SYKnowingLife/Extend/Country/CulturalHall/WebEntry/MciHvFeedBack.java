/*
 * Feedback payload with an int type code, content text and an int app version code. It matches
 * MciHvFeedBackBody plus FAppVerCode, though neither class extends the other.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

public class MciHvFeedBack {
    private int FTypeCode;
    private String FContent;
    /**
     * An int that stays 0 until it is set.
     */
    private int FAppVerCode;

    public int getFTypeCode() {
        return FTypeCode;
    }
    public void setFTypeCode(int fTypeCode) {
        FTypeCode = fTypeCode;
    }
    public String getFContent() {
        return FContent;
    }
    public void setFContent(String fContent) {
        FContent = fContent;
    }
    public int getFAppVerCode() {
        return FAppVerCode;
    }
    public void setFAppVerCode(int fAppVerCode) {
        FAppVerCode = fAppVerCode;
    }


}
