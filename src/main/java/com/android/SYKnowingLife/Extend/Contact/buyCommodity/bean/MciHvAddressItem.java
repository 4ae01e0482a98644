/*
 * Extends MciHvAddressee with one string, FAID, which only its getter and setter read and write.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

public class MciHvAddressItem extends MciHvAddressee {
	private static final long serialVersionUID = 1L;
	private String FAID;

    public String getFAID() {
        return FAID;
    }

    public void setFAID(String FAID) {
        this.FAID = FAID;
    }
}
