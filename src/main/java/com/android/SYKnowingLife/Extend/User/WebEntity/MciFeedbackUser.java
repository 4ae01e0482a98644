/*
 * Carries the user part of a feedback entry, as referenced from MciWsOnlineFeedback: a numeric id
 * that defaults to 0, a display name and a head image URL.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

public class MciFeedbackUser {
	private int FUID;
	private String FUserName;
	private String FHeadURL;
	public int getFUID() {
		return FUID;
	}
	public void setFUID(int fUID) {
		FUID = fUID;
	}
	public String getFUserName() {
		return FUserName;
	}
	public void setFUserName(String fUserName) {
		FUserName = fUserName;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}
	

}
