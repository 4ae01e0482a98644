/*
 * Serializable data holder for a join application. It carries the applicant's avatar URL, company
 * or position text, apply time, mobile code, name, serial number, user id and an operation type.
 * It has only plain getters and setters, with no checks.
 */
package com.android.SYKnowingLife.Extend.User.view;

import java.io.Serializable;

public class MciSiteJoinApply implements Serializable{
	/**
	 * Keep this value unchanged, so instances that were serialized before still deserialize.
	 */
	private static final long serialVersionUID = 383093973348180118L;

	private String FHeadURL;//头像
	private String FCompany; //公司职位名称
	private String FJoinTime;//申请时间
	private String FMobiCode;
	private String FName;//用户名称
	private String FSerialNo;
	
	public int getOpType() {
		return OpType;
	}

	public void setOpType(int opType) {
		OpType = opType;
	}

	private int OpType;
	
	public String getFCompany() {
		return FCompany;
	}


	public String getFHeadURL() {
		return FHeadURL;
	}


	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}


	public void setFCompany(String fCompany) {
		FCompany = fCompany;
	}

	private int FUID;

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
