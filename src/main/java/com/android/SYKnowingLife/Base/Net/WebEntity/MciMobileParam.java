/*
 * Holds the app version, device model, serial number and system version that go into the
 * MobileParam request header.
 */
package com.android.SYKnowingLife.Base.Net.WebEntity;

/**
 * Device facts, sent as Base64 JSON in the MobileParam header.
 */
public class MciMobileParam {

	private String FAppVer;

	public void setFAppVer(String FAppVer) {
		this.FAppVer = FAppVer;
	}

	private String FModel;

	public void setFModel(String FModel) {
		this.FModel = FModel;
	}

	private String FSerialNo;

	public void setFSerialNo(String FSerialNo) {
		this.FSerialNo = FSerialNo;
	}

	/**
	 * Only the serial and system version can be read back; the other two are set only.
	 */
	public String getFSerialNo() {
		return this.FSerialNo;
	}

	private String FSysVer;

	public void setFSysVer(String FSysVer) {
		this.FSysVer = FSysVer;
	}

	public String getFSysVer() {
		return this.FSysVer;
	}

}
