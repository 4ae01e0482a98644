/*
 * Holds values for one remark: two string identifiers, an int type code, an int score, text
 * content and a list of strings, each behind a plain getter and setter. The score is an int here,
 * while MciHvBrandList and MciHvRemarkScanItem keep scores as double, so no fractional score fits.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

import java.util.List;

public class MciHvRemark {
    private String OrderId;
    private String Id;
    private int FType;
    private int FRemarkScore;
    private String FRemarkContent;
    private List<String> LImageDatas;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getFType() {
        return FType;
    }

    public void setFType(int FType) {
        this.FType = FType;
    }

    public int getFRemarkScore() {
        return FRemarkScore;
    }

    /**
     * No range check, so any int, including a negative one, is kept.
     */
    public void setFRemarkScore(int FRemarkScore) {
        this.FRemarkScore = FRemarkScore;
    }

    public String getFRemarkContent() {
        return FRemarkContent;
    }

    public void setFRemarkContent(String FRemarkContent) {
        this.FRemarkContent = FRemarkContent;
    }

    public List<String> getLImageDatas() {
        return LImageDatas;
    }

    public void setLImageDatas(List<String> LImageDatas) {
        this.LImageDatas = LImageDatas;
    }
}
