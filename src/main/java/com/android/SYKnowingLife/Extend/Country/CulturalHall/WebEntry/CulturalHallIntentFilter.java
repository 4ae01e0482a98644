/*
 * Groups five broadcast strings for the cultural hall in one array, reached by index.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * 文化礼堂的广播
 *
 */
public class CulturalHallIntentFilter {
	
	public final static String[] culturalHall_search = {"keyWord","specialVillage","list_refresh",
		"culturalhalladdress.finish","culturalhall.refresh"};

}
