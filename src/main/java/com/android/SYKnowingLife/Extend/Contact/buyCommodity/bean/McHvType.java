/*
 * A bean with a string id and a string name, read and written only through plain accessors, with
 * no logic.
 */
package com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean;

/**
 * A product or hotel category: its id and name.
 */
public class McHvType {
    private String Id;
    private String FName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }
}
