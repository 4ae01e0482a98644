/*
 * Adds the collect time, site name and status code to the notice metadata inherited from
 * MciMediaNoticeMetadata. MciMediaMyArticle has the same shape, with a creation time in place of
 * the collect time.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

public class MciMediaCollectArticle extends MciMediaNoticeMetadata {
	
	private static final long serialVersionUID = 1L;

	private String FCollectTime;
	
	private String FSiteName;
	
	private int FStatusCode;

	public String getFCollectTime() {
		return FCollectTime;
	}

	public void setFCollectTime(String fCollectTime) {
		FCollectTime = fCollectTime;
	}

	public String getFSiteName() {
		return FSiteName;
	}

	public void setFSiteName(String fSiteName) {
		FSiteName = fSiteName;
	}

	public int getFStatusCode() {
		return FStatusCode;
	}

	public void setFStatusCode(int fStatusCode) {
		FStatusCode = fStatusCode;
	}
	
}
