/*
 * Stores the current user's standing in one site: its code, its group and data right codes, a
 * group-user flag and an integer FType. The class only stores and returns these values.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

//用户组相关信息类
public class MciJoinedSiteParam {
	private String FSCode;// 用户组代码
	private int FGroupRightCode;// 站点组织权代码
	private boolean FIsGroupUser;// 是否组用户
	private int FJoinedRightCode;//加入站点的数据权限
	/**
	 * FType has no documented meaning here; like the other int fields it reads 0 when unset.
	 */
	private int FType;
	
	public int getFGroupRightCode() {
		return FGroupRightCode;
	}
	public void setFGroupRightCode(int fGroupRightCode) {
		FGroupRightCode = fGroupRightCode;
	}
	public boolean isFIsGroupUser() {
		return FIsGroupUser;
	}
	public void setFIsGroupUser(boolean fIsGroupUser) {
		FIsGroupUser = fIsGroupUser;
	}
	public int getFJoinedRightCode() {
		return FJoinedRightCode;
	}
	public void setFJoinedRightCode(int fJoinedRightCode) {
		FJoinedRightCode = fJoinedRightCode;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}
	public int getFType() {
		return FType;
	}
	public void setFType(int fType) {
		FType = fType;
	}

}
