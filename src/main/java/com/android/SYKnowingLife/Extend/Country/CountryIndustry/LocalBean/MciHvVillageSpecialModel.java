/*
 * Pairs a list of MciHvVillageBase entries with a list of MciHvSpecialBase entries; the fields are
 * public, and the accessors hold the same references without copying.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean;

import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvSpecialBase;

import java.util.List;

public class MciHvVillageSpecialModel {

	public List<MciHvVillageBase> LVillages;
	public List<MciHvSpecialBase> LSpecials;

	public List<MciHvVillageBase> getLVillages() {
		return LVillages;
	}

	public void setLVillages(List<MciHvVillageBase> lVillages) {
		LVillages = lVillages;
	}

	public List<MciHvSpecialBase> getLSpecials() {
		return LSpecials;
	}

	public void setLSpecials(List<MciHvSpecialBase> lSpecials) {
		LSpecials = lSpecials;
	}

}
