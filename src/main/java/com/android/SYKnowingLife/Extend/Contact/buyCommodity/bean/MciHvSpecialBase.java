/*
 * Holds a string Id, a title, a title-image URL string and an int count as public fields with
 * pass-through accessors; MciHvSpecialList and, through it, MciHvSpecialDetail inherit them.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

public class MciHvSpecialBase {
    public String Id;
    public String FTitle;
    public String FTitleImgUrl;

    /**
     * Starts at 0 and is not tied to any list size here.
     */
    public int FCollections;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFTitleImgUrl() {
        return FTitleImgUrl;
    }

    public void setFTitleImgUrl(String FTitleImgUrl) {
        this.FTitleImgUrl = FTitleImgUrl;
    }

    public int getFCollections() {
        return FCollections;
    }

    public void setFCollections(int FCollections) {
        this.FCollections = FCollections;
    }
}
