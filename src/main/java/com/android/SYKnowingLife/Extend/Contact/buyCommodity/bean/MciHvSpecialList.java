/*
 * Adds a display string, an int creator identifier, a creator name and a creation-time string to
 * MciHvSpecialBase, as public fields with pass-through accessors.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

public class MciHvSpecialList extends MciHvSpecialBase {
    public String FVName;
    public int FCreateID;
    public String FCreateName;
    /**
     * Kept as a string with no parsing, so any format the caller supplies is stored unchanged.
     */
    public String FCreateTime;

    public String getFVName() {
        return FVName;
    }

    public void setFVName(String FVName) {
        this.FVName = FVName;
    }

    public int getFCreateID() {
        return FCreateID;
    }

    public void setFCreateID(int FCreateID) {
        this.FCreateID = FCreateID;
    }

    public String getFCreateName() {
        return FCreateName;
    }

    public void setFCreateName(String FCreateName) {
        this.FCreateName = FCreateName;
    }

    public String getFCreateTime() {
        return FCreateTime;
    }

    public void setFCreateTime(String FCreateTime) {
        this.FCreateTime = FCreateTime;
    }
}
