/*
 * Links a group site, by its FSCode, to one child site code. A group with several children uses
 * one instance per child.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

// 站点集团集成的站点
public class MciSiteGroupChild {
	private String FChildCode;	//引用的站点代码
	private String FSCode;	// 站点代码
	

	public void setFChildCode(String aFChildCode) {
		FChildCode = aFChildCode;
	}

	public String getFChildCode() {
		return FChildCode;
	}

	public void setFSCode(String aFSCode) {
		FSCode = aFSCode;
	}

	public String getFSCode() {
		return FSCode;
	}


}
