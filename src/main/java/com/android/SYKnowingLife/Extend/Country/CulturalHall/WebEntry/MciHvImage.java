/*
 * Describes one image with an int Id, a Url, FDescribe and an int FStyle. It offers a three-field
 * constructor and an empty one.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

public class MciHvImage {

    private int Id;
    private String Url;
    private String FDescribe;
    private int FStyle;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getFDescribe() {
        return FDescribe;
    }

    public void setFDescribe(String FDescribe) {
        this.FDescribe = FDescribe;
    }

    /**
     * Leaves FStyle at 0, so call setFStyle afterwards when a style is needed.
     */
    public MciHvImage(int id, String url, String FDescribe){
        Id = id;
        Url = url;
        this.FDescribe = FDescribe;
    }
    /**
     * Leaves the Strings null and both ints 0.
     */
    public MciHvImage() {
    }
    public int getFStyle() {
        return FStyle;
    }
    public void setFStyle(int fStyle) {
        FStyle = fStyle;
    }

}
