/*
 * Wraps a directory query result as two lists, one of changed entries and one of all entries. Each
 * list stays null until its setter is called.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

import java.util.List;

// 搜站点目录返回值类型
public class MciSiteDirData {
	private List<MciSiteDir> LChanges;// 变化数据
	private List<MciSiteDir> LDirs;// 所有数据


	public List<MciSiteDir> getLChanges() {
		return LChanges;
	}

	public void setLChanges(List<MciSiteDir> lChanges) {
		LChanges = lChanges;
	}

	public List<MciSiteDir> getLDirs() {
		return LDirs;
	}

	public void setLDirs(List<MciSiteDir> lDirs) {
		LDirs = lDirs;
	}

}
