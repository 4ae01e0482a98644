/*
 * Static string keys that are not final, so any code may reassign them.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity;

public class CountryContant {
	public static String regionName = "provice";
	public static String regionId = "regionId";
	public static String brandListLoadMore = "BrandList";
}
