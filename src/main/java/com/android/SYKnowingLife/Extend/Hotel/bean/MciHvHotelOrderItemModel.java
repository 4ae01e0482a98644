/*
 * Holds one order as the element type of the order list in MciHvHotelOrderScanItems. It has times,
 * count, order id and number, hotel id, room name and image, state, an FRState int, amount, and
 * hall and hotel names. Compared with MciHvHotelOrderItem it adds FRState, FHID, FAmount, FTName
 * and ReCImg. The accessors store and return values unchanged.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHvHotelOrderItemModel {
    //	开始时间
    private String FStart;
    //	结束时间
    private String FEnd;
    //		预约数量
    private int FCount;
    // 订单编号
    private String FOID;
    //	售后返回标识
    private int FRState;
    /**
     * FOrderNO and FHID are plain strings with no link to FOID or to any hotel object.
     */
    private String FOrderNO;
    private String FHID;
    //房间名称
    private String ReCName;
    // 订单状态
    private int FState;
    // 订单金额
    private float FAmount;
    // 酒店管理展览馆
    private String FVName;
    // 酒店名称
    private String FTName;
    //房间配图
    private String ReCImg;

    public String getFTName() {
        return FTName;
    }

    public void setFTName(String FTName) {
        this.FTName = FTName;
    }

    public String getFVName() {
        return FVName;
    }

    public void setFVName(String FVName) {
        this.FVName = FVName;
    }

    /**
     * FRState is separate from FState: both are ints that read 0 until set, and neither setter
     * touches the other.
     */
    public int getFRState() {
        return FRState;
    }

    public void setFRState(int FRState) {
        this.FRState = FRState;
    }

    public String getFHID() {
        return FHID;
    }

    public void setFHID(String FHID) {
        this.FHID = FHID;
    }

    public String getReCName() {
        return ReCName;
    }

    public void setReCName(String reCName) {
        ReCName = reCName;
    }

    public String getFOID() {
        return FOID;
    }

    public void setFOID(String FOID) {
        this.FOID = FOID;
    }

    public String getFOrderNO() {
        return FOrderNO;
    }

    public void setFOrderNO(String FOrderNO) {
        this.FOrderNO = FOrderNO;
    }

    /**
     * FAmount is a float with about seven significant digits, and it is not computed here from
     * FCount or the dates.
     */
    public float getFAmount() {
        return FAmount;
    }

    public void setFAmount(float FAmount) {
        this.FAmount = FAmount;
    }

    public int getFState() {
        return FState;
    }

    public void setFState(int FState) {
        this.FState = FState;
    }

    public String getReCImg() {
        return ReCImg;
    }

    public void setReCImg(String reCImg) {
        ReCImg = reCImg;
    }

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

    public int getFCount() {
        return FCount;
    }

    public void setFCount(int FCount) {
        this.FCount = FCount;
    }
}
