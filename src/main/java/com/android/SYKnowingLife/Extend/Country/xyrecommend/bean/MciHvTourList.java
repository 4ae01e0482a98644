/*
 * Summary record of one tour entry, which RecommendMainFragment deserializes from the
 * GetHvTourList response as a List of this type. The id, title and attention and remark counts go
 * to the MciHvBasic constructor. The tag name, range name, distance and title image are kept here
 * as strings. The fields are public and are also exposed through getters and setters.
 */
package com.android.SYKnowingLife.Extend.Country.xyrecommend.bean;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvBasic;

import java.io.Serializable;

public class MciHvTourList extends MciHvBasic implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * 标签
     */
    public String FTagName;

    public String getFTagName() {
        return FTagName;
    }

    public void setFTagName(String FTagName) {
        this.FTagName = FTagName;
    }

    /**
     * Sets the four local fields only after the base constructor has taken the shared values.
     */
    public MciHvTourList(String id, String fTitle, int fAttentionCount,
                         int fRemarkCount, String fTagName, String reRName,
                         String fDistance, String fTitleImg) {
        super(id, fTitle, fAttentionCount, fRemarkCount);
        FTagName = fTagName;
        ReRName = reRName;
        FDistance = fDistance;
        FTitleImg = fTitleImg;
    }

    /**
     * Leaves the tag, range name, distance and title image null; the short MciHvTourInfo
     * constructor calls this one.
     */
    public MciHvTourList(String id, String fTitle, int fAttentionCount,
                         int fRemarkCount) {
        super(id, fTitle, fAttentionCount, fRemarkCount);
    }

    /**
     * 关注范围
     */
    public String ReRName;
    /**
     * 距离
     */
    public String FDistance;
    /**
     * 图片
     */
    public String FTitleImg;

    public String getReRName() {
        return ReRName;
    }

    public void setReRName(String reRName) {
        ReRName = reRName;
    }

    public String getFDistance() {
        return FDistance;
    }

    public void setFDistance(String fDistance) {
        FDistance = fDistance;
    }

    public String getFTitleImg() {
        return FTitleImg;
    }

    public void setFTitleImg(String fTitleImg) {
        FTitleImg = fTitleImg;
    }
}
