/*
 * One site entry in the left list: it adds the first letter of the name and a subscribed flag to
 * MciMediaSiteBase. The flag is read through isFIsBook.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

public class MciMediaLeftSite extends MciMediaSiteBase {

	private static final long serialVersionUID = 1412447217282084949L;
	
	// 名称首字母
	private String FFirstChar;
	
	// 是否已订阅
	private boolean FIsBook;

	public boolean isFIsBook() {
		return FIsBook;
	}

	public void setFIsBook(boolean fIsBook) {
		FIsBook = fIsBook;
	}

	public String getFFirstChar() {
		return FFirstChar;
	}

	public void setFFirstChar(String fFirstChar) {
		FFirstChar = fFirstChar;
	}
	
}
