/*
 * Adds FRecType and FIsIgnore to the inherited site column names.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase.Columns;

public class SiteInfoRecColumns extends SiteInfoBaseColumns{

	public static String FRecType = "FRecType";
	public static String FIsIgnore = "FIsIgnore";
}
