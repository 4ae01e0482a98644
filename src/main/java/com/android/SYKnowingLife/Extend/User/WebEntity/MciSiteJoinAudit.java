/*
 * Holds the join-audit data of one site: its code and name, the pending MciSiteJoinApply requests
 * and the available MciSiteUserGroup entries. Both list element types are also Serializable, so
 * the whole object graph can be serialized when the lists themselves are serializable
 * implementations.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import java.io.Serializable;
import java.util.List;

public class MciSiteJoinAudit  implements Serializable{
	private static final long serialVersionUID = 21984598791499662L;
	/**
	 * 基地编号
	 */
	private String FSCode; 
	/**
	 * 基地名称
	 */
	private String FSiteName; 
	/**
	 * 人员申请信息
	 */
	private List<MciSiteJoinApply> LJoinUsers; 
	
	/**
	 * 是否终端团体客户基地
	 */
	private boolean FIsGroupSite; 
	
	/**
	 * 用户组信息
	 */
	private List<MciSiteUserGroup> LUserGroups; 

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	public String getFSiteName() {
		return FSiteName;
	}

	public void setFSiteName(String fSiteName) {
		FSiteName = fSiteName;
	}

	public List<MciSiteJoinApply> getLJoinUsers() {
		return LJoinUsers;
	}

	public void setLJoinUsers(List<MciSiteJoinApply> lJoinUsers) {
		LJoinUsers = lJoinUsers;
	}

	public List<MciSiteUserGroup> getLUserGroups() {
		return LUserGroups;
	}

	public void setLUserGroups(List<MciSiteUserGroup> lUserGroups) {
		LUserGroups = lUserGroups;
	}

	/**
	 * FIsGroupSite is a primitive boolean, so it reads false when never set. The getter is named
	 * getIsFIsGroupSite, not isFIsGroupSite.
	 */
	public boolean getIsFIsGroupSite() {
		return FIsGroupSite;
	}


	public void setFIsGroupSite(boolean fIsGroupSite) {
		FIsGroupSite = fIsGroupSite;
	}
}
