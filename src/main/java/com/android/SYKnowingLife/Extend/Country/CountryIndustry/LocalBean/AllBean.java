/*
 * Holds two lists side by side, one of OneVillageOneProductBean rows and one of MciHvSpecialBase
 * rows, set and read through plain getters and setters with no copying, null checks or validation.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean;

import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvSpecialBase;

import java.util.ArrayList;

public class AllBean {
	
	private ArrayList<OneVillageOneProductBean> beanList;
	private ArrayList<MciHvSpecialBase> specialityList;
	
	public ArrayList<OneVillageOneProductBean> getBeanList() {
		return beanList;
	}
	public void setBeanList(ArrayList<OneVillageOneProductBean> beanList) {
		this.beanList = beanList;
	}
	public ArrayList<MciHvSpecialBase> getSpecialityList() {
		return specialityList;
	}
	public void setSpecialityList(ArrayList<MciHvSpecialBase> specialityList) {
		this.specialityList = specialityList;
	}
}
