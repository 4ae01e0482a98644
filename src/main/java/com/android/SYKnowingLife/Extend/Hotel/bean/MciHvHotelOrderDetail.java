/*
 * Holds the full read view of one hotel order: times, order number, hotel and hall, booker and
 * tenant details, amounts, state, room name and image, payment info, remark count and merchant
 * remark. Every accessor passes its field through unchanged, and no field is computed from
 * another. So related-looking fields such as FAmount and FTotal, or FStart and FInTime, agree only
 * as far as whoever set them made them agree. String fields read null and numeric ones 0 until
 * set.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

import java.util.List;

public class MciHvHotelOrderDetail {
    //开始时间
    private String FStart;
    //结束时间
    private String FEnd;
    //订单编号
    private String FOrderNO;
    //酒店编号
    private String FHID;
    //管理人身份证
    private String FCustodian;
    //预约人手机号
    private String FBookPhone;
    //下单备注
    private String FRemark;
    //价格
    private float FAmount;
    //付款价格
    private float FTotal;
    //订单状态
    private int FState;
    //订单数量
    private int FCount;
    //下单时间
    private String FBookTime;
    //下单人姓名
    private String FBookName;
    //入住人手机号
    private String FTenantPhone;
    //入住人身份证信息
    private List<MciHvTenantInfo> LFTenantInfo;
    //房间类型
    private String ReCName;
    //房间配图
    private String ReCImg;

    //支付方式
    private String RePayType;

    //支付时间
    private String RePayTime;
    //展览馆ID
    private String FVID;
    //展览馆名称
    private String FVName;
    //展览馆地址
    private String FVAddress;
    //展览馆管理人电话
    private String FCustodianPhone;
    //发布时间
    private String FMFixTime;
    //评论次数
    private int FRemarkCount;
    //酒店名称
    private String FTName;
    //入住时间
    private String FInTime;
    //最晚离开时间
    private String FOutTime;
    //商家备注
    private String FMRemark;

    /**
     * FMRemark is distinct from FRemark; each pair of accessors touches only its own field.
     */
    public String getFMRemark() {
        return FMRemark;
    }

    public void setFMRemark(String FMRemark) {
        this.FMRemark = FMRemark;
    }

    public String getFInTime() {
        return FInTime;
    }

    public void setFInTime(String FInTime) {
        this.FInTime = FInTime;
    }

    public String getFOutTime() {
        return FOutTime;
    }

    public void setFOutTime(String FOutTime) {
        this.FOutTime = FOutTime;
    }

    public String getFTName() {
        return FTName;
    }

    public void setFTName(String FTName) {
        this.FTName = FTName;
    }

    /**
     * FContent is declared below these accessors; Java resolves fields regardless of declaration
     * order, so moving the declaration changes nothing.
     */
    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    //推荐语
    private String FContent;

    /**
     * Reads 0 until set; it is not derived from any list in this class.
     */
    public int getFRemarkCount() {
        return FRemarkCount;
    }

    public void setFRemarkCount(int FRemarkCount) {
        this.FRemarkCount = FRemarkCount;
    }

    public String getFVID() {
        return FVID;
    }

    public void setFVID(String FVID) {
        this.FVID = FVID;
    }

    public String getFVName() {
        return FVName;
    }

    public void setFVName(String FVName) {
        this.FVName = FVName;
    }

    public String getFVAddress() {
        return FVAddress;
    }

    public void setFVAddress(String FVAddress) {
        this.FVAddress = FVAddress;
    }

    /**
     * FCustodian and FCustodianPhone are independent strings; setting one leaves the other
     * unchanged.
     */
    public String getFCustodian() {
        return FCustodian;
    }

    public void setFCustodian(String FCustodian) {
        this.FCustodian = FCustodian;
    }

    public String getFMFixTime() {
        return FMFixTime;
    }

    public void setFMFixTime(String FMFixTime) {
        this.FMFixTime = FMFixTime;
    }

    public String getFCustodianPhone() {
        return FCustodianPhone;
    }

    public void setFCustodianPhone(String FCustodianPhone) {
        this.FCustodianPhone = FCustodianPhone;
    }

    /**
     * FStart, FEnd, FInTime, FOutTime, FBookTime, RePayTime and FMFixTime are all raw strings with
     * no parsing or ordering checks.
     */
    public String getFStart() {
        return FStart;
    }

    public void setFStart(String FStart) {
        this.FStart = FStart;
    }

    public String getFEnd() {
        return FEnd;
    }

    public void setFEnd(String FEnd) {
        this.FEnd = FEnd;
    }

    public String getFOrderNO() {
        return FOrderNO;
    }

    public void setFOrderNO(String FOrderNO) {
        this.FOrderNO = FOrderNO;
    }

    public String getFHID() {
        return FHID;
    }

    public void setFHID(String FHID) {
        this.FHID = FHID;
    }

    public String getFRemark() {
        return FRemark;
    }

    public void setFRemark(String FRemark) {
        this.FRemark = FRemark;
    }

    /**
     * FAmount and FTotal are separate floats, each holding about seven significant digits; nothing
     * here subtracts or compares them.
     */
    public float getFAmount() {
        return FAmount;
    }

    public void setFAmount(float FAmount) {
        this.FAmount = FAmount;
    }

    public float getFTotal() {
        return FTotal;
    }

    public void setFTotal(float FTotal) {
        this.FTotal = FTotal;
    }

    /**
     * FState is an int whose values are not interpreted here; the FRState int belongs to
     * MciHvHotelOrderItemModel, not to this class.
     */
    public int getFState() {
        return FState;
    }

    public void setFState(int FState) {
        this.FState = FState;
    }

    /**
     * The Re-prefixed fields use the same plain accessors as the F fields. The ReCName and ReCImg
     * setters assign without this. because their lower-case parameter names do not shadow the
     * fields.
     */
    public String getReCName() {
        return ReCName;
    }

    public void setReCName(String reCName) {
        ReCName = reCName;
    }

    public String getReCImg() {
        return ReCImg;
    }

    public void setReCImg(String reCImg) {
        ReCImg = reCImg;
    }

    public int getFCount() {
        return FCount;
    }

    public void setFCount(int FCount) {
        this.FCount = FCount;
    }

    public String getRePayType() {
        return RePayType;
    }

    public void setRePayType(String RePayType) {
        this.RePayType = RePayType;
    }

    public String getRePayTime() {
        return RePayTime;
    }

    public void setRePayTime(String RePayTime) {
        this.RePayTime = RePayTime;
    }

    public String getFBookTime() {
        return FBookTime;
    }

    public void setFBookTime(String FBookTime) {
        this.FBookTime = FBookTime;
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

    /**
     * The elements are MciHvTenantInfo, unlike MciHvHotelOrder, which uses MciHvTenantList; the
     * setter keeps the caller's list, so later edits to it show here.
     */
    public List<MciHvTenantInfo> getLFTenantInfo() {
        return LFTenantInfo;
    }

    public void setLFTenantInfo(List<MciHvTenantInfo> LFTenantInfo) {
        this.LFTenantInfo = LFTenantInfo;
    }

    public String getFTenantPhone() {
        return FTenantPhone;
    }

    public void setFTenantPhone(String FTenantPhone) {
        this.FTenantPhone = FTenantPhone;
    }
}
