/*
 * Serializable holder for one column of a site: its id, name, type and order number, whether
 * mobile publishing is open, and the code of the site it belongs to.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;

// 站点栏目
public class MciMediaSiteColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean FIsOpenMobi; // 是否允许手机发布
	private String FName; // 栏目名称
	private int FOrderNo; // 序号
	private String FSCID; // 栏目ID
	private int FType; // 栏目类型
	/**
	 * Matches the FSCode of the owning MciMediaSiteBase.
	 */
	private String FSCode; // 站点代码

	public boolean getFIsOpenMobi() {
		return FIsOpenMobi;
	}

	public void setFIsOpenMobi(boolean fIsOpenMobi) {
		FIsOpenMobi = fIsOpenMobi;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}

	public String getFSCID() {
		return FSCID;
	}

	public void setFSCID(String fSCID) {
		FSCID = fSCID;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int fType) {
		FType = fType;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

}
