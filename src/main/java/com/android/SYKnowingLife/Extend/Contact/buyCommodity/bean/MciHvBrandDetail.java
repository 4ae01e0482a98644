/*
 * Adds text, three string identifiers, a collect flag, image and remark lists, and one remark
 * summary object on top of the fields from MciHvBrandList and its parents. All fields are public,
 * so callers may set them directly as well as through the accessors, which only get or set.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

public class MciHvBrandDetail extends MciHvBrandList {
    public String FContent;
    public String FVID;
    public String FVName;
    public String FSID;
    /**
     * A primitive boolean, so it reads false until set and has no separate unset state.
     */
    public boolean FIsCollect;
    public List<MciHvImage> LImages;
    /**
     * Kept apart from RemarkScanItem, which has its own LRemarkItems list; nothing here keeps the
     * two lists in step.
     */
    public List<MciHvRemarkItem> LRemarkItems;
    public MciHvRemarkScanItem RemarkScanItem;

    public String getFContent() {
        return FContent;
    }
    public void setFContent(String fContent) {
        FContent = fContent;
    }
    public String getFVID() {
        return FVID;
    }
    public void setFVID(String fVID) {
        FVID = fVID;
    }
    public String getFVName() {
        return FVName;
    }
    public void setFVName(String fVName) {
        FVName = fVName;
    }
    public String getFSID() {
        return FSID;
    }
    public void setFSID(String fSID) {
        FSID = fSID;
    }
    public boolean isFIsCollect() {
        return FIsCollect;
    }
    public void setFIsCollect(boolean fIsCollect) {
        FIsCollect = fIsCollect;
    }
    public List<MciHvImage> getLImages() {
        return LImages;
    }
    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show through
     * getLImages.
     */
    public void setLImages(List<MciHvImage> lImages) {
        LImages = lImages;
    }
    public List<MciHvRemarkItem> getLRemarkItems() {
        return LRemarkItems;
    }
    public void setLRemarkItems(List<MciHvRemarkItem> lRemarkItems) {
        LRemarkItems = lRemarkItems;
    }
    public MciHvRemarkScanItem getRemarkScanItem() {
        return RemarkScanItem;
    }
    public void setRemarkScanItem(MciHvRemarkScanItem remarkScanItem) {
        RemarkScanItem = remarkScanItem;
    }
}
