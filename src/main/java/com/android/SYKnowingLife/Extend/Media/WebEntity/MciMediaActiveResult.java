/*
 * Holds a string id FNIID and a count FCount, the same two field names as
 * MciMediaNoticeActiveItem.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

public class MciMediaActiveResult {

	private String FNIID;
	
	private int FCount;

	public int getFCount() {
		return FCount;
	}

	public void setFCount(int fCount) {
		FCount = fCount;
	}

	public String getFNIID() {
		return FNIID;
	}

	public void setFNIID(String fNIID) {
		FNIID = fNIID;
	}
	
}
