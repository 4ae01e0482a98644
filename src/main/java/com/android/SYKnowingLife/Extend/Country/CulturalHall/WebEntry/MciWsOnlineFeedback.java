/*
 * One feedback entry holding an Id, a time, the content, the reply content and an email. It also
 * nests a MciFeedbackUser and a MciUserGrade object, all set and read through plain accessors.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

/**
 * description：用户反馈实体类
 */
public class MciWsOnlineFeedback {

    private String FTime;
    /**
     * The field has the same name as its type. In an expression such as MciFeedbackUser.x inside
     * this class, Java resolves the name to the field, not to the class. The field is null until
     * setMciFeedbackUser is called.
     */
    private com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciFeedbackUser MciFeedbackUser;
    /**
     * The same name clash applies here, so a simple MciUserGrade in an expression means this
     * field.
     */
    private MciUserGrade MciUserGrade;
    /**
     * FReplyContent is separate from FContent. Both are plain Strings and stay null until set.
     */
    private String FReplyContent;
    private String FContent;
    private String Id;
    private String FEmail;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciFeedbackUser getMciFeedbackUser() {
        return MciFeedbackUser;
    }

    /**
     * Stores the reference it receives without copying it, so later edits to that user object show
     * here.
     */
    public void setMciFeedbackUser(com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciFeedbackUser mciFeedbackUser) {
        MciFeedbackUser = mciFeedbackUser;
    }

    public MciUserGrade getMciUserGrade() {
        return MciUserGrade;
    }

    public void setMciUserGrade(MciUserGrade mciUserGrade) {
        MciUserGrade = mciUserGrade;
    }


    public String getFContent() {
        return FContent;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public String getFEmail() {
        return FEmail;
    }

    public void setFEmail(String FEmail) {
        this.FEmail = FEmail;
    }

    public String getFTime() {
        return FTime;
    }

    public void setFTime(String FTime) {
        this.FTime = FTime;
    }


    public String getFReplyContent() {
        return FReplyContent;
    }

    public void setFReplyContent(String FReplyContent) {
        this.FReplyContent = FReplyContent;
    }
}
