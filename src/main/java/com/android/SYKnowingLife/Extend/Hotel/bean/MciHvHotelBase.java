/*
 * Holds a guesthouse's id, name and title image URL as strings, readable through getters only.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

/**
 * 民宿基础信息
 */
public class MciHvHotelBase {
    private String Id;
    //民宿名称
    private String FName;
    //民宿标题图片
    private String FTitleImgUrl;

    public String getId() {
        return Id;
    }

    public String getFName() {
        return FName;
    }

    public String getFTitleImgUrl() {
        return FTitleImgUrl;
    }
}
