/*
 * Holds one equipment entry as four private fields: a name, a picture URL, a count and a main
 * marker, with paired accessors that store and return values unchanged.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHvEquipment {
    private String FEName;
    private String FPUrl;
    private int FECount;
    /**
     * Kept as an int rather than a boolean, so the setter passes any number through and callers
     * decide which values count as main.
     */
    private int FIsMain;

    public String getFEName() {
        return FEName;
    }

    public void setFEName(String FEName) {
        this.FEName = FEName;
    }

    public String getFPUrl() {
        return FPUrl;
    }

    public void setFPUrl(String FPUrl) {
        this.FPUrl = FPUrl;
    }

    public int getFECount() {
        return FECount;
    }

    public void setFECount(int FECount) {
        this.FECount = FECount;
    }


    public int getFIsMain() {
        return FIsMain;
    }

    public void setFIsMain(int fIsMain) {
        FIsMain = fIsMain;
    }
}
