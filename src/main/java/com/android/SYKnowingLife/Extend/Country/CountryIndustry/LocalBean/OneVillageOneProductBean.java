package com.android.SYKnowingLife.Extend.Country.CountryIndustry.LocalBean;

/**
 * 一村一品
 */
public class OneVillageOneProductBean {
}
