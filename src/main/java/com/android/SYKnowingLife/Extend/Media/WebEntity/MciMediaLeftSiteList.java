/*
 * Top-level result for the left site list, in three groups: recommended sites, local sites and
 * interest sites. The local group is a MciMediaLeftRgnSite, which wraps its own list plus
 * OPostSite, rather than a plain list. Each field stays null until set, so callers must null-check
 * each group before use.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.util.List;

public class MciMediaLeftSiteList {

	// 推荐站点列表
	private List<MciMediaLeftSite> LRecommSites;

	// 本地站点列表
	private MciMediaLeftRgnSite ORegionSites;
	
	// 兴趣站点列表
	private List<MciMediaLeftSite> LInterestSites;
	

	public List<MciMediaLeftSite> getLRecommSites() {
		return LRecommSites;
	}

	public void setLRecommSites(List<MciMediaLeftSite> lRecommSites) {
		LRecommSites = lRecommSites;
	}

	public MciMediaLeftRgnSite getORegionSites() {
		return ORegionSites;
	}

	public void setORegionSites(MciMediaLeftRgnSite oRegionSites) {
		ORegionSites = oRegionSites;
	}

	public List<MciMediaLeftSite> getLInterestSites() {
		return LInterestSites;
	}

	public void setLInterestSites(List<MciMediaLeftSite> lInterestSites) {
		LInterestSites = lInterestSites;
	}
	
}
