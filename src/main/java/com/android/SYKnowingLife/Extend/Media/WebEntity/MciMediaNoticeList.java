/*
 * Bundles a notice listing: a list of MciMediaNoticeAd entries, a list of MciMediaNoticeRow
 * entries, and one extra slot of each type.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.util.ArrayList;
import java.util.List;

// 通知广告信息列表实体类
public class MciMediaNoticeList {
	/**
	 * Both lists start empty, so their getters return a non-null list unless a setter passes null;
	 * the setters store the given list itself rather than a copy.
	 */
	private List<MciMediaNoticeAd> LAds = new ArrayList<MciMediaNoticeAd>();
	private List<MciMediaNoticeRow> LNotices = new ArrayList<MciMediaNoticeRow>();
	/**
	 * Null until set.
	 */
	private MciMediaNoticeAd OHeadline;
	private MciMediaNoticeRow OTopline;

	public List<MciMediaNoticeAd> getLAds() {
		return LAds;
	}

	public void setLAds(List<MciMediaNoticeAd> lAds) {
		LAds = lAds;
	}

	public List<MciMediaNoticeRow> getLNotices() {
		return LNotices;
	}

	public void setLNotices(List<MciMediaNoticeRow> lNotices) {
		LNotices = lNotices;
	}

	public MciMediaNoticeAd getOHeadline() {
		return OHeadline;
	}

	public void setOHeadline(MciMediaNoticeAd oHeadline) {
		OHeadline = oHeadline;
	}

	public MciMediaNoticeRow getOTopline() {
		return OTopline;
	}

	public void setOTopline(MciMediaNoticeRow oTopline) {
		OTopline = oTopline;
	}
}
