/*
 * Groups a list of MciHvHotelOrderItemModel orders with two int counts, FHotelCount and
 * FSpecialCount, each exposed through its own accessors.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

import java.util.List;

public class MciHvHotelOrderScanItems {
    // 普通订单个数
    private int FHotelCount;
    // 调整订单
    private int FSpecialCount;
    // 二维码中订单
    private List<MciHvHotelOrderItemModel> LHotelOrders;

    public int getFSpecialCount() {
        return FSpecialCount;
    }

    public void setFSpecialCount(int FSpecialCount) {
        this.FSpecialCount = FSpecialCount;
    }

    /**
     * Neither count is derived from LHotelOrders, so FHotelCount plus FSpecialCount need not equal
     * getLHotelOrders().size(); both read 0 until set.
     */
    public int getFHotelCount() {
        return FHotelCount;
    }

    public void setFHotelCount(int FHotelCount) {
        this.FHotelCount = FHotelCount;
    }

    public List<MciHvHotelOrderItemModel> getLHotelOrders() {
        return LHotelOrders;
    }

    public void setLHotelOrders(List<MciHvHotelOrderItemModel> LHotelOrders) {
        this.LHotelOrders = LHotelOrders;
    }
}
