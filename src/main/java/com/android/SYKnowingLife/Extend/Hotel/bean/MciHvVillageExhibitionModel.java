/*
 * Pairs two lists in one object, one of MciHvVillageBase and one of MciHvExhibitionBase; both stay
 * null until set, and the setters store the given list references.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

import com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;

import java.util.List;

public class MciHvVillageExhibitionModel {
	private List<MciHvVillageBase> LVillages;
	private List<MciHvExhibitionBase> LSpecials;
	public List<MciHvVillageBase> getLVillages() {
		return LVillages;
	}
	public void setLVillages(List<MciHvVillageBase> lVillages) {
		LVillages = lVillages;
	}
	public List<MciHvExhibitionBase> getLSpecials() {
		return LSpecials;
	}
	public void setLSpecials(List<MciHvExhibitionBase> lSpecials) {
		LSpecials = lSpecials;
	}

}
