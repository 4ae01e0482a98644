/*
 * Extends MciHvVillageBase with only a tag list, the same LTags type that MciHvVillageList
 * declares alongside its counts and address.
 */
package com.android.SYKnowingLife.Extend.Country.Village.WebEntity;

import com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

public class MciHvVillageItem extends MciHvVillageBase{
	private List<MciHvTag> LTags;// 标签列表
	
	public List<MciHvTag> getLTags() {
		return LTags;
	}

	public void setLTags(List<MciHvTag> list) {
		LTags = list;
	}
	
}
