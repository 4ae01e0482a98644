package com.android.SYKnowingLife.Extend.Contact.WebEntity;

/**
 * @ClassName: MciDataDict
 * @Description: 数据字典类基类
 * 
 */
public class MciDataDict {
	/**
	 * 删除标志
	 */
	private boolean FIsDeleted;

	/**
	 * ID
	 */
	private String FDDID;

	/**
	 * 名称
	 */
	private String FName;

	/**
	 * 排序号
	 */
	private int FOrderNo;

	/**
	 * 对象类型：1： 人脉，2:活动，3:计划 10P总经理，11P副总经理，12P经理 20C客户经理
	 */
	private int FTypeCode;

	/**
	 * 删除标志
	 * 
	 * @return the fIsDeleted
	 */
	public boolean getFIsDeleted() {
		// Primitive boolean, so an unset flag reads false, meaning not deleted.
		return FIsDeleted;
	}

	/**
	 * 删除标志
	 * 
	 * @param fIsDeleted
	 *            the fIsDeleted to set
	 */
	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}

	/**
	 * @return the fDDID
	 */
	public String getFDDID() {
		return FDDID;
	}

	/**
	 * @param fDDID
	 *            the fDDID to set
	 */
	public void setFDDID(String fDDID) {
		FDDID = fDDID;
	}

	/**
	 * @return the fName
	 */
	public String getFName() {
		return FName;
	}

	/**
	 * @param fName
	 *            the fName to set
	 */
	public void setFName(String fName) {
		FName = fName;
	}

	/**
	 * @return the fOrderNo
	 */
	public int getFOrderNo() {
		// Primitive int: an unset order number reads 0, the same as an explicit 0.
		return FOrderNo;
	}

	/**
	 * @param fOrderNo
	 *            the fOrderNo to set
	 */
	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}

	/**
	 * @return the fTypeCode
	 */
	public int getFTypeCode() {
		// One int covers two ranges from the field note: 1 to 3 for object kinds, 10 and up for
		// roles. No check is made here.
		return FTypeCode;
	}

	/**
	 * @param fTypeCode
	 *            the fTypeCode to set
	 */
	public void setFTypeCode(int fTypeCode) {
		FTypeCode = fTypeCode;
	}

}
