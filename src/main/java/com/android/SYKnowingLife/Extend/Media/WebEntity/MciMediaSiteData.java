/*
 * Bundles three lists from one response: site columns, sites that have updated, and per-site
 * new-article counts, all linked to sites by FSCode. Each list is stored and returned as given and
 * stays null if never set.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.util.List;

// 订阅源信息(栏目、更新的站点、新文章数)
public class MciMediaSiteData {

	private List<MciMediaSiteColumn> LSiteColumns;
	private List<MciMediaSite> LUpdateSites;
	private List<MciMediaSiteCount> LMediaCounts;

	public List<MciMediaSiteColumn> getLSiteColumns() {
		return LSiteColumns;
	}

	public void setLSiteColumns(List<MciMediaSiteColumn> lSiteColumns) {
		LSiteColumns = lSiteColumns;
	}

	public List<MciMediaSite> getLUpdateSites() {
		return LUpdateSites;
	}

	public void setLUpdateSites(List<MciMediaSite> lUpdateSites) {
		LUpdateSites = lUpdateSites;
	}

	public List<MciMediaSiteCount> getLMediaCounts() {
		return LMediaCounts;
	}

	public void setLMediaCounts(List<MciMediaSiteCount> lMediaCounts) {
		LMediaCounts = lMediaCounts;
	}

}
