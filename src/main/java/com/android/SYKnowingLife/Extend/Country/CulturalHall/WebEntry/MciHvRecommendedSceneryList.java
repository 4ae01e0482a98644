/*
 * A recommended scenery item with FTID, ReTName and a title image. Each is a String with a plain
 * getter and setter.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * description：推荐景点列表模型
 */
public class MciHvRecommendedSceneryList {
    private String FTID;
    private String ReTName;
    private String FTitleImg;

    public String getFTID() {
        return FTID;
    }

    public void setFTID(String FTID) {
        this.FTID = FTID;
    }

    public String getReTName() {
        return ReTName;
    }

    public void setReTName(String reTName) {
        ReTName = reTName;
    }

    public String getFTitleImg() {
        return FTitleImg;
    }

    public void setFTitleImg(String FTitleImg) {
        this.FTitleImg = FTitleImg;
    }
}
