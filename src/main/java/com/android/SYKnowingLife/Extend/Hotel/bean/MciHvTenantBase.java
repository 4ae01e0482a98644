/*
 * Holds a guest's id and name; only the name can be set after creation.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

/**
 * 入住人基础信息
 */
public class MciHvTenantBase {
	private String Id;
	private String FName;

	public String getId() {
		return Id;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}
}
