/*
 * Extends a remark, with its replies and user info from MciMediaNoticeRemark and
 * MciMediaNoticeRemarkBase, by the notice it belongs to. It adds that notice's ID and title, the
 * site code and name, the remark text and time, and a closed flag.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

// 通知新闻的评论实体类
public class MciMediaNoticeMyRemark extends MciMediaNoticeRemark {
	private boolean FIsClose; // 是否关闭
	private String FNID; // 通知ID
	/**
	 * FRemarkContent and FRemarkTime are separate from the inherited FRemark and FTime; each
	 * setter writes only its own field, so the pairs can hold different values.
	 */
	private String FRemarkContent; // 评论
	private String FRemarkTime;
	private String FSiteCode; // 站点
	private String FSiteName; // 站点
	private String FTitle;

	public String getFSiteName() {
		return FSiteName;
	}

	public void setFSiteName(String fSiteName) {
		this.FSiteName = fSiteName;
	}

	public String getFSiteCode() {
		return FSiteCode;
	}

	public void setFSiteCode(String fSiteCode) {
		this.FSiteCode = fSiteCode;
	}

	public String getFRemarkTime() {
		return FRemarkTime;
	}

	public void setFRemarkTime(String fRemarkTime) {
		this.FRemarkTime = fRemarkTime;
	}

	public String getFRemarkContent() {
		return FRemarkContent;
	}

	public void setFRemarkContent(String fRemarkContent) {
		this.FRemarkContent = fRemarkContent;
	}

	public String getFNID() {
		return FNID;
	}

	public void setFNID(String fNID) {
		this.FNID = fNID;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		this.FTitle = fTitle;
	}

	public boolean isFIsClose() {
		return FIsClose;
	}

	public void setFIsClose(boolean fIsClose) {
		this.FIsClose = fIsClose;
	}
}
