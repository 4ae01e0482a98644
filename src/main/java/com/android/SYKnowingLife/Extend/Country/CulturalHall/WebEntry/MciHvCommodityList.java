/*
 * Extends MciHvBasic with a title image URL and a double FDistance. A commodity list item
 * therefore also carries the Id, the title and the counts from the base.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * description：商品实体类
 */
public class MciHvCommodityList extends MciHvBasic {
    private String FTitleImgUrl;
    /**
     * A double that reads 0.0 until it is set.
     */
    private double FDistance;

    public String getFTitleImgUrl() {
        return FTitleImgUrl;
    }

    public void setFTitleImgUrl(String FTitleImgUrl) {
        this.FTitleImgUrl = FTitleImgUrl;
    }

    public double getFDistance() {
        return FDistance;
    }

    public void setFDistance(double FDistance) {
        this.FDistance = FDistance;
    }
}
