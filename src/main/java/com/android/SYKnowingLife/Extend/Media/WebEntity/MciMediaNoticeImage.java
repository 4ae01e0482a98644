/*
 * Serializable pair of a tag name and a URL for one image, the element type of the image lists in
 * MciMediaNoticeBody and MciMediaNoticeText.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;

//图片实体类
public class MciMediaNoticeImage implements Serializable {
	private static final long serialVersionUID = 4569446901314151634L;
	private String FTagName;
	private String FUrl;

	public String getFTagName() {
		return FTagName;
	}

	public void setFTagName(String fTagName) {
		this.FTagName = fTagName;
	}

	public String getFUrl() {
		return FUrl;
	}

	public void setFUrl(String fUrl) {
		this.FUrl = fUrl;
	}
}
