/*
 * Header image entry that pairs an Id and title with one MciHvImage holding the image details. The
 * three-argument constructor sets all three fields, and the empty one leaves them null.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * description：头部图片
 */
public class MciRichTopImg {
    private String Id;
    private String FTitle;
    private MciHvImage HvImage;//存头部需要图片的相关信息,例如:url还有图片的样式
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
    public MciHvImage getHvImage() {
        return HvImage;
    }
    public void setHvImage(MciHvImage hvImage) {
        HvImage = hvImage;
    }

    /**
     * Keeps the MciHvImage reference it receives. Later changes to that image object show through
     * getHvImage.
     */
    public MciRichTopImg(String Id, String FTitle, MciHvImage HvImage){
        this.Id = Id;
        this.FTitle = FTitle;
        this.HvImage = HvImage;
    }

    public MciRichTopImg(){
    }
}
