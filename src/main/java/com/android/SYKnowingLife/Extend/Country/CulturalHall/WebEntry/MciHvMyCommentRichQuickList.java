/*
 * One entry of a comment list, holding FBID, title, comment text and time, all as Strings. The
 * four-argument constructor fills every field, and the empty constructor leaves them all null.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

public class MciHvMyCommentRichQuickList {
    private String FBID;
    private String FTitle;
    private String FComment;
    /**
     * Stored exactly as given. Nothing here formats it or orders entries by it.
     */
    private String FTime;


    public String getFBID() {
        return FBID;
    }

    public void setFBID(String FBID) {
        this.FBID = FBID;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFComment() {
        return FComment;
    }

    public void setFComment(String FComment) {
        this.FComment = FComment;
    }

    public String getFTime() {
        return FTime;
    }

    public void setFTime(String FTime) {
        this.FTime = FTime;
    }

    public MciHvMyCommentRichQuickList(String FBID, String FTitle, String FComment, String FTime){
        this.FBID = FBID;
        this.FTitle = FTitle;
        this.FComment = FComment;
        this.FTime = FTime;
    }
    public MciHvMyCommentRichQuickList(){

    }
}
