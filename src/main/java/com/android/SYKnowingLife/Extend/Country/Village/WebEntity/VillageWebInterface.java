/*
 * Keeps the names of the village module's remote methods as string constants; the parameter-name
 * arrays in VillageWebParam carry matching names.
 */
package com.android.SYKnowingLife.Extend.Country.Village.WebEntity;

/**
 * Description: 特色村庄模块接口定义<br/>
 */
public class VillageWebInterface {
	//获取特色村庄列表
	public static final String METHOD_GET_CHARACTERISTIC_VILLAGE_LIST = "GetHvCharacteristicVillageList";
	public static final String METHOD_Get_HvVillage_Detail = "GetHvVillageDetail";
	public static final String METHOD_Post_Hv_Collect = "PostHvCollect";
	public static final String METHOD_Get_HvMyCharacteristicVillage_List = "GetHvMyCharacteristicVillageList";
	public static final String Post_GetHvBrandListByVID = "GetHvBrandListByVID";
	
}
