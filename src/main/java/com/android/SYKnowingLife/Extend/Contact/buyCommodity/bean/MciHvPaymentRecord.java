/*
 * Holds a string identifier, an int payment-type code and a string named for an IP address, each
 * with pass-through accessors and no format checks.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

public class MciHvPaymentRecord {
    private String FOID;
    private int FPayType;
    private String FIpAddress;

    public String getFIpAddress() {
        return FIpAddress;
    }

    public void setFIpAddress(String FIpAddress) {
        this.FIpAddress = FIpAddress;
    }

    public String getFOID() {
        return FOID;
    }

    public void setFOID(String FOID) {
        this.FOID = FOID;
    }

    public int getFPayType() {
        return FPayType;
    }

    public void setFPayType(int FPayType) {
        this.FPayType = FPayType;
    }
}
