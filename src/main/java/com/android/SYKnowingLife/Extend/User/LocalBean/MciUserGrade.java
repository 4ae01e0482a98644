/*
 * Describes a user's level: counts of crown, sun, moon and star badges, the current level name and
 * score, and the next level's name with the score still needed to reach it. It is nested in
 * MciUser and stored as JSON in the OUserGrade column and inside the UserInfo JSON.
 */
package com.android.SYKnowingLife.Extend.User.LocalBean;

import java.io.Serializable;

/***
 * 用户等级信息
 *
 */
public class MciUserGrade implements Serializable {

    /**
     * A fixed value that keeps grades serialized earlier readable.
     */
    private static final long serialVersionUID = 7917059614022987482L;
    private int FCrownCount;// 皇冠数量
    private String FLastName;//下一等级（Name）
    private int FLastScore;//提升下一等级还需Score值
    private int FMoonCount;// 月亮数量
    private String FName;
    /**
     * Separate from MciUser's own FScore. That one has its own column, while this one lives only
     * inside the JSON.
     */
    private int FScore;
    private int FStarCount;//星星数量
    private int FSunCount;// 太阳数量

    public int getFScore() {
        return FScore;
    }

    public void setFScore(int FScore) {
        this.FScore = FScore;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public int getFCrownCount() {
        return FCrownCount;
    }

    public void setFCrownCount(int FCrownCount) {
        this.FCrownCount = FCrownCount;
    }

    public int getFSunCount() {
        return FSunCount;
    }

    public void setFSunCount(int FSunCount) {
        this.FSunCount = FSunCount;
    }

    public int getFMoonCount() {
        return FMoonCount;
    }

    public void setFMoonCount(int FMoonCount) {
        this.FMoonCount = FMoonCount;
    }

    public int getFStarCount() {
        return FStarCount;
    }

    public void setFStarCount(int FStarCount) {
        this.FStarCount = FStarCount;
    }


    public String getFLastName() {
        return FLastName;
    }

    public void setFLastName(String FLastName) {
        this.FLastName = FLastName;
    }

    public int getFLastScore() {
        return FLastScore;
    }

    public void setFLastScore(int FLastScore) {
        this.FLastScore = FLastScore;
    }
}
