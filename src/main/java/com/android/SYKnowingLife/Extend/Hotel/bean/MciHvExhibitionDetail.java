/*
 * Extends the exhibition list type with the detail of one hall: HTML content, a hotel count, a
 * video id, the user's collect flag, a hall id, and lists of images and hotels. The accessors
 * store and return values as given. The two list setters keep the caller's list reference, so
 * later edits to that list show through the getters.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

public class MciHvExhibitionDetail extends MciHvHvExhibitionList {
    
    //展览馆详细内容Html
    private String FContent;
    //酒店数量
    private int FHotelCount;
    //展览馆详细的视频，如果没有视频，传“”
    private String FVideoID;
    //判断用户是否收藏过此展览馆，如果收藏过，此项为true
    private boolean FIsCollect;
    //展览馆ID
    private String FVID;
    //展览馆中酒店包含的图片
    private List<MciHvImage> LImages;
    //展览馆中酒店
    private List<MciHvHotelItem> LHotels;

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

    /**
     * Held apart from LHotels, so it can differ from getLHotels().size(); nothing here keeps the
     * two in step.
     */
    public int getFHotelCount() {
        return FHotelCount;
    }

    public void setFHotelCount(int FHotelCount) {
        this.FHotelCount = FHotelCount;
    }

    public List<MciHvImage> getLImages() {
        return LImages;
    }

    public void setLImages(List<MciHvImage> LImages) {
        this.LImages = LImages;
    }

    public List<MciHvHotelItem> getLHotels() {
        return LHotels;
    }

    public void setLHotels(List<MciHvHotelItem> LHotels) {
        this.LHotels = LHotels;
    }
}
