/*
 * Pairs a double score and an int count with a list of MciHvRemarkItem. Nothing derives the count
 * from the list or the score from the items, so all three are set independently.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

import java.util.List;

public class MciHvRemarkScanItem {
    public double FRemarkScore;
    /**
     * Starts at 0 and can differ from the list's size.
     */
    public int FRemarkCount;
    public List<MciHvRemarkItem> LRemarkItems;

    public double getFRemarkScore() {
        return FRemarkScore;
    }

    public void setFRemarkScore(double FRemarkScore) {
        this.FRemarkScore = FRemarkScore;
    }

    public int getFRemarkCount() {
        return FRemarkCount;
    }

    public void setFRemarkCount(int FRemarkCount) {
        this.FRemarkCount = FRemarkCount;
    }

    public List<MciHvRemarkItem> getLRemarkItems() {
        return LRemarkItems;
    }

    public void setLRemarkItems(List<MciHvRemarkItem> LRemarkItems) {
        this.LRemarkItems = LRemarkItems;
    }
}
