/*
 * Holds one property record as plain fields, each with a setter that stores its argument unchanged
 * and a getter that returns it, with no checks or logic. Unset ints read 0, booleans false and
 * strings null. MciUserMemberCollect carries a list of these beside its member list.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

public class MciSiteMembProp
{

	private int FByIndex;
	private String FByName;
	private int FFieldCode;
	private boolean FIsSearch;
	private boolean FIsShowList;
	private boolean FIsShowWin;
	private String FSCode;
	
	public void setFByIndex(int value){
		FByIndex = value;
	}
	public int getFByIndex(){
		return FByIndex;
	}
	public void setFByName(String value){
		FByName = value;
	}
	public String getFByName(){
		return FByName;
	}
	public void setFFieldCode(int value){
		FFieldCode = value;
	}
	public int getFFieldCode(){
		return FFieldCode;
	}
	public void setFIsSearch(boolean value){
		FIsSearch = value;
	}
	/**
	 * Boolean getters here use the get prefix, as in getFIsSearch, not the is prefix used in
	 * MciSiteMember, so code that finds accessors by name must match this form.
	 */
	public boolean getFIsSearch(){
		return FIsSearch;
	}
	public void setFIsShowList(boolean value){
		FIsShowList = value;
	}
	public boolean getFIsShowList(){
		return FIsShowList;
	}
	public void setFIsShowWin(boolean value){
		FIsShowWin = value;
	}
	public boolean getFIsShowWin(){
		return FIsShowWin;
	}
	public void setFSCode(String value){
		FSCode = value;
	}
	public String getFSCode(){
		return FSCode;
	}
}
