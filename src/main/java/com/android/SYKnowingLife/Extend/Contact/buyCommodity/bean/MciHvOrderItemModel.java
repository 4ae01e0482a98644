/*
 * Holds a short order record: a float amount, an int state code and five strings, each private
 * behind a getter and setter that only copy the value. No field has an initializer, so placing
 * declarations on both sides of the FGID accessors changes nothing.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

public class MciHvOrderItemModel {
    private float FAmount;
    /**
     * Starts at 0 until set; no codes are defined here.
     */
    private int FState;
    private String FGID;

    public String getFGID() {
        return FGID;
    }

    public void setFGID(String FGID) {
        this.FGID = FGID;
    }

    private String ReCName;
    private String ReCImg;
    private String FOrderNO;
    private String FOID;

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
}
