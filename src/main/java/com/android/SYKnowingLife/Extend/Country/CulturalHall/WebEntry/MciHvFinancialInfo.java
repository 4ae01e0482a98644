/*
 * Detail model that builds on MciHvFinancialBase. It adds FDDName, FIName, publish time, content,
 * FVision, contact and an image list to the inherited title, summary, ReRName and address.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

public class MciHvFinancialInfo extends MciHvFinancialBase {
    private String FDDName;

    private String FIName;

    /**
     * The publish time is kept as a raw String, and nothing here parses it.
     */
    private String FPubTime;
    private String FContent;
    private String FVision;
    private String FContact;
    /**
     * Stays null until setImages runs. The setter stores the list passed in and the getter returns
     * that same reference, so a caller that edits the list changes this object.
     */
    private List<MciHvImage> Images;

    public String getFDDName() {
        return FDDName;
    }

    public String getFIName() {
        return FIName;
    }

    public void setFIName(String FIName) {
        this.FIName = FIName;
    }

    public String getFPubTime() {
        return FPubTime;
    }

    public void setFPubTime(String FPubTime) {
        this.FPubTime = FPubTime;
    }

    public void setFDDName(String FDDName) {
        this.FDDName = FDDName;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String fContent) {
        FContent = fContent;
    }

    public String getFVision() {
        return FVision;
    }

    public void setFVision(String fVision) {
        FVision = fVision;
    }

    public String getFContact() {
        return FContact;
    }

    public void setFContact(String fContact) {
        FContact = fContact;
    }

    public List<MciHvImage> getImages() {
        return Images;
    }

    public void setImages(List<MciHvImage> images) {
        Images = images;
    }
}
