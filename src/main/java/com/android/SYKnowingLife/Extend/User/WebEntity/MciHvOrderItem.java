/*
 * Describes one order row with string ids, a recipient name and an integer confirmation status
 * that reads 0 when never set. Each getter and setter name follows its field exactly as spelled,
 * including ReCName.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

public class MciHvOrderItem {
	private String FOID; 
	private String FOrderNO; 
	private String ReCName; 
	private int FConfirmStatus; 
	public String getFOID() {
		return FOID;
	}
	public void setFOID(String fOID) {
		FOID = fOID;
	}
	public String getFOrderNO() {
		return FOrderNO;
	}
	public void setFOrderNO(String fOrderNO) {
		FOrderNO = fOrderNO;
	}
	public String getReCName() {
		return ReCName;
	}
	public void setReCName(String reCName) {
		ReCName = reCName;
	}
	public int getFConfirmStatus() {
		return FConfirmStatus;
	}
	public void setFConfirmStatus(int fConfirmStatus) {
		FConfirmStatus = fConfirmStatus;
	}
	
	
}
