/*
 * Holds one cultural-hall activity as returned for the manager list. It extends HvBasic, which
 * supplies the shared title, counts, state and region name. On top of that it adds the site name,
 * start and end times as strings, the show type, the title image URL, an address object and an
 * image list. The adapter trims each time string at its last colon and shows the site name after
 * the region name. It takes a row's state from the inherited getFState, not from FActiveState.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

public class CulturalHallInfo extends HvBasic {
	private String Id;
	private String FSName;
	private String FAID;
	private int FActiveType;
	private String FStartTime;
	private String FEndTime;
	/**
	 * Kept apart from the inherited FState, which is the field the manager adapter reads for row
	 * state.
	 */
	private int FActiveState;
	/**
	 * The adapter labels 0 and 1 and shows nothing special for other values.
	 */
	private int FShowType;
	private String FTitleImgUrl;
	private MciHvAddress FAddress;
	private List<MciCcImage> FImages;
	public String getFSName() {
		return FSName;
	}
	public void setFSName(String fSName) {
		FSName = fSName;
	}
	public String getFAID() {
		return FAID;
	}
	public void setFAID(String fAID) {
		FAID = fAID;
	}
	public int getFActiveType() {
		return FActiveType;
	}

	public void setFActiveType(int fActiveType) {
		FActiveType = fActiveType;
	}

	public String getFStartTime() {
		return FStartTime;
	}

	public void setFStartTime(String fStartTime) {
		FStartTime = fStartTime;
	}

	public String getFEndTime() {
		return FEndTime;
	}

	public void setFEndTime(String fEndTime) {
		FEndTime = fEndTime;
	}

	public int getFActiveState() {
		return FActiveState;
	}

	public void setFActiveState(int fActiveState) {
		FActiveState = fActiveState;
	}

	public int getFShowType() {
		return FShowType;
	}

	public void setFShowType(int fShowType) {
		FShowType = fShowType;
	}

	public String getFTitleImgUrl() {
		return FTitleImgUrl;
	}

	public void setFTitleImgUrl(String fTitleImgUrl) {
		FTitleImgUrl = fTitleImgUrl;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public MciHvAddress getFAddress() {
		return FAddress;
	}

	public void setFAddress(MciHvAddress fAddress) {
		FAddress = fAddress;
	}

	public List<MciCcImage> getFImages() {
		return FImages;
	}

	public void setFImages(List<MciCcImage> fImages) {
		FImages = fImages;
	}
	
}
