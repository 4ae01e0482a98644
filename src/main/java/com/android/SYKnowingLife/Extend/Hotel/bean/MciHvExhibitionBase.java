/*
 * Carries the summary fields of one exhibition hall (id, title, title image URL and collection
 * count), each stored and returned as given by simple accessors.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHvExhibitionBase {
    //展览馆ID
    private String Id;
    //展览馆标题
    private String FTitle;
    //展览馆背景
    private String FTitleImgUrl;
    //展览馆被收藏次数
    private int FCollections;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String fTitle) {
        FTitle = fTitle;
    }

    public String getFTitleImgUrl() {
        return FTitleImgUrl;
    }

    public void setFTitleImgUrl(String _FTitleImgUrl) {
        FTitleImgUrl = _FTitleImgUrl;
    }

    /**
     * Returns 0 until the setter runs, since the field has no initializer; nothing in this class
     * changes the count when a collection is made.
     */
    public int getFCollections() {
        return FCollections;
    }

    public void setFCollections(int fCollections) {
        FCollections = fCollections;
    }
}
