/*
 * Pairs a site code with its number of new articles, as one entry of MciMediaSiteData's count
 * list.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

// 站点新文章数
public class MciMediaSiteCount {

	private String FSCode;
	private int FCount;

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	public int getFCount() {
		return FCount;
	}

	public void setFCount(int fCount) {
		FCount = fCount;
	}

}
