/*
 * Serializable bean describing one directory node: each item carries its own ID in FSDID and its
 * parent's ID in FUpSDID, so a caller can link items into a tree. Getters and setters store and
 * return values unchanged, with no validation; booleans start false and ints start 0 until set.
 */
package com.android.SYKnowingLife.Extend.Contact.LocalBean;

import java.io.Serializable;

/** 通讯录分组目录列表项实体类 */
public class SiteDirListItem implements Serializable {
	/**
	 * Fixed stream version ID, so compatible field additions keep older serialized items readable.
	 */
	private static final long serialVersionUID = -8245484064049655843L;
	/** 最后操作标记 */
	private boolean FIsDeleted;
	/** 是否末级节点 */
	private boolean FIsLeaf;
	/** 是否允许添加备注名 */
	private boolean FIsOpenRemark;
	/** 目录名称 */
	private String FName;
	/** 通讯录目录排序码 */
	private int FOrderNo;
	/** 权限码 */
	private int FRightCode;
	/** 公司群组编号 */
	private String FSCode;
	/** 公司目录ID */
	private String FSDID;
	/** 上级公司目录ID */
	private String FUpSDID;

	public boolean isFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}

	public boolean isFIsLeaf() {
		return FIsLeaf;
	}

	public void setFIsLeaf(boolean fIsLeaf) {
		FIsLeaf = fIsLeaf;
	}

	public boolean isFIsOpenRemark() {
		return FIsOpenRemark;
	}

	public void setFIsOpenRemark(boolean fIsOpenRemark) {
		FIsOpenRemark = fIsOpenRemark;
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

	/**
	 * Any int is accepted; no range check applies.
	 */
	public int getFRightCode() {
		return FRightCode;
	}

	public void setFRightCode(int fRightCode) {
		FRightCode = fRightCode;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	public String getFSDID() {
		return FSDID;
	}

	public void setFSDID(String fSDID) {
		FSDID = fSDID;
	}

	public String getFUpSDID() {
		return FUpSDID;
	}

	public void setFUpSDID(String fUpSDID) {
		FUpSDID = fUpSDID;
	}

	/**
	 * Static, so it exposes the class constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
