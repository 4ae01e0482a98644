/*
 * Extends the shared application fields with a title, FIID, FIUrl, FOID, address, name, phone, two
 * time values, remark and FCardId. Only the implicit no-argument constructor exists, so every
 * added field starts null, with FOID at 0, and is filled through setters. Compared with
 * MciHvFinancialApplyItems it adds FTitle, FIUrl, FCreateTime and FOTime.
 */
package com.android.SYKnowingLife.Extend.Country.finance.webEntity;

/**
 * 金融申请详情
 * 
 */
public class MciHvFinancialApplyDetail extends MciHvFinancialApplyBase{
	private String FTitle;
	private String FIID;
	private String FIUrl;
	private int FOID;
	private String FAddress;
	private String FName;
	private String FPhone;
	/**
	 * Both time fields are kept as unparsed strings; nothing here checks their format.
	 */
	private String FCreateTime;
	private String FOTime;
	private String FRemark;
	private String FCardId;
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}
	public String getFIID() {
		return FIID;
	}
	public void setFIID(String fIID) {
		FIID = fIID;
	}
	public String getFIUrl() {
		return FIUrl;
	}
	public void setFIUrl(String fIUrl) {
		FIUrl = fIUrl;
	}
	public int getFOID() {
		return FOID;
	}
	public void setFOID(int fOID) {
		FOID = fOID;
	}
	public String getFAddress() {
		return FAddress;
	}
	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFPhone() {
		return FPhone;
	}
	public void setFPhone(String fPhone) {
		FPhone = fPhone;
	}
	public String getFCreateTime() {
		return FCreateTime;
	}
	public void setFCreateTime(String fCreateTime) {
		FCreateTime = fCreateTime;
	}
	public String getFOTime() {
		return FOTime;
	}
	public void setFOTime(String fOTime) {
		FOTime = fOTime;
	}
	public String getFRemark() {
		return FRemark;
	}
	public void setFRemark(String fRemark) {
		FRemark = fRemark;
	}
	public String getFCardId() {
		return FCardId;
	}
	public void setFCardId(String fCardId) {
		FCardId = fCardId;
	}

}
