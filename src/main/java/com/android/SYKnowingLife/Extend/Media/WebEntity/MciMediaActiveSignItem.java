/*
 * Holds one sign-up entry: name, mobile code, extra items text, status code, time and a numeric
 * user id. Name, mobile code and items match the name, mobiCode and items parameters of
 * paraPostNoticeActiveSign. The time is kept as a string, and the user id is an int, unlike the
 * string ids used elsewhere here.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

public class MciMediaActiveSignItem {

	private String FAddItems;
	
	private String FMobiCode;
	
	private String FName;
	
	private int FStatusCode;
	
	private String FTime;
	
	private int FUID;

	public String getFAddItems() {
		return FAddItems;
	}

	public void setFAddItems(String fAddItems) {
		FAddItems = fAddItems;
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

	public int getFStatusCode() {
		return FStatusCode;
	}

	public void setFStatusCode(int fStatusCode) {
		FStatusCode = fStatusCode;
	}

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String fTime) {
		FTime = fTime;
	}

	public int getFUID() {
		return FUID;
	}

	public void setFUID(int fUID) {
		FUID = fUID;
	}
	
}
