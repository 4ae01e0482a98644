/*
 * Base for post bodies, holding a region code, title, content, type and state ints, FRID and
 * ReRName, all mutable through plain accessors. It implements Serializable, so it and its
 * subclasses MciHvCulturalHallBody and MciHvSceneryBody can go through Java serialization as long
 * as every field a subclass adds is serializable too.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import java.io.Serializable;

/**
 * description：继承性基类
 */
public class MciHvBasicPost implements Serializable {
    private String FSCode;
    private String FTitle;
    private String FContent;
    /**
     * FType and FState are ints defaulting to 0. Nothing here limits them to any set of values.
     */
    private int FType;
    private int FState;
    private String FRID;
    private String ReRName;

    public String getFSCode() {
        return FSCode;
    }

    public void setFSCode(String FSCode) {
        this.FSCode = FSCode;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public int getFType() {
        return FType;
    }

    public void setFType(int FType) {
        this.FType = FType;
    }

    public int getFState() {
        return FState;
    }

    public void setFState(int FState) {
        this.FState = FState;
    }

    public String getFRID() {
        return FRID;
    }

    public void setFRID(String FRID) {
        this.FRID = FRID;
    }

    public String getReRName() {
        return ReRName;
    }

    public void setReRName(String reRName) {
        ReRName = reRName;
    }
}
