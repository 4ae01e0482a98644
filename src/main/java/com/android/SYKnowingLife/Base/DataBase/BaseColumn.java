package com.android.SYKnowingLife.Base.DataBase;

/**
 * Base of the *Column(s) classes, which each hold the column names of one table.
 */
public class BaseColumn {

}
