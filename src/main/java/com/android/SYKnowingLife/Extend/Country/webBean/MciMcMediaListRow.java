/*
 * Extends the media entry with list-row details: an image flag, the article body, the publish time
 * and a status code, all stored as given.
 */
package com.android.SYKnowingLife.Extend.Country.webBean;

public class MciMcMediaListRow extends MciMcMediaBase{

	/**
	 * Each Serializable class carries its own identifier, so the subclass declares one as well.
	 */
	private static final long serialVersionUID = 1L;
	
	private boolean FHasImage;	//是否有图
	private String FContent;	//文章内容
	private String FTime;	//发布时间
	private int FStatus;	//消息状态
	
	public boolean isFHasImage() {
		return FHasImage;
	}
	public void setFHasImage(boolean fHasImage) {
		FHasImage = fHasImage;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	public String getFTime() {
		return FTime;
	}
	public void setFTime(String fTime) {
		FTime = fTime;
	}
	public int getFStatus() {
		return FStatus;
	}
	public void setFStatus(int fStatus) {
		FStatus = fStatus;
	}

}
