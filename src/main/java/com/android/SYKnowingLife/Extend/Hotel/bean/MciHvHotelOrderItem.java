/*
 * Holds one order row for a list: order id and number, room name, state, start and end, count and
 * a name string. Each accessor stores and returns its field unchanged.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHvHotelOrderItem {
    // 订单编号
    private String FOID;
    /**
     * FOrderNO is kept apart from FOID; the two are set independently, and nothing here ties one
     * to the other.
     */
    private String FOrderNO;
    // 房间名称
    private String ReCName;
    // 订单状态
    private int FState;
    //	开始时间
    private String FStart;
    //	结束时间
    private String FEnd;
    //		预约数量
    private int FCount;
    //所有酒店的名字
    private String FVName;

    public String getFVName() {
        return FVName;
    }

    public void setFVName(String FVName) {
        this.FVName = FVName;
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

    public String getReCName() {
        return ReCName;
    }

    public void setReCName(String reCName) {
        ReCName = reCName;
    }

    /**
     * The state is an int that reads 0 until set, and this class does no mapping of its values.
     */
    public int getFState() {
        return FState;
    }

    public void setFState(int FState) {
        this.FState = FState;
    }
}
