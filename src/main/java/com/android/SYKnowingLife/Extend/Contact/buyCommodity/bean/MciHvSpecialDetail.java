/*
 * Extends MciHvSpecialList with content text, two string identifiers, a collect flag, an image
 * list and a list of MciHvBrandItem, so one object carries the base, list and detail fields. Every
 * field is public and the accessors only pass values through.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

public class MciHvSpecialDetail extends MciHvSpecialList {
    public String FContent;
    public String FVID;
    public String FVideoID;
    /**
     * A primitive boolean, false until set.
     */
    public boolean FIsCollect;

    public List<MciHvImage> LImages;
    public List<MciHvBrandItem> LBrands;

    public String getFVID() {
        return FVID;
    }

    public void setFVID(String FVID) {
        this.FVID = FVID;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public String getFVideoID() {
        return FVideoID;
    }

    public void setFVideoID(String FVideoID) {
        this.FVideoID = FVideoID;
    }

    public boolean isFIsCollect() {
        return FIsCollect;
    }

    public void setFIsCollect(boolean FIsCollect) {
        this.FIsCollect = FIsCollect;
    }

    public List<MciHvImage> getLImages() {
        return LImages;
    }

    public void setLImages(List<MciHvImage> LImages) {
        this.LImages = LImages;
    }

    public List<MciHvBrandItem> getLBrands() {
        return LBrands;
    }

    /**
     * Keeps the caller's list reference. Its items are typed MciHvBrandItem, so fields declared
     * only in MciHvBrandList or MciHvBrandDetail are not reachable through them.
     */
    public void setLBrands(List<MciHvBrandItem> LBrands) {
        this.LBrands = LBrands;
    }
}
