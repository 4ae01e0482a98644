/*
 * Holds one relation record as plain fields with getters and setters and no logic. The record
 * names a main side and a slave side by two SMID strings, which have the same type as
 * MciSiteMember's FSMID.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

public class MciSiteMemberRel
{
	/**
	 * FIsDeleted is only a stored flag; nothing here removes or hides the record when it is true.
	 */
	private boolean FIsDeleted;
	private String FMainSMID;
	private String FMemo;
	private String FName;
	private int FOrderNo;
	private String FSCode;
	private String FSlaveHeadURL;
	private String FSlaveSMID;
	
	public boolean isFIsDeleted(){
		return FIsDeleted;
	}
	public void setFIsDeleted(boolean value){
		FIsDeleted = value;
	}
	public String getFMainSMID(){
		return FMainSMID;
	}
	public void setFMainSMID(String value){
		FMainSMID = value;
	}
	public String getFMemo(){
		return FMemo;
	}
	public void setFMemo(String value){
		FMemo = value;
	}
	public String getFName(){
		return FName;
	}
	public void setFName(String value){
		FName = value;
	}
	public int getFOrderNo(){
		return FOrderNo;
	}
	public void setFOrderNo(int value){
		FOrderNo = value;
	}
	public String getFSCode(){
		return FSCode;
	}
	public void setFSCode(String value){
		FSCode = value;
	}
	public String getFSlaveHeadURL(){
		return FSlaveHeadURL;
	}
	public void setFSlaveHeadURL(String value){
		FSlaveHeadURL = value;
	}
	public String getFSlaveSMID(){
		return FSlaveSMID;
	}
	public void setFSlaveSMID(String value){
		FSlaveSMID = value;
	}

}
