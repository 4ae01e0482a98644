/*
 * A bean for a listed item's id, name and title image URL, all strings, with plain accessors and
 * no logic. The URL is kept as given and is not checked.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

/**
 * A village product as listed: id, name and title image.
 */
public class MciHvBrandBase {
    private String Id;
    private String FName;
    private String FTitleImgUrl;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFTitleImgUrl() {
        return FTitleImgUrl;
    }

    public void setFTitleImgUrl(String FTitleImgUrl) {
        this.FTitleImgUrl = FTitleImgUrl;
    }
}
