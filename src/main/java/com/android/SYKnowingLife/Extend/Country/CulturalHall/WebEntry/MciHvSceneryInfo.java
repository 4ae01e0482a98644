/*
 * Scenery detail holding FBID, content, an FImgData image list and an int FUID, all through plain
 * accessors.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

public class MciHvSceneryInfo {
	private String FBID;
	private String FContent;
	private List<MciHvImage> FImgData;
	/**
	 * An int, matching MciFeedbackUser rather than the String FUID in HvCustomTags.
	 */
	private int FUID;
	public int getFUID() {
		return FUID;
	}
	public void setFUID(int fUID) {
		FUID = fUID;
	}
	public String getFBID() {
		return FBID;
	}
	public void setFBID(String fBID) {
		FBID = fBID;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	/**
	 * Returns the stored list itself, which is null until setFImgData runs.
	 */
	public List<MciHvImage> getFImgData() {
		return FImgData;
	}
	public void setFImgData(List<MciHvImage> fImgData) {
		FImgData = fImgData;
	}
}
