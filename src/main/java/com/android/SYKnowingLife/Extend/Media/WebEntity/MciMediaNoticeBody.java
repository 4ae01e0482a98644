/*
 * Groups a title, a body text and a list of MciMediaNoticeImage entries; unlike the entities
 * around it, it does not implement Serializable.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.util.List;

public class MciMediaNoticeBody {
	private String FContent;
	private String FTitle;
	/**
	 * Null until setLImageDatas is called; the setter keeps the caller's list itself, not a copy.
	 */
	private List<MciMediaNoticeImage> LImageDatas;

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		this.FContent = fContent;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		this.FTitle = fTitle;
	}

	public List<MciMediaNoticeImage> getLImageDatas() {
		return LImageDatas;
	}

	public void setLImageDatas(List<MciMediaNoticeImage> lImageDatas) {
		this.LImageDatas = lImageDatas;
	}
}
