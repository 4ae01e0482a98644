/*
 * Serializable bean linking a main member to a slave member by their IDs, together with the
 * relation's name, memo and order and the slave's head image URL. Each accessor stores or returns
 * its field unchanged.
 */
package com.android.SYKnowingLife.Extend.Contact.LocalBean;

import java.io.Serializable;

/** 成员关系链接项实体类 */
public class SiteMemberRelItem implements Serializable {
	/**
	 * Fixed stream version ID for serialized link items.
	 */
	private static final long serialVersionUID = -1115772726202524401L;
	/** 主成员ID */
	private String FMainSMID;
	/** 成员关系描述信息 */
	private String FMemo;
	/** 关系名称 */
	private String FName;
	/** 通讯录目录排序码 */
	private int FOrderNo;
	/** 公司群组编号 */
	private String FSCode;
	/** 从成员头像 */
	private String FSlaveHeadURL;
	/** 从成员ID */
	private String FSlaveSMID;

	/**
	 * Defaults to false; under JavaBeans naming the isAdd/setAdd pair describes a property named
	 * add, while the field itself is named isAdd.
	 */
	private boolean isAdd;

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public String getFMainSMID() {
		return FMainSMID;
	}

	public void setFMainSMID(String fMainSMID) {
		FMainSMID = fMainSMID;
	}

	public String getFMemo() {
		return FMemo;
	}

	public void setFMemo(String fMemo) {
		FMemo = fMemo;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	public String getFSlaveHeadURL() {
		return FSlaveHeadURL;
	}

	public void setFSlaveHeadURL(String fSlaveHeadURL) {
		FSlaveHeadURL = fSlaveHeadURL;
	}

	public String getFSlaveSMID() {
		return FSlaveSMID;
	}

	public void setFSlaveSMID(String fSlaveSMID) {
		FSlaveSMID = fSlaveSMID;
	}
}
