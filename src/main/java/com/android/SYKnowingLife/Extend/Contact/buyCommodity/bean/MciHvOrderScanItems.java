/*
 * Groups two int counts with a list of MciHvOrderItemModel. The class does not tie either count to
 * the list's size, so they can differ.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

import java.util.List;

public class MciHvOrderScanItems {


    private int FSpecialCount;
    private int FBrandCount;
    private List<MciHvOrderItemModel> LBrandOrders;

    public int getFSpecialCount() {
        return FSpecialCount;
    }

    public void setFSpecialCount(int FSpecialCount) {
        this.FSpecialCount = FSpecialCount;
    }

    public int getFBrandCount() {
        return FBrandCount;
    }

    public void setFBrandCount(int FBrandCount) {
        this.FBrandCount = FBrandCount;
    }

    public List<MciHvOrderItemModel> getLBrandOrders() {
        return LBrandOrders;
    }

    /**
     * Stores the given list reference, so a null argument makes getLBrandOrders return null.
     */
    public void setLBrandOrders(List<MciHvOrderItemModel> LBrandOrders) {
        this.LBrandOrders = LBrandOrders;
    }
}
