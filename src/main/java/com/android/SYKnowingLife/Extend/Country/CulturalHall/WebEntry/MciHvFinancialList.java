/*
 * List-item model that adds a String Id and an image list to the fields of MciHvFinancialBase.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

public class MciHvFinancialList extends MciHvFinancialBase{
    private String Id;
    /**
     * Stays null until setImages runs. The getter hands back the same list that was stored.
     */
    private List<MciHvImage> Images;

    public List<MciHvImage> getImages() {


        return Images;
    }

    public void setImages(List<MciHvImage> images) {
        Images = images;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
