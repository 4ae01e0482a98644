/*
 * Post body that extends MciHvBasicPost with an address, an FPosXY string and a list of MciHvTag.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

public class MciHvSceneryBody extends MciHvBasicPost
{
	private String FAddress;
    /**
     * A single String. Nothing here splits it into separate coordinates.
     */
    private String FPosXY;
    private List<MciHvTag>FTags;

	public MciHvSceneryBody(){
	}

	/**
	 * Sets only the three fields declared here, leaving the inherited post fields null or 0. The
	 * tag list is stored as passed, not copied.
	 */
	public MciHvSceneryBody(String FAddress, String FPosXY, List<MciHvTag>FTags){
		this.FAddress = FAddress;
		this.FPosXY = FPosXY;
		this.FTags=FTags;
	}
	public String getFAddress() {
		return FAddress;
	}
	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}
	public String getFPosXY() {
		return FPosXY;
	}
	public void setFPosXY(String fPosXY) {
		FPosXY = fPosXY;
	}

	public List<MciHvTag> getFTags() {
		return FTags;
	}

	public void setFTags(List<MciHvTag> FTags) {
		this.FTags = FTags;
	}
}
