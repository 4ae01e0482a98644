/*
 * Models one address-book entry as a mutable bean. It holds FAID, FRID, the address text, a
 * default flag and the attached ReRName, each with a getter and setter and no checks.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * description：用户地址本实体类
 */
public class MciHvAddress {
    private String FAID;
    /**
     * MciHvBasicPost carries the same FRID and ReRName pair.
     */
    private String FRID;
    private String FAddress;
    /**
     * A primitive boolean whose getter is isFIsDefault, so it reads false when it was never set.
     */
    private boolean FIsDefault;

    public String getFAID() {
        return FAID;
    }

    public void setFAID(String FAID) {
        this.FAID = FAID;
    }

    public String getFRID() {
        return FRID;
    }

    public void setFRID(String FRID) {
        this.FRID = FRID;
    }

    public String getFAddress() {
        return FAddress;
    }

    public void setFAddress(String FAddress) {
        this.FAddress = FAddress;
    }

    public boolean isFIsDefault() {
        return FIsDefault;
    }

    public void setFIsDefault(boolean FIsDefault) {
        this.FIsDefault = FIsDefault;
    }

    public String getReRName() {
        return ReRName;
    }

    public void setReRName(String reRName) {
        ReRName = reRName;
    }

    private String ReRName; //附属字段):关联局部区域名
}
