/*
 * Holds one remark entry: the text, a score, an average, a time string, the writer's name and head
 * URL, and an MciUserGrade object. Each has a plain getter and setter.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import com.android.SYKnowingLife.Extend.User.LocalBean.MciUserGrade;

public class MciSiteMemberRemark
{

	/**
	 * FAverage and FScore are both stored as given; nothing here computes the average from scores.
	 */
	private int FAverage;
	private String FContent;
	private String FHeadURL;
	private int FScore;
	/**
	 * FTime stays a string; no parsing or formatting happens in this class.
	 */
	private String FTime;
	private String FUserName;
	private MciUserGrade OUserGrade;

	public int getFAverage() {
		return FAverage;
	}
	public void setFAverage(int fAverage) {
		this.FAverage = fAverage;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		this.FContent = fContent;
	}
	public String getFHeadURL() {
		return FHeadURL;
	}
	public void setFHeadURL(String fHeadURL) {
		this.FHeadURL = fHeadURL;
	}
	public int getFScore() {
		return FScore;
	}
	public void setFScore(int fScore) {
		this.FScore = fScore;
	}
	public String getFTime() {
		return FTime;
	}
	public void setFTime(String fTime) {
		this.FTime = fTime;
	}
	public String getFUserName() {
		return FUserName;
	}
	public void setFUserName(String fUserName) {
		this.FUserName = fUserName;
	}
	public MciUserGrade getOUserGrade() {
		return OUserGrade;
	}
	public void setOUserGrade(MciUserGrade oUserGrade) {
		this.OUserGrade = oUserGrade;
	}

}
