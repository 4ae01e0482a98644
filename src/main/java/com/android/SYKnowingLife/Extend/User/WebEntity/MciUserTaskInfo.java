/*
 * Describes one user task: an integer code, a name, a score, a status code, a count and a unit
 * string. All int fields default to 0 and the strings to null. Values are stored and returned
 * without checks, so negative counts or scores pass through unchanged.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

public class MciUserTaskInfo {
	private int FCode;
	private int FCount;
	private String FName;
	private int FScore;
	private int FStatusCode;
	private String FUnit;
	public int getFCode() {
		return FCode;
	}
	public void setFCode(int fCode) {
		FCode = fCode;
	}
	public int getFCount() {
		return FCount;
	}
	public void setFCount(int fCount) {
		FCount = fCount;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public int getFScore() {
		return FScore;
	}
	public void setFScore(int fScore) {
		FScore = fScore;
	}
	public int getFStatusCode() {
		return FStatusCode;
	}
	public void setFStatusCode(int fStatusCode) {
		FStatusCode = fStatusCode;
	}
	public String getFUnit() {
		return FUnit;
	}
	public void setFUnit(String fUnit) {
		FUnit = fUnit;
	} 
}
