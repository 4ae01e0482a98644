/*
 * Describes one option within a MciMediaNoticeInvest: its own FNQIID, the FNQID field also found
 * on MciMediaNoticeInvestQuest, an order number, a title, a tally and a text-box flag.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

//调查问题项实体类
public class MciMediaNoticeInvestQuestItem {
	private int FCount; // 统计数量
	private boolean FIsTextMode; // 文本框模式
	private String FNQID;
	private String FNQIID;
	/**
	 * Stored as given; nothing in this class orders items by it.
	 */
	private int FOrderNo;
	private String FTitle;

	public int getFCount() {
		return FCount;
	}

	public void setFCount(int fCount) {
		this.FCount = fCount;
	}

	public boolean isFIsTextMode() {
		return FIsTextMode;
	}

	public void setFIsTextMode(boolean fIsTextMode) {
		this.FIsTextMode = fIsTextMode;
	}

	public String getFNQID() {
		return FNQID;
	}

	public void setFNQID(String fNQID) {
		this.FNQID = fNQID;
	}

	public String getFNQIID() {
		return FNQIID;
	}

	public void setFNQIID(String fNQIID) {
		this.FNQIID = fNQIID;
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
