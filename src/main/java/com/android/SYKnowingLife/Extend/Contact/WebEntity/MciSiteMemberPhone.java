/*
 * Holds one phone entry as three fields: an int FFieldCode and the strings FPhoneCode and
 * FRegionName, each with a plain getter and setter. MciSiteMember keeps a list of these.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

public class MciSiteMemberPhone
{

	private int FFieldCode;
	private String FPhoneCode;
	private String FRegionName;
	
	public int getFFieldCode(){
		return FFieldCode;
	}
	public void setFFieldCode(int value){
		FFieldCode = value;
	}
	public String getFPhoneCode(){
		return FPhoneCode;
	}
	public void setFPhoneCode(String value){
		FPhoneCode = value;
	}
	public String getFRegionName(){
		return FRegionName;
	}
	public void setFRegionName(String value){
		FRegionName = value;
	}
}
