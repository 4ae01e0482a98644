/*
 * Carries three string values, FVID, FName and FTitleImgUrl, as public fields that the getters and
 * setters read and write directly.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean;

public class MciHvVillageBase {
	public String FVID;
	public String FName;
	public String FTitleImgUrl;

	public String getFVID() {
		return FVID;
	}

	public void setFVID(String fVID) {
		FVID = fVID;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}

	public void setFTitleImgUrl(String fTitleImgUrl) {
		FTitleImgUrl = fTitleImgUrl;
	}

}
