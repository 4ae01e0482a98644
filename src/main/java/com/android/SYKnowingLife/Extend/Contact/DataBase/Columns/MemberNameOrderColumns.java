/*
 * Holds seven column name strings, each equal to its field name; FSCode and FFieldCode reuse the
 * strings of the same names in the other column classes.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase.Columns;

import com.android.SYKnowingLife.Base.DataBase.BaseColumn;

public class MemberNameOrderColumns extends BaseColumn {
	 public static String FSCode = "FSCode";
	 public static String FByIndex = "FByIndex";
	 public static String FByName = "FByName";
	 public static String FFieldCode = "FFieldCode";
	 public static String FIsShowList = "FIsShowList";
	 public static String FIsSearch = "FIsSearch";
	 public static String FIsShowWin = "FIsShowWin";
}
