/*
 * Adds a collection count, a remark count, a room price and a type string to MciHvHotelBase.
 * MciHvHotelList extends this class, and MciHvHotelDetail extends it in turn.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHvHotelItem extends MciHvHotelBase {
    //酒店被收藏的次数
    private int FCollections;
    //酒店被评价的次数
    private int FRemarkCount;
    //酒店客房的价格
    private float FPrice;
    //酒店类型
    private String FHType;

    public String getFHType() {
        return FHType;
    }

    public void setFHType(String FHType) {
        this.FHType = FHType;
    }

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

    /**
     * The price is a float, so values with many digits round: 123456.78 is stored as 123456.78125.
     */
    public float getFPrice() {
        return FPrice;
    }

    public void setFPrice(float FPrice) {
        this.FPrice = FPrice;
    }
}
