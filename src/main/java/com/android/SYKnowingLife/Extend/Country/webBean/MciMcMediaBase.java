/*
 * Serializable data bean for one media or article entry. It holds the entry's identity, column
 * type, title, source, title image URL, comment count and external link as plain fields with
 * matching getters and setters, and has no validation or logic of its own.
 */
package com.android.SYKnowingLife.Extend.Country.webBean;

import java.io.Serializable;

public class MciMcMediaBase implements Serializable{

	/**
	 * A fixed serial version keeps serialized instances readable while the set of fields stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;
	
	private String FIID;  //消息ID
	private String FSCID;	//数据流码
	private int FColType;	//栏目类型
	private String FTitle;	//文章标题
	private String FContentFrom;	//来源
	private String FTitleImgUrl;	//标题图片Url
	private int FRemarkCount;	//评论数
	private String FOutUrl;	//外链地址
	public String getFIID() {
		return FIID;
	}
	public void setFIID(String fIID) {
		FIID = fIID;
	}
	public String getFSCID() {
		return FSCID;
	}
	public void setFSCID(String fSCID) {
		FSCID = fSCID;
	}
	public int getFColType() {
		return FColType;
	}
	public void setFColType(int fColType) {
		FColType = fColType;
	}
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}
	public String getFContentFrom() {
		return FContentFrom;
	}
	public void setFContentFrom(String fContentFrom) {
		FContentFrom = fContentFrom;
	}
	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}
	public void setFTitleImgUrl(String fTitleImgUrl) {
		FTitleImgUrl = fTitleImgUrl;
	}
	public int getFRemarkCount() {
		return FRemarkCount;
	}
	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}
	public String getFOutUrl() {
		return FOutUrl;
	}
	public void setFOutUrl(String fOutUrl) {
		FOutUrl = fOutUrl;
	}
	
	

}
