/*
 * Serializable holder for one thank-you letter: its id, title, body text and creation time, each a
 * string with a getter and setter.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import java.io.Serializable;

/**
 * 感谢信
 */
public class MciThankMessage implements Serializable {
	/**
	 * Changing this makes letters serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 感谢信Id
	 */
	private String FID;
	/**
	 * 标题
	 */
	private String FTitle;
	/**
	 * 内容
	 */
	private String FContent;
	/**
	 * 创建时间
	 */
	private String FCrtTime;

	public String getFID() {
		return FID;
	}

	public void setFID(String fID) {
		FID = fID;
	}

	public String getFTitle() {
		return FTitle;
	}

	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public String getFCrtTime() {
		return FCrtTime;
	}

	public void setFCrtTime(String fCrtTime) {
		FCrtTime = fCrtTime;
	}
}
