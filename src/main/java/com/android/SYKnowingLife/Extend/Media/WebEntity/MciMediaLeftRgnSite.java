/*
 * Groups a list of local sites with one extra site kept in OPostSite. The only constructor takes
 * the region list, so OPostSite stays null until setOPostSite is called.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.util.List;

public class MciMediaLeftRgnSite {

	// 本地站点列表
	private List<MciMediaLeftSite> LRegionSites;

	private MciMediaLeftSite OPostSite;

	public MciMediaLeftRgnSite(List<MciMediaLeftSite> LRegionSites) {
		// Keeps the caller's list reference, so later changes to that list show up here.
		this.LRegionSites = LRegionSites;
	}

	public List<MciMediaLeftSite> getLRegionSites() {
		return LRegionSites;
	}

	public void setLRegionSites(List<MciMediaLeftSite> lRegionSites) {
		LRegionSites = lRegionSites;
	}

	public MciMediaLeftSite getOPostSite() {
		return OPostSite;
	}

	public void setOPostSite(MciMediaLeftSite oPostSite) {
		OPostSite = oPostSite;
	}

}
