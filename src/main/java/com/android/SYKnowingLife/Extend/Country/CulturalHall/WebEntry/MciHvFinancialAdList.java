/*
 * One ad item with a String Id, an image URL and a summary. These are exposed through plain
 * getters and setters with no validation.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

public class MciHvFinancialAdList {
    /**
     * A String here, unlike the int Id in MciHvImage.
     */
    private String Id;
    private String FImageUrl;
    private String FSummary;

    public String getFSummary() {
        return FSummary;
    }

    public void setFSummary(String fSummary) {
        FSummary = fSummary;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFImageUrl() {
        return FImageUrl;
    }

    public void setFImageUrl(String fImageUrl) {
        FImageUrl = fImageUrl;
    }
}
