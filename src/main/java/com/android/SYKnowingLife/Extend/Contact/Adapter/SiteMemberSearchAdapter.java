package com.android.SYKnowingLife.Extend.Contact.Adapter;

/**
 * Member search list. SiteSearchActivity only declares a field of this type; its two lists use
 * SiteMemberQuickSearchAdapter and SiteMemberAdvanceSearchAdapter.
 */
public class SiteMemberSearchAdapter {
}
