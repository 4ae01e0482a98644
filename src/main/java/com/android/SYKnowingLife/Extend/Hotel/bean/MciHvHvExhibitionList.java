/*
 * Data holder that adds a name string, a creator id, a creator name and a creation-time string to
 * the fields it inherits from MciHvExhibitionBase; each field has a plain getter and setter with
 * no checks.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHvHvExhibitionList extends MciHvExhibitionBase{
	private String FVName;
	private int FCreateID;
	private String FCreateName;
	/**
	 * Kept as a String, so no date parsing or format check happens here.
	 */
	private String FCreateTime;
	public String getFVName() {
		return FVName;
	}
	public void setFVName(String fVName) {
		FVName = fVName;
	}
	public int getFCreateID() {
		return FCreateID;
	}
	public void setFCreateID(int fCreateID) {
		FCreateID = fCreateID;
	}
	public String getFCreateName() {
		return FCreateName;
	}
	public void setFCreateName(String fCreateName) {
		FCreateName = fCreateName;
	}
	public String getFCreateTime() {
		return FCreateTime;
	}
	public void setFCreateTime(String fCreateTime) {
		FCreateTime = fCreateTime;
	}
}
