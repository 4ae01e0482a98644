/*
 * Holds one order's values: identifiers, amount, state code, count, payment strings and booking,
 * receiver, address, merchant and operator strings, all private behind pass-through accessors. The
 * empty constructor leaves every field at its default. The long constructor fills eighteen fields
 * in parameter order but never assigns FGID or FRemark, so only their setters can set those two.
 * No value is parsed or checked, and time values are plain strings.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

public class MciHvOrderDetail {



	private String FGID;
    private String FOrderNO;
    private String FRemark;
    /**
     * A binary float, so a sum of several amounts can drift from the exact decimal total.
     */
    private float FAmount;
    /**
     * A plain int with no named constants here; a fresh instance reads 0.
     */
    private int FState;
    private String ReCName;
    private String ReCImg;
    private int FCount;
    /**
     * Kept as a string, unlike the int FPayType in MciHvPaymentRecord; this class does no
     * conversion between the two.
     */
    private String RePayType;
    private String RePayTime;


    /**
     * Time values in this block are opaque strings; nothing here parses or compares them.
     */
    private String FBookTime;
    private String FBookName;
    private String FBookPhone;
    private String FReceverName;
    private String FReceverPhone;
    private String FAddress;
    private String FMerchantName;
    private String FMConfirmTime;
    private String FOperatorName;
    private String FOperatorTime;


    public String getFGID() {
		return FGID;
	}

	/**
	 * After construction this setter is the only way to give FGID a value, because neither
	 * constructor assigns it.
	 */
	public void setFGID(String fGID) {
		FGID = fGID;
	}

	public String getFRemark() {
		return FRemark;
	}

	public void setFRemark(String fRemark) {
		FRemark = fRemark;
	}

	/**
	 * Lets code create an instance first and fill it through setters; every string starts null and
	 * every number zero.
	 */
	public MciHvOrderDetail() {
    }

    /**
     * Fifteen of the eighteen parameters are strings, so swapping two neighbouring arguments still
     * compiles and silently stores values in the wrong fields. Example: new MciHvOrderDetail("A1",
     * 5.0f, 2, ...) gives getFOrderNO() "A1", getFAmount() 5.0 and getFState() 2, while getFGID()
     * stays null.
     */
    public MciHvOrderDetail(String FOrderNO, float FAmount, int FState, String reCName, String reCImg, int FCount, String rePayType, String rePayTime, String FBookTime, String FBookName, String FBookPhone, String FReceverName, String FReceverPhone, String FAddress, String FMerchantName, String FMConfirmTime, String FOperatorName, String FOperatorTime) {
        this.FOrderNO = FOrderNO;
        this.FAmount = FAmount;
        this.FState = FState;
        // These parameter names start lower-case and differ from the fields, so no this prefix is
        // needed; the upper-case parameters share their field's name and need it.
        ReCName = reCName;
        ReCImg = reCImg;
        this.FCount = FCount;
        RePayType = rePayType;
        RePayTime = rePayTime;
        this.FBookTime = FBookTime;
        this.FBookName = FBookName;
        this.FBookPhone = FBookPhone;
        this.FReceverName = FReceverName;
        this.FReceverPhone = FReceverPhone;
        this.FAddress = FAddress;
        this.FMerchantName = FMerchantName;
        this.FMConfirmTime = FMConfirmTime;
        this.FOperatorName = FOperatorName;
        this.FOperatorTime = FOperatorTime;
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

    public void setRePayType(String rePayType) {
        RePayType = rePayType;
    }

    public String getRePayTime() {
        return RePayTime;
    }

    public void setRePayTime(String rePayTime) {
        RePayTime = rePayTime;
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

    public String getFReceverName() {
        return FReceverName;
    }

    public void setFReceverName(String FReceverName) {
        this.FReceverName = FReceverName;
    }

    public String getFReceverPhone() {
        return FReceverPhone;
    }

    public void setFReceverPhone(String FReceverPhone) {
        this.FReceverPhone = FReceverPhone;
    }

    public String getFAddress() {
        return FAddress;
    }

    public void setFAddress(String FAddress) {
        this.FAddress = FAddress;
    }

    public String getFMerchantName() {
        return FMerchantName;
    }

    public void setFMerchantName(String FMerchantName) {
        this.FMerchantName = FMerchantName;
    }

    public String getFMConfirmTime() {
        return FMConfirmTime;
    }

    public void setFMConfirmTime(String FMConfirmTime) {
        this.FMConfirmTime = FMConfirmTime;
    }

    public String getFOperatorName() {
        return FOperatorName;
    }

    public void setFOperatorName(String FOperatorName) {
        this.FOperatorName = FOperatorName;
    }

    public String getFOperatorTime() {
        return FOperatorTime;
    }

    public void setFOperatorTime(String FOperatorTime) {
        this.FOperatorTime = FOperatorTime;
    }
}
