/*
 * Row model for dynamic lists. DynamicFragment has Gson build ArrayList<MciHvDynamicItem> from the
 * dynamic-list response, stores it through NoticeSQLManager, and then feeds lists of this type
 * back from the database (or from ConversationSqlManager for chat) to DynamicListAdapter.
 * Accessors only read and write fields; FIsDeleted uses the is-prefix getter form for its boolean.
 */
package com.android.SYKnowingLife.Extend.Dynamic.WebEntity;

public class MciHvDynamicItem {
	/**
	 * Gson matches JSON keys to field names by default, so renaming these fields, including their
	 * capitalisation, stops the matching response values from being filled in unless a naming
	 * policy or annotation maps them.
	 */
	private String Id;
	private String FIID;
	private int FType;
	private String FOrgID;
	private String FOrgName;
	private String FTitle;
	private String FUName;
	private String FTime;
	private boolean FIsDeleted;
	private int unRead;
	private String tag1;
	private String tag2;
	private String tag3;
	private int tag4;
	private String FContent;
	
	
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getFIID() {
		return FIID;
	}
	public void setFIID(String fIID) {
		FIID = fIID;
	}
	public int getFType() {
		return FType;
	}
	public void setFType(int fType) {
		FType = fType;
	}
	public String getFOrgID() {
		return FOrgID;
	}
	public void setFOrgID(String fOrgID) {
		FOrgID = fOrgID;
	}
	public String getFOrgName() {
		return FOrgName;
	}
	public void setFOrgName(String fOrgName) {
		FOrgName = fOrgName;
	}
	public String getFTitle() {
		return FTitle;
	}
	public void setFTitle(String fTitle) {
		FTitle = fTitle;
	}
	public String getFUName() {
		return FUName;
	}
	public void setFUName(String fUName) {
		FUName = fUName;
	}
	public String getFTime() {
		return FTime;
	}
	public void setFTime(String fTime) {
		FTime = fTime;
	}
	public boolean isFIsDeleted() {
		return FIsDeleted;
	}
	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}
	public int getUnRead() {
		return unRead;
	}
	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}
	public String getTag1() {
		return tag1;
	}
	public void setTag1(String tag1) {
		this.tag1 = tag1;
	}
	public String getTag2() {
		return tag2;
	}
	public void setTag2(String tag2) {
		this.tag2 = tag2;
	}
	public String getTag3() {
		return tag3;
	}
	public void setTag3(String tag3) {
		this.tag3 = tag3;
	}
	public int getTag4() {
		return tag4;
	}
	public void setTag4(int tag4) {
		this.tag4 = tag4;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
}
