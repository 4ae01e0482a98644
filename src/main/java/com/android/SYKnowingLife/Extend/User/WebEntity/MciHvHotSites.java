/*
 * Bundles two counts with a list of MciHvSite entries. The counts are stored apart from the list,
 * so FSiteCount need not equal FSiteList.size(), and nothing here keeps them in step.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import java.util.List;

public class MciHvHotSites {
	private int FSiteCount;
	private int FVillageCount;
	private List<MciHvSite> FSiteList;
	public int getFSiteCount() {
		return FSiteCount;
	}
	public void setFSiteCount(int fSiteCount) {
		FSiteCount = fSiteCount;
	}
	public int getFVillageCount() {
		return FVillageCount;
	}
	public void setFVillageCount(int fVillageCount) {
		FVillageCount = fVillageCount;
	}
	public List<MciHvSite> getFSiteList() {
		return FSiteList;
	}
	public void setFSiteList(List<MciHvSite> fSiteList) {
		FSiteList = fSiteList;
	}
}
