/*
 * Finance application entry that adds FIID, FOID, address, name, phone, remark and FCardId to the
 * shared base fields, and can only be created through its seven-argument constructor.
 */
package com.android.SYKnowingLife.Extend.Country.finance.webEntity;

/**
 * 金融
 *
 */
public class MciHvFinancialApplyItems extends MciHvFinancialApplyBase{
	
	private String FIID;
	private int FOID;
	private String FAddress;
	private String FName;
	private String FPhone;
	private String FRemark;
	private String FCardId;
	public String getFIID() {
		return FIID;
	}
	public void setFIID(String fIID) {
		FIID = fIID;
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
	/**
	 * Passes the amount to the base constructor and copies the six string arguments; FOID is not a
	 * parameter and stays 0 until setFOID, and FIName, Id, FUID and FState keep their defaults.
	 */
	public MciHvFinancialApplyItems(Double famount, String fIID,
			String fAddress, String fName, String fPhone,
			String fRemark ,String fCardId) {
		super(famount);
		FIID = fIID;
		FAddress = fAddress;
		FName = fName;
		FPhone = fPhone;
		FRemark = fRemark;
		FCardId = fCardId;
	}
	
	
}
