/*
 * Adds the owning site's name and that site's column ordering mode to the web column model
 * MciMediaSiteColumn. These are the same two extra fields that ColumnParcelable carries, with the
 * same defaults: an empty name and order type 1.
 */
package com.android.SYKnowingLife.Extend.Media.DataBase;

import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSiteColumn;

// 内容主列表站点栏目模型
public class MainMediaSiteColumn extends MciMediaSiteColumn {

	private static final long serialVersionUID = 1L;
	
	// 站点名称
	private String siteName = "";
	// 站点对应的栏目排序方式 1，置顶，2发布时间倒序,3,发布时间正序,4，发布人名称正序
	private int FOrderType = 1;
	
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public int getFOrderType() {
		return FOrderType;
	}
	public void setFOrderType(int fOrderType) {
		FOrderType = fOrderType;
	}

}
