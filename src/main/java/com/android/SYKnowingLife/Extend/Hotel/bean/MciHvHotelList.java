/*
 * Extends the hotel item with an original price, recommendation text and a remark score, and is
 * the parent of MciHvHotelDetail.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

public class MciHvHotelList extends MciHvHotelItem {
    //原价
    private float FOriginal;
    //酒店推荐内容
    private String FContent;
    //酒店评分
    private double FRemarkScore;

    public float getFOriginal() {
        return FOriginal;
    }

    public void setFOriginal(float FOriginal) {
        this.FOriginal = FOriginal;
    }

    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    /**
     * The score is a double while both prices are floats, so arithmetic that mixes them widens the
     * float to double.
     */
    public double getFRemarkScore() {
        return FRemarkScore;
    }

    public void setFRemarkScore(double FRemarkScore) {
        this.FRemarkScore = FRemarkScore;
    }
}
