/*
 * Plain holder for one article receipt: who sent it, when, and their avatar URL, all kept as
 * strings with a getter and setter each.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

// 文章回执
public class MciMediaReceipt {

	private String FName; // 回执人
	private String FTime; // 回执时间
	private String FHeadURL; // 头像URL

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String fTime) {
		FTime = fTime;
	}

	public String getFHeadURL() {
		return FHeadURL;
	}

	public void setFHeadURL(String fHeadURL) {
		FHeadURL = fHeadURL;
	}

}
