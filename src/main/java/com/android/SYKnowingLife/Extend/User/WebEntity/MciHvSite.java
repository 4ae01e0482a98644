/*
 * Describes a single site listed inside MciHvHotSites: a small and a big head image URL, a name, a
 * remark, an integer type and a code string. Values are stored and returned unchanged, with FType
 * at 0 and the strings at null until they are set.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

public class MciHvSite {
	private String FHeadURL;
	private String FHeadBigURL;
	private String FName;
	private String FRemark;
	private int FType;
	private String FScode;
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}
	public String getFHeadBigURL() {
		return FHeadBigURL;
	}
	public void setFHeadBigURL(String fHeadBigURL) {
		FHeadBigURL = fHeadBigURL;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFRemark() {
		return FRemark;
	}
	public void setFRemark(String fRemark) {
		FRemark = fRemark;
	}
	public int getFType() {
		return FType;
	}
	public void setFType(int fType) {
		FType = fType;
	}
	public String getFScode() {
		return FScode;
	}
	public void setFScode(String fScode) {
		FScode = fScode;
	}
	

	
}
