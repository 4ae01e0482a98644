/*
 * Adds to the base site fields the column ordering mode and an unsubscribed flag, plus a
 * new-article count that lives on the device only; each has a getter and setter.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

// 订阅的媒体站点
public class MciMediaSite extends MciMediaSiteBase {

	/**
	 * Declared again here with the same value as in MciMediaSiteBase.
	 */
	private static final long serialVersionUID = 1L;

	private int FOrderType; // 栏目排序方式
	private boolean FIsDeleted; // 是否已取消订阅
	private int mediaHaveUpdateNum; // 本地: 新文章数

	public int getFOrderType() {
		return FOrderType;
	}

	public void setFOrderType(int fOrderType) {
		FOrderType = fOrderType;
	}

	public boolean getFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}

	public int getMediaHaveUpdateNum() {
		return mediaHaveUpdateNum;
	}

	public void setMediaHaveUpdateNum(int mediaHaveUpdateNum) {
		this.mediaHaveUpdateNum = mediaHaveUpdateNum;
	}

}
