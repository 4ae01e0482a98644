/*
 * Plain holder for one dynamic's detail: title, user name, time and content, all kept as strings.
 * Each accessor reads or writes its field directly, with no parsing, so the time stays text.
 */
package com.android.SYKnowingLife.Extend.Dynamic.WebEntity;

public class MciHvDynamicDetail {
	private String FTitle;
	private String FUName;
	private String FTime;
	private String FContent;
	
	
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
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
}
