/*
 * Plain holder pairing one village record with a list of brand items; the getters return the
 * stored references and the setters replace them, with no checks.
 */
package com.android.SYKnowingLife.Extend.Country.Village.localbean;

import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandItem;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.MciHvVillageItem;

import java.util.List;

public class MciHvVillageBrandsModel {
	
	private MciHvVillageItem VillageData;
	
	private List<MciHvBrandItem> LBrands;

	public MciHvVillageItem getVillageData() {
		return VillageData;
	}

	public void setVillageData(MciHvVillageItem villageData) {
		VillageData = villageData;
	}

	public List<MciHvBrandItem> getLBrands() {
		return LBrands;
	}

	public void setLBrands(List<MciHvBrandItem> lBrands) {
		LBrands = lBrands;
	}

}
