/*
 * Parameter names for the dynamic-list request, paired by position with DynamicFragment's values
 * array.
 */
package com.android.SYKnowingLife.Extend.Dynamic.WebEntity;

public class DynamicWebParam {
	public static final String[] paramGetHvDynamicList = {
			"lastGetTime"};
}
