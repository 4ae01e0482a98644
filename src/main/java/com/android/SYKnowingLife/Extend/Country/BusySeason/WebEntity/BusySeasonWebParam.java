/*
 * Each array gives, in order, the parameter keys for one request: the paged list, deleting a post
 * by id, and adding a post with its body and image data.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.WebEntity;

public class BusySeasonWebParam {
	public static String[] GetCcBusySeasonHelpList= {"type","scode","page","pageSize"};//分页请求互助列表
	public static String[] PostDeleteBusySeasonHelp= {"id"};//删除互助信息
	public static String[] PostCcAddBusyHelp= {"body","imgData"};//添加新的互助帖
}
