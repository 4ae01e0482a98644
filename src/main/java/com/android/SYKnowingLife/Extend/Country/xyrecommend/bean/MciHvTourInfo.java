/*
 * Detail record of one tour entry that adds an address, a position string, content text and an
 * image list to the summary fields inherited from MciHvTourList, so one object holds both summary
 * and detail data. The short constructor leaves every added field null. The long one forwards
 * eight values to the MciHvTourList constructor and then sets the four added fields. The public
 * fields and their getters and setters refer to the same storage.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.bean;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

public class MciHvTourInfo extends MciHvTourList {
    private static final long serialVersionUID = 1L;

    /**
     * 地址
     */
    public String FAddress;
    /**
     * 地理位置坐标
     */
    public String FPosXY;
    /**
     * 简介
     */
    public String FContent;
    /**
     * 图片
     */
    public List<MciHvImage> FImages;

    /**
     * Leaves the four detail fields null, along with the tag, range name, distance and title-image
     * fields of MciHvTourList.
     */
    public MciHvTourInfo(String id, String fTitle, int fAttentionCount,
                         int fRemarkCount) {
        super(id, fTitle, fAttentionCount, fRemarkCount);
    }
    public String getFAddress() {
        return FAddress;
    }

    public void setFAddress(String fAddress) {
        FAddress = fAddress;
    }

    public MciHvTourInfo(String id, String fTitle, int fAttentionCount,
                         int fRemarkCount, String fTagName, String reRName,
                         String fDistance, String fTitleImg,
                         String fAddress, String fPosXY, String fContent, List<MciHvImage> fImages) {
        super(id, fTitle, fAttentionCount, fRemarkCount, fTagName, reRName, fDistance, fTitleImg);
        FAddress = fAddress;
        FPosXY = fPosXY;
        FContent = fContent;
        // Keeps the caller's list reference, so later changes to that list show through
        // getFImages.
        FImages = fImages;

    }
    public String getFPosXY() {
        return FPosXY;
    }

    public void setFPosXY(String fPosXY) {
        FPosXY = fPosXY;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String fContent) {
        FContent = fContent;
    }

    public List<MciHvImage> getFImages() {
        return FImages;
    }

    public void setFImages(List<MciHvImage> fImages) {
        FImages = fImages;
    }
}
