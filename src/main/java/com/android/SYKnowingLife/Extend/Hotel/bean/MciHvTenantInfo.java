/*
 * Data holder that extends MciHvTenantBase with an id string, int codes for sex and card type, a
 * card number, and a selection flag; the setters store values unchanged.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHvTenantInfo extends MciHvTenantBase{
	private String FUID;
	private int FSex;
	private String FCardNo;
	private int FCardType;
	/**
	 * Starts false on every new instance and uses isSelect()/setSelect() rather than get/set
	 * names.
	 */
	private boolean isSelect = false;

	public String getFUID() {
		return FUID;
	}

	public void setFUID(String fUID) {
		FUID = fUID;
	}

	public int getFSex() {
		return FSex;
	}

	public void setFSex(int fSex) {
		FSex = fSex;
	}

	public String getFCardNo() {
		return FCardNo;
	}

	public void setFCardNo(String fCardNo) {
		FCardNo = fCardNo;
	}

	public int getFCardType() {
		return FCardType;
	}

	public void setFCardType(int fCardType) {
		FCardType = fCardType;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
