/*
 * A serializable bean for a recipient's name, phone, address and default flag, with plain
 * accessors. Because it is Serializable, it can travel in an Intent or a Bundle.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

import java.io.Serializable;

/**
 * A delivery recipient as the server sends and takes it.
 */
public class MciHvAddressee implements Serializable {
	/**
	 * Fixed at 1. Java serialization checks this value when reading an object back, and a mismatch
	 * rejects the stored form.
	 */
	private static final long serialVersionUID = 1L;
	private String FName;
	private String FPhone;
	private String FAddress;
	private boolean FIsDefault;

	public String getFName() {
		return FName;
	}

	public void setFName(String FName) {
		this.FName = FName;
	}

	public String getFPhone() {
		return FPhone;
	}

	public void setFPhone(String FPhone) {
		this.FPhone = FPhone;
	}

	public String getFAddress() {
		return FAddress;
	}

	public void setFAddress(String FAddress) {
		this.FAddress = FAddress;
	}

	public boolean isFIsDefault() {
		return FIsDefault;
	}

	public void setFIsDefault(boolean FIsDefault) {
		this.FIsDefault = FIsDefault;
	}
}
