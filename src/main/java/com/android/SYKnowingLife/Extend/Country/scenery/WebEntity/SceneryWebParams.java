/*
 * Each array holds the parameter names for one scenery request; the recommended-topic list has an
 * empty array, so it takes no named parameters.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.WebEntity;

public class SceneryWebParams {
	// GetHvSceneryTags参数
	public static String[] paraGetHvSceneryTags = new String[] { "type",
			"page", "pageSize" };
	public static String[] paraGetHvRecommendedSpecialList = new String[] {};
	public static String[] paraGetHvSceneryList = new String[] { "type",
			"queryName", "page", "pageSize" };
	/**
	 * The topic scenery list is keyed by id plus the same page and pageSize pair used by the tag
	 * and scenery lists.
	 */
	public static String[] paraGetHvSpecialSceneryList = new String[] { "id",
			"page", "pageSize" };
	public static String[] paraGetActiveDetails = new String[] { "id",
			"lastGetTime" };
	public static String[] paraparaPostHvChangeState = new String[] { "id",
			"type" };
	public static String[] paraPostHvAddScenery = new String[] { "body",
			"imgData" };
	public static String[] paraPostHvAddSceneryTag = new String[] { "name" };
	public static String[] paraPostHvDeleteAddress = new String[] { "id" };
}
