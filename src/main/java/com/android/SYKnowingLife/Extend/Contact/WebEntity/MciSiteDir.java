/*
 * Describes one node of a site's directory tree. FSDID identifies the node, FUpSDID names its
 * parent, FSCode ties it to a site and FIsLeaf marks a node without children. The class is a plain
 * holder and does not check that parent links or leaf flags agree with other entries.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

// 站点目录类型
public class MciSiteDir {
	private boolean FIsDeleted;// 是否删除
	private boolean FIsLeaf;// 是否叶子节点
	private boolean FIsOpenRemark;// 是否开启人脉评论
	private int FOrderNo;// 顺序
	/**
	 * FRightCode is a plain int with no range check; a value that was never set reads as 0.
	 */
	private int FRightCode;// 目录访问权
	private String FSDID;// 站点目录ID
	private String FSCode;// 站点代码
	private String FName;// 目录名字
	private String FUpSDID;// 上级于目录id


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

	public void setFName(String aFName) {

		FName = aFName;
	}

	public String getFName() {
		return FName;
	}

	public void setFOrderNo(int aFOrderNo) {
		FOrderNo = aFOrderNo;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFRightCode(int aFRightCode) {
		FRightCode = aFRightCode;
	}

	public int getFRightCode() {
		return FRightCode;
	}

	public void setFSCode(String aFSCode) {
		FSCode = aFSCode;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSDID(String aFSDID) {
		FSDID = aFSDID;
	}

	public String getFSDID() {
		return FSDID;
	}

	public void setFUpSDID(String aFUpSDID) {
		FUpSDID = aFUpSDID;
	}

	public String getFUpSDID() {
		return FUpSDID;
	}
}
