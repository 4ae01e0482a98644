/*
 * Pairs a display name with a value for one user attribute; both setters accept any string.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

/**
 * 用户的关键字
 */
public class MciHvMemberKeyValue {
	private String FName;// 该字段不能修改
	private String FValue;// 该字段可以修改
	
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public String getFValue() {
		return FValue;
	}
	public void setFValue(String fValue) {
		FValue = fValue;
	}
	
}
