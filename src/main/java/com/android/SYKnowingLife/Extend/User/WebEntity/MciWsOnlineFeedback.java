/*
 * Holds one feedback entry: its id, content, email, time and reply text, plus the sending user as
 * MciFeedbackUser and an MciUserGrade object, all with plain accessors.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import com.android.SYKnowingLife.Extend.User.LocalBean.MciUserGrade;

public class MciWsOnlineFeedback {
	private String Id;
	/**
	 * These two fields share their names with their types. Inside this class a bare name in an
	 * expression is read as the field before the type, so any static member of those types would
	 * need the fully qualified name here.
	 */
	private MciFeedbackUser MciFeedbackUser;
	private MciUserGrade MciUserGrade;
	private String FContent;
	private String FEmail;
	private String FTime;
	private String FReplyContent;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public MciFeedbackUser getMciFeedbackUser() {
		return MciFeedbackUser;
	}
	public void setMciFeedbackUser(MciFeedbackUser mciFeedbackUser) {
		MciFeedbackUser = mciFeedbackUser;
	}
	public MciUserGrade getMciUserGrade() {
		return MciUserGrade;
	}
	public void setMciUserGrade(MciUserGrade mciUserGrade) {
		MciUserGrade = mciUserGrade;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	public String getFEmail() {
		return FEmail;
	}
	public void setFEmail(String fEmail) {
		FEmail = fEmail;
	}
	public String getFTime() {
		return FTime;
	}
	public void setFTime(String fTime) {
		FTime = fTime;
	}
	public String getFReplyContent() {
		return FReplyContent;
	}
	public void setFReplyContent(String fReplyContent) {
		FReplyContent = fReplyContent;
	}
	
}
