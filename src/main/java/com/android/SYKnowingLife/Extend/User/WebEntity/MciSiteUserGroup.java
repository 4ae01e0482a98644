/*
 * Pairs a user group's display name with its id string, both null until set. It is Serializable so
 * it can travel inside MciSiteJoinAudit.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import java.io.Serializable;

/**
 * 机构用户组机构信息
 *
 */
public class MciSiteUserGroup implements Serializable{
	private static final long serialVersionUID = 8072843829775952058L;
	/**
	 * 用户组名称
	 */
	private String FName; 
	/**
	 * 用户组编号
	 */
	private String FSUGID; 
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFSUGID() {
		return FSUGID;
	}
	public void setFSUGID(String fSUGID) {
		FSUGID = fSUGID;
	} 
}
