/*
 * Holds four constant strings, one each for the list, delete, detail and add operations on
 * mutual-help posts.
 */
package com.android.SYKnowingLife.Extend.Country.BusySeason.WebEntity;

public class BusySeasonWebInterface {
  
	public static final String METHOD_GET_BusySeasonHelp_LIST ="GetHvBusyMutualList";
	public static final String METHOD_POST_BusySeasonDeleteHelp ="PostHvDeleteBusyMutual";
	public static final String METHOD_GET_BusySeason_HelpInfo ="GetHvBusyMutualInfo";
	public static final String METHOD_PostCcAddBusySeasonHelp ="PostHvAddBusyMutual";
	
	
	
}
