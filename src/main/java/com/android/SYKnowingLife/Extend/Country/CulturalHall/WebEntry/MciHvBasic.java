/*
 * Base entity for list items, holding an Id, a title, attention and remark counts and an
 * IsAttented int. MciHvCommodityList and MciHvRichQuickList extend it and add their own fields.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * description：基础字段实体类
 */
public class MciHvBasic {
    private String Id;
    private String FTitle;
    private int FAttentionCount;
    private  int FRemarkCount;
    /**
     * An int, not a boolean. The four-argument constructor does not set it, so it stays 0 until
     * setIsAttented is called.
     */
    private int IsAttented;

    /**
     * Leaves the Strings null and the counts 0. The subclasses' constructors call this one
     * implicitly, so it must stay.
     */
    public MciHvBasic() {
    }

    /**
     * Fills four fields only. Call setIsAttented afterwards if that value matters.
     */
    public MciHvBasic(String id, String fTitle, int fAttentionCount, int fRemarkCount) {
        Id = id;
        FTitle = fTitle;
        FAttentionCount = fAttentionCount;
        FRemarkCount = fRemarkCount;
    }

    public int getIsAttented() {
        return IsAttented;
    }

    public void setIsAttented(int isAttented) {
        IsAttented = isAttented;
    }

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

    public int getFAttentionCount() {
        return FAttentionCount;
    }

    public void setFAttentionCount(int fttentionCount) {
        FAttentionCount = fttentionCount;
    }

    public int getFRemarkCount() {
        return FRemarkCount;
    }

    public void setFRemarkCount(int fRemarkCount) {
        FRemarkCount = fRemarkCount;
    }
}
