/*
 * Adds the creation time, site name and status code to the notice metadata inherited from
 * MciMediaNoticeMetadata. It mirrors MciMediaCollectArticle, which has a collect time where this
 * has a creation time.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

public class MciMediaMyArticle extends MciMediaNoticeMetadata{

	
	private static final long serialVersionUID = 4046714278996051075L;

	private String FCreateTime;
	
	private String FSiteName;
	
	private int FStatusCode;

	public String getFCreateTime() {
		return FCreateTime;
	}

	public void setFCreateTime(String fCreateTime) {
		FCreateTime = fCreateTime;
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
