/*
 * Web-service method names; DynamicFragment passes METHOD_GET_HV_DYNAMIC_LIST both as the request
 * name and as the tag used to match responses.
 */
package com.android.SYKnowingLife.Extend.Dynamic.WebEntity;

public class DynamicWebInterface {
	public static final String METHOD_GET_HV_DYNAMIC_LIST = "GetDynamicList";
	public static final String METHOD_GET_HV_DYNAMIC_DETAIL = "GetHvDynamicDetail";

	public static final String METHOD_GET_CLO_VOIP_INFO = "GetSysCloVoipInfo";
}
