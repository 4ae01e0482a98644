/*
 * List item that extends HvBasic. It adds its own Id, a list of MciHvTag, a title image and an int
 * image count.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

import java.util.List;

public class MciHvSceneryList extends HvBasic {

    private String Id;
    private List<MciHvTag>FTags;
    private String FTitleImg;
    /**
     * A stored int, not derived from any list here. It can therefore differ from the number of
     * images a caller actually has.
     */
    private int FImgCount;

    public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public List<MciHvTag> getFTags() {
		return FTags;
	}
	public void setFTags(List<MciHvTag> FTags) {
		this.FTags = FTags;
	}

	public String getFTitleImg() {
		return FTitleImg;
	}
	public void setFTitleImg(String FTitleImg) {
		this.FTitleImg = FTitleImg;
	}
	public int getFImgCount() {
		return FImgCount;
	}
	public void setFImgCount(int fImgCount) {
		FImgCount = fImgCount;
	}
}
