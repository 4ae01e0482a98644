/*
 * Describes one question of a MciMediaNoticeInvest with an ID, an order number, a title, a
 * required flag and selection settings; accessors are plain field reads and writes.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

//调查问题实体类
public class MciMediaNoticeInvestQuest {
	private boolean FIsMustItem;
	/**
	 * FItemMode and FMaxSelect mirror the same-named fields of MciMediaNoticeVote; both are plain
	 * ints that the setters store without any check.
	 */
	private int FItemMode;
	private int FMaxSelect;
	private String FNQID;
	private int FOrderNo;
	private String FTitle;

	public boolean isFIsMustItem() {
		return FIsMustItem;
	}

	public void setFIsMustItem(boolean fIsMustItem) {
		this.FIsMustItem = fIsMustItem;
	}

	public int getFItemMode() {
		return FItemMode;
	}

	public void setFItemMode(int fItemMode) {
		this.FItemMode = fItemMode;
	}

	public int getFMaxSelect() {
		return FMaxSelect;
	}

	public void setFMaxSelect(int fMaxSelect) {
		this.FMaxSelect = fMaxSelect;
	}

	public String getFNQID() {
		return FNQID;
	}

	public void setFNQID(String fNQID) {
		this.FNQID = fNQID;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		this.FOrderNo = fOrderNo;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		this.FTitle = fTitle;
	}
}
