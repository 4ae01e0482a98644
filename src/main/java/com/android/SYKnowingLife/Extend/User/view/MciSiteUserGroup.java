/*
 * Serializable pair of a department name and its id, with plain accessors.
 */
package com.android.SYKnowingLife.Extend.User.view;

import java.io.Serializable;

public class MciSiteUserGroup implements Serializable{
	/**
	 * Changing this value breaks deserialization of instances that are already serialized.
	 */
	private static final long serialVersionUID = 8072843829775952058L;
	
	private String FName;//部门
	private String FSUGID;//部门id
	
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
