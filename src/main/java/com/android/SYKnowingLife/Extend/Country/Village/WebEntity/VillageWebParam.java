/*
 * Each array names the request parameters for the remote method of matching name in
 * VillageWebInterface. List calls take position and paging fields, while the detail, collect and
 * brand calls are keyed by id.
 */
package com.android.SYKnowingLife.Extend.Country.Village.WebEntity;

/**
 * Description:特色村庄接口参数定义<br/>
 */
public class VillageWebParam {
	public static String[] paraGetHvCharacteristicVillageList = { "type",
			"keyword", "lon", "lat", "page", "pageSize" };

	public static String[] paraGetHvMyCharacteristicVillageList = { "lon",
			"lat", "page", "pageSize" };

	public static String[] paraGetHvVillageDetail = { "id" };
	public static String[] paraPostHvVillageCollect = { "id", "op", "type" };
	public static String[] paraGetHvBrandListByVID = { "id", "pageSize" };
}
