/*
 * Grade summary for a user, made of a grade name, four count fields, a next-grade name and
 * FLastScore. The fields are public and also have getters and setters, so code can read or write
 * them either way and both routes reach the same storage.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry;

public class MciUserGrade {
    public String FName;
    /**
     * The four counts are independent ints. Nothing here converts between them or keeps them
     * non-negative, so any value set is stored unchanged.
     */
    public int FCrownCount;//皇冠个数
    public int FSunCount;//太阳个数
    public int FMoonCount;//月亮个数
    public int FStarCount;//星星个数
    public String FLastName;//下一等级名称
    /**
     * Stored as given, with no range check. It reads 0 when never set.
     */
    public int FLastScore;

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    public int getFCrownCount() {
        return FCrownCount;
    }

    public void setFCrownCount(int fCrownCount) {
        FCrownCount = fCrownCount;
    }

    public int getFSunCount() {
        return FSunCount;
    }

    public void setFSunCount(int fSunCount) {
        FSunCount = fSunCount;
    }

    public int getFMoonCount() {
        return FMoonCount;
    }

    public void setFMoonCount(int fMoonCount) {
        FMoonCount = fMoonCount;
    }

    public int getFStarCount() {
        return FStarCount;
    }

    public void setFStarCount(int fStarCount) {
        FStarCount = fStarCount;
    }

    public String getFLastName() {
        return FLastName;
    }

    public void setFLastName(String fLastName) {
        FLastName = fLastName;
    }

    public int getFLastScore() {
        return FLastScore;
    }

    public void setFLastScore(int fLastScore) {
        FLastScore = fLastScore;
    }


}
