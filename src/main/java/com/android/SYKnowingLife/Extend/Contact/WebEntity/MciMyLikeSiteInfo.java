/*
 * Adds a followed flag to a recommended-site record, which is serializable through MciSiteInfoRec
 * and MciSiteInfoBase.
 */
package com.android.SYKnowingLife.Extend.Contact.WebEntity;

// 以下是属于个人喜欢站点数据类型
public class MciMyLikeSiteInfo extends MciSiteInfoRec {
	private static final long serialVersionUID = -9132173728730321246L;

	private boolean FIsBook;	//是否已关注

	public boolean isFIsBook() {
		return FIsBook;
	}

	public void setFIsBook(boolean fIsBook) {
		FIsBook = fIsBook;
	}
}
