/*
 * Detail model that extends MciHvRichQuickList. It adds a publish time, content and an FImages
 * list on top of the list fields and the MciHvBasic fields.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

/**
 * description：微客百科详情
 */
public class MciHvRichQuickInfo extends MciHvRichQuickList{

    private String FPubTime;

    private String FContent;
    private List<MciHvImage> FImages;

    public String getFPubTime() {
        return FPubTime;
    }

    public void setFPubTime(String FPubTime) {
        this.FPubTime = FPubTime;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }
    public List<MciHvImage> getFImages() {
        return FImages;
    }
    public void setFImages(List<MciHvImage> fImages) {
        FImages = fImages;
    }

    /**
     * Sets only this class's three fields. The implicit super() runs the no-argument parent
     * constructor, so the inherited tag, source, show type, title image, Id, title and counts keep
     * their defaults.
     */
    public MciHvRichQuickInfo(String FPubTime, String FContent, List<MciHvImage> fImages){
        this.FPubTime = FPubTime;
        this.FContent = FContent;
        FImages = fImages;
    }
    public MciHvRichQuickInfo(){

    }

}
