/*
 * Extends MciHvBasicPost with FAID, start and end time strings and three int type or state fields.
 * It inherits Serializable from the base, so any field added here must be serializable too.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * description：文化礼堂基础类
 */
public class MciHvCulturalHallBody extends MciHvBasicPost{


    private String FAID;
    /**
     * The times are stored as raw Strings. Nothing here parses them or checks that the start comes
     * before the end.
     */
    private String FStartTime;
    private String FEndTime;
    /**
     * FShowType, FActiveType and FActiveState default to 0. They are separate from the FType and
     * FState inherited from the base.
     */
    private int FShowType;
    private int FActiveType;
    private int FActiveState;

    public String getFAID() {
        return FAID;
    }

    public void setFAID(String FAID) {
        this.FAID = FAID;
    }

    public String getFStartTime() {
        return FStartTime;
    }

    public void setFStartTime(String FStartTime) {
        this.FStartTime = FStartTime;
    }

    public String getFEndTime() {
        return FEndTime;
    }

    public void setFEndTime(String FEndTime) {
        this.FEndTime = FEndTime;
    }

    public int getFShowType() {
        return FShowType;
    }

    public void setFShowType(int FShowType) {
        this.FShowType = FShowType;
    }

    public int getFActiveType() {
        return FActiveType;
    }

    public void setFActiveType(int FActiveType) {
        this.FActiveType = FActiveType;
    }

    public int getFActiveState() {
        return FActiveState;
    }

    public void setFActiveState(int FActiveState) {
        this.FActiveState = FActiveState;
    }
}
