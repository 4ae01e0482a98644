/*
 * Row data for a village list, as read by MyVillageListViewAdapter: remark and collection counts,
 * address, distance and tags on top of MciHvVillageBase. Fields are public and also have
 * accessors, so both paths reach the same state; MciHvVillageDetail extends this class.
 */
package com.android.SYKnowingLife.Extend.Country.Village.WebEntity;

import com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

public class MciHvVillageList extends MciHvVillageBase {
	public int FRemarkCount;
	public int FCollections;
	public String FAddress;
	/**
	 * The adapter rounds this to two decimals for display and shows any value above 100 as >100Km.
	 */
	public double FDistance;
	/**
	 * Null when unset; the adapter hides the tag strip for a null or empty list.
	 */
	public List<MciHvTag> LTags;

	public int getFRemarkCount() {
		return FRemarkCount;
	}

	public void setFRemarkCount(int fRemarkCount) {
		FRemarkCount = fRemarkCount;
	}

	public int getFCollections() {
		return FCollections;
	}

	public void setFCollections(int fCollections) {
		FCollections = fCollections;
	}

	public String getFAddress() {
		return FAddress;
	}

	public void setFAddress(String fAddress) {
		FAddress = fAddress;
	}

	public double getFDistance() {
		return FDistance;
	}

	public void setFDistance(double fDistance) {
		FDistance = fDistance;
	}

	public List<MciHvTag> getLTags() {
		return LTags;
	}

	public void setLTags(List<MciHvTag> lTags) {
		LTags = lTags;
	}
	

}
