/*
 * Records one user's request to join a site, as listed in MciSiteJoinAudit.LJoinUsers. It
 * implements Serializable, so every instance field belongs to its serialized form, including
 * OpType and FHeadURL, which are declared among the accessors.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import java.io.Serializable;

public class MciSiteJoinApply  implements Serializable{
	/**
	 * Fixed version id. Deserializing data written with a different value fails with
	 * InvalidClassException, so change it only when older serialized instances should be rejected.
	 */
	private static final long serialVersionUID = 383093973348180118L;

	/**
	 * 职位
	 */
	private String FCompany; 
	/**
	 * 申请时间
	 */
	private String FJoinTime; 
	/**
	 * 用户电话号码
	 */
	private String FMobiCode; 
	/**
	 * 用户姓名
	 */
	private String FName; 
	/**
	 * 基地码
	 */
	private String FSerialNo; 
	
	/**
	 * 用户id
	 */
	private int FUID;
	
	/**
	 * Integer operation code that reads 0 until set. This class gives its values no meaning.
	 */
	private int OpType;
	
	public int getOpType() {
		return OpType;
	}
	public void setOpType(int opType) {
		OpType = opType;
	}
	public String getFCompany() {
		return FCompany;
	}
	
	private String FHeadURL;
	
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}
	public void setFCompany(String fCompany) {
		FCompany = fCompany;
	}
	public String getFJoinTime() {
		return FJoinTime;
	}
	public void setFJoinTime(String fJoinTime) {
		FJoinTime = fJoinTime;
	}
	public String getFMobiCode() {
		return FMobiCode;
	}
	public void setFMobiCode(String fMobiCode) {
		FMobiCode = fMobiCode;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFSerialNo() {
		return FSerialNo;
	}
	public void setFSerialNo(String fSerialNo) {
		FSerialNo = fSerialNo;
	}
	public int getFUID() {
		return FUID;
	}
	public void setFUID(int fUID) {
		FUID = fUID;
	} 
}
