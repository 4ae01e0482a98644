/*
 * Feedback payload holding only an int type code and content text. It lacks the version code that
 * MciHvFeedBack adds.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

public class MciHvFeedBackBody {
    private int FTypeCode;
    private String FContent;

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



}
