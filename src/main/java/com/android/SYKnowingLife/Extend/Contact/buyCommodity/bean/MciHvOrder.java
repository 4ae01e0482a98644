/*
 * Holds seven private values: two string identifiers, an int count, an int type code, a free-text
 * string and two booking strings. Each has a getter and setter with no checks. A new instance has
 * null strings and zero in both ints until the setters run.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

public class MciHvOrder {
    private String FAID;
    private String FBID;
    private int FCount;
    private int FType;
    private String FRmark;
    private String FBookName;
    private String FBookPhone;

    public String getFAID() {
        return FAID;
    }

    public void setFAID(String FAID) {
        this.FAID = FAID;
    }

    public String getFBID() {
        return FBID;
    }

    public void setFBID(String FBID) {
        this.FBID = FBID;
    }

    public int getFCount() {
        return FCount;
    }

    /**
     * No range check, so zero or negative counts are stored unchanged.
     */
    public void setFCount(int FCount) {
        this.FCount = FCount;
    }

    public int getFType() {
        return FType;
    }

    public void setFType(int FType) {
        this.FType = FType;
    }

    public String getFRmark() {
        return FRmark;
    }

    public void setFRmark(String FRmark) {
        this.FRmark = FRmark;
    }

    public String getFBookName() {
        return FBookName;
    }

    public void setFBookName(String FBookName) {
        this.FBookName = FBookName;
    }

    public String getFBookPhone() {
        return FBookPhone;
    }

    public void setFBookPhone(String FBookPhone) {
        this.FBookPhone = FBookPhone;
    }
}
