/*
 * Holds the action that CategoriesFindActivity registers for and compares in handleReceiver.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity;

public class IndustryIntentFilter {

	public static final String[] IndustrySearchActivity = { "industry_search_activity" };

}
