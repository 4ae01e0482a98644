/*
 * One picture, a name and an address, that can travel in an Intent or Bundle as a Parcelable.
 */
package com.android.SYKnowingLife.Base.LocalBean;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 图片浏览 (ImageViewsActivity, extra "images") 的一张图片
 *
 */
public class NoticeImage implements Parcelable {

    private String name;// 图片名称
    private String url;// 图片地址

    public NoticeImage() {
    }

    /**
     * Reads in the same order that writeToParcel writes, name then url; swapping either side mixes
     * up the two fields.
     */
    private NoticeImage(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // 0: the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    /**
     * Parcelable lookup uses the static CREATOR to rebuild single objects and arrays of them.
     */
    public static final Creator<NoticeImage> CREATOR = new Creator<NoticeImage>() {
        @Override
        public NoticeImage createFromParcel(Parcel in) {
            return new NoticeImage(in);
        }

        @Override
        public NoticeImage[] newArray(int size) {
            return new NoticeImage[size];
        }
    };
}
