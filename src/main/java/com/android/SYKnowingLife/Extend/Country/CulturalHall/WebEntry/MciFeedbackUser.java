/*
 * Carries a feedback user's numeric FUID, user name and FHeadURL as a mutable bean.
 * MciWsOnlineFeedback holds one of these.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

public class MciFeedbackUser {
    /**
     * An int here, unlike the String FUID in HvCustomTags.
     */
    private int FUID;
    private String FUserName;

    public int getFUID() {
        return FUID;
    }
    public void setFUID(int fUID) {
        FUID = fUID;
    }
    public String getFUserName() {
        return FUserName;
    }
    public void setFUserName(String fUserName) {
        FUserName = fUserName;
    }

    public String getFHeadURL() {
        return FHeadURL;
    }

    public void setFHeadURL(String FHeadURL) {
        this.FHeadURL = FHeadURL;
    }

    private String FHeadURL;

}
