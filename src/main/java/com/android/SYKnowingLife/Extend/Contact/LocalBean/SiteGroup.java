/*
 * Holds a group header for the address list: a display name, a numeric kind flag and an expanded
 * state. All three are fixed by the constructor, since there are no setters.
 */
package com.android.SYKnowingLife.Extend.Contact.LocalBean;

/** 通讯录分组标题 */
public class SiteGroup {
	/** 分组名称（含条数） */
	private String name;
	/** 分组类型：0 成员，1 目录/站点，2 下级站点 */
	private int flag;
	/** 是否展开 */
	private boolean isExpanded;

	public SiteGroup(String name, int flag, boolean isExpanded) {
		this.name = name;
		this.flag = flag;
		this.isExpanded = isExpanded;
	}

	public String getName() {
		return name;
	}

	public int getFlag() {
		return flag;
	}
}
