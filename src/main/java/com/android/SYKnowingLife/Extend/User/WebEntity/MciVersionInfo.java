/*
 * Carries version-update data delivered inside MciEnterAppInfo: a numeric version number, a
 * display name, an update log, a planned stop time kept as unparsed text, and a status code. The
 * class compares and parses nothing itself.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

/**
 * 版本信息
 *
 */
public class MciVersionInfo {
	/**
	 * 计划强制走的时间
	 */
	private String FPlanStopTime; 
	
	/**
	 * 0：不强制、1：强制，但是没有禁止使用旧版；2：禁用当前版本；
	 */
	private int FStatusCode; 
	
	/**
	 *更新内容
	 */
	private String FUpdateLog; 
	
	/**
	 * 当前版本名称（对外显示）
	 */
	private String FVersionName; 
	
	/**
	 * 当前版本号
	 */
	private int FVersionNo; 
 
	public String getFPlanStopTime() {
		return FPlanStopTime;
	}

	public void setFPlanStopTime(String fPlanStopTime) {
		FPlanStopTime = fPlanStopTime;
	}

	/**
	 * The int field defaults to 0 when never set, so a response without a status reads the same as
	 * status 0.
	 */
	public int getFStatusCode() {
		return FStatusCode;
	}

	public void setFStatusCode(int fStatusCode) {
		FStatusCode = fStatusCode;
	}

	public String getFUpdateLog() {
		return FUpdateLog;
	}

	public void setFUpdateLog(String fUpdateLog) {
		FUpdateLog = fUpdateLog;
	}

	public String getFVersionName() {
		return FVersionName;
	}

	public void setFVersionName(String fVersionName) {
		FVersionName = fVersionName;
	}

	public int getFVersionNo() {
		return FVersionNo;
	}

	public void setFVersionNo(int fVersionNo) {
		FVersionNo = fVersionNo;
	}
}
