/*
 * Shared base of title, summary, ReRName and address for MciHvFinancialInfo and
 * MciHvFinancialList. It adds no logic beyond accessors.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

public class MciHvFinancialBase {
    private String FTitle;
    private String FSummary;
    /**
     * Both subclasses inherit these fields, so a change here changes the detail model and the list
     * model together.
     */
    private String ReRName;
    private String FAddress;


    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String fTitle) {
        FTitle = fTitle;
    }

    public String getFSummary() {
        return FSummary;
    }

    public void setFSummary(String fSummary) {
        FSummary = fSummary;
    }

    public String getReRName() {
        return ReRName;
    }

    public void setReRName(String reRName) {
        ReRName = reRName;
    }

    public String getFAddress() {
        return FAddress;
    }

    public void setFAddress(String fAddress) {
        FAddress = fAddress;
    }


}
