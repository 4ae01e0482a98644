/*
 * Gathers what a booking carries: tenant list, start and end times, hotel and room ids, count,
 * type, remark, booker name and phone, days, amount and number of people. Fields go in through
 * setters and come back through getters with nothing computed in between. So FAmount is not
 * derived here from FDays, FCount or any price, and FDays is not derived from the two times.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

import java.util.List;

public class MciHvHotelOrder {
    // 入住管理人身份证
    private List<MciHvTenantList> LFTenantInfo;
    // 开始时间
    private String FStartTime;
    // 结束时间
    private String FEndTime;
    // 所属酒店编号
    private String FHID;
    // 预约数量
    private int FCount;
    // 预约类型
    private int FType;
    // 预约介绍
    private String FRmark;
    //预约人名字
    private String FBookName;
    //预约人电话
    private String FBookPhone;
    //客房编号
    private String FPID;
    //入住天数
    private int FDays;
    //总计价格
    private float FAmount;
    //入住人
    private int FPeoples;

    /**
     * The elements are MciHvTenantList, not the MciHvTenantInfo that MciHvHotelOrderDetail uses.
     * Java generic lists are invariant, so one class's list cannot go into the other's setter
     * without conversion.
     */
    public List<MciHvTenantList> getLFTenantInfo() {
        return LFTenantInfo;
    }

    public void setLFTenantInfo(List<MciHvTenantList> LFTenantInfo) {
        this.LFTenantInfo = LFTenantInfo;
    }

    /**
     * Both times are plain strings with no parsing, so nothing here checks that the end falls
     * after the start.
     */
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

    public String getFHID() {
        return FHID;
    }

    public void setFHID(String FHID) {
        this.FHID = FHID;
    }

    public int getFCount() {
        return FCount;
    }

    public void setFCount(int FCount) {
        this.FCount = FCount;
    }

    /**
     * FType is an int whose values this class does not interpret.
     */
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

    public String getFPID() {
        return FPID;
    }

    public void setFPID(String FPID) {
        this.FPID = FPID;
    }

    public int getFDays() {
        return FDays;
    }

    public void setFDays(int FDays) {
        this.FDays = FDays;
    }

    public float getFAmount() {
        return FAmount;
    }

    public void setFAmount(float FAmount) {
        this.FAmount = FAmount;
    }

    public int getFPeoples() {
        return FPeoples;
    }

    public void setFPeoples(int FPeoples) {
        this.FPeoples = FPeoples;
    }
}
