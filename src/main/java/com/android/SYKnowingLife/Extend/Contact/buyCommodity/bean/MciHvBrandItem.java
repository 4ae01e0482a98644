/*
 * Adds two int counters and a float price to MciHvBrandBase, each private and reached only through
 * its getter and setter; unset numbers read as zero.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

public class MciHvBrandItem extends MciHvBrandBase {
    private int FCollections;
    private int FRemarkCount;
    /**
     * A binary float, so a decimal price such as 0.1 is held only approximately.
     */
    private float FPrice;

    public int getFCollections() {
        return FCollections;
    }

    public void setFCollections(int FCollections) {
        this.FCollections = FCollections;
    }

    public int getFRemarkCount() {
        return FRemarkCount;
    }

    public void setFRemarkCount(int FRemarkCount) {
        this.FRemarkCount = FRemarkCount;
    }

    public float getFPrice() {
        return FPrice;
    }

    public void setFPrice(float FPrice) {
        this.FPrice = FPrice;
    }
}
