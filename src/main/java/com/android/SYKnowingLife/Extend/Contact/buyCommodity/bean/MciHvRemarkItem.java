/*
 * Holds one remark entry: string identifiers, text, an int score, a time string, an int FUID, a
 * user name, a head-image URL string and a list of strings. All ten fields are public and can be
 * set directly; the accessors only get or set and add no checks.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

import java.util.List;

public class MciHvRemarkItem {
    public String FBID;
    public String FName;
    public String FSRID;
    public String FRemarkContent;
    /**
     * An int, so a fractional score cannot be stored here, while MciHvRemarkScanItem keeps its
     * score as double.
     */
    public int FRemarkScore;
    /**
     * A plain string; sorting entries by it compares text, not time.
     */
    public String FRemarkTime;
    public int FUID;
    public String FUserName;
    public String FHeadUrl;
    /**
     * A list of strings, unlike the MciHvImage lists in the detail classes, and nothing checks
     * their form.
     */
    public List<String> LImages;

    public String getFSRID() {
        return FSRID;
    }

    public void setFSRID(String FSRID) {
        this.FSRID = FSRID;
    }

    public String getFRemarkContent() {
        return FRemarkContent;
    }

    public void setFRemarkContent(String FRemarkContent) {
        this.FRemarkContent = FRemarkContent;
    }

    public int getFRemarkScore() {
        return FRemarkScore;
    }

    public void setFRemarkScore(int FRemarkScore) {
        this.FRemarkScore = FRemarkScore;
    }

    public String getFRemarkTime() {
        return FRemarkTime;
    }

    public void setFRemarkTime(String FRemarkTime) {
        this.FRemarkTime = FRemarkTime;
    }

    public int getFUID() {
        return FUID;
    }

    public void setFUID(int FUID) {
        this.FUID = FUID;
    }

    public String getFUserName() {
        return FUserName;
    }

    public void setFUserName(String FUserName) {
        this.FUserName = FUserName;
    }

    public String getFHeadUrl() {
        return FHeadUrl;
    }

    public void setFHeadUrl(String FHeadUrl) {
        this.FHeadUrl = FHeadUrl;
    }

    public List<String> getLImages() {
        return LImages;
    }

    public void setLImages(List<String> LImages) {
        this.LImages = LImages;
    }

    public String getFBID() {
        return FBID;
    }

    public void setFBID(String FBID) {
        this.FBID = FBID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }
}
