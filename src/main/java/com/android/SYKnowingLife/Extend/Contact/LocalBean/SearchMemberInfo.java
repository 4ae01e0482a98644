/*
 * Holds FSMID, FHeadURL and FName as private strings, with no accessors.
 */
package com.android.SYKnowingLife.Extend.Contact.LocalBean;

/** 成员搜索的实体信息 */
public class SearchMemberInfo {

	private String FSMID;
	private String FHeadURL;
	private String FName;

}
