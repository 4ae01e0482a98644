/*
 * Extends MciHvBrandItem with a second float amount, a unit string, a double score and a tag list,
 * all public fields with pass-through accessors.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

public class MciHvBrandList extends MciHvBrandItem {
    public float FOCost;
    public String FUnit;
    /**
     * A double, while MciHvBrandItem keeps its price and counts as float and int.
     */
    public double FRemarkScore;
    public List<MciHvTag> LTags;

    public float getFOCost() {
        return FOCost;
    }

    public void setFOCost(float FOCost) {
        this.FOCost = FOCost;
    }

    public String getFUnit() {
        return FUnit;
    }

    public void setFUnit(String FUnit) {
        this.FUnit = FUnit;
    }

    public double getFRemarkScore() {
        return FRemarkScore;
    }

    public void setFRemarkScore(double FRemarkScore) {
        this.FRemarkScore = FRemarkScore;
    }

    public List<MciHvTag> getLTags() {
        return LTags;
    }

    /**
     * Keeps the passed list reference rather than a copy, and a null argument is stored as null.
     */
    public void setLTags(List<MciHvTag> LTags) {
        this.LTags = LTags;
    }
}
