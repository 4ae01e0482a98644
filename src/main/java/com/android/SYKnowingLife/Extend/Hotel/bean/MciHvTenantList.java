/*
 * Holds a single Id string with a getter and setter.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHvTenantList {
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
}
