package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * description：微客百科列表
 */
public class MciHvRichQuickList extends MciHvBasic {
    /**
     * List model that extends MciHvBasic with a tag name, FFrom, an int FShowType and a title
     * image.
     */
    private String FTagName;
    private String FFrom;
    private int FShowType;
    private String FTitleImg;

    public String getFTagName() {
        return FTagName;
    }

    public void setFTagName(String FTagName) {
        this.FTagName = FTagName;
    }


    public String getFFrom() {
        return FFrom;
    }

    public void setFFrom(String FFrom) {
        this.FFrom = FFrom;
    }

    public int getFShowType() {
        return FShowType;
    }

    public void setFShowType(int FShowType) {
        this.FShowType = FShowType;
    }

    public String getFTitleImg() {
        return FTitleImg;
    }

    public void setFTitleImg(String FTitleImg) {
        this.FTitleImg = FTitleImg;
    }

    /**
     * Calls the base no-argument constructor implicitly. Id, FTitle and the counts are therefore
     * left unset here and must be filled through setters.
     */
    public MciHvRichQuickList(String FTagName, String FFrom, int FShowType, String FTitleImg){
        this.FTagName = FTagName;
        this.FFrom = FFrom;
        this.FShowType = FShowType;
        this.FTitleImg = FTitleImg;
    }

    /**
     * MciHvRichQuickInfo's constructors call super() implicitly. Removing this constructor would
     * stop that subclass from compiling.
     */
    public MciHvRichQuickList(){
    }
}
