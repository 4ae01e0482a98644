/*
 * Caches a subscribed media feed in local SQLite tables: sites and their per-user links, site
 * columns, list ads with headlines, and notice rows with top lines. Server results come in through
 * the insertOrUpdate methods, and the get methods turn the stored rows back into entity lists for
 * display. Each write method first deletes the rows it owns for the given site code, column id and
 * flag, then writes the new ones inside one transaction on the shared instance. The column id
 * MediaConstant.columnIdAll is stored in place of each item's own column id, so the readers can
 * find "all columns" rows with that same id.
 */
package com.android.SYKnowingLife.Extend.Media.DataBase;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.android.SYKnowingLife.Base.DataBase.DBOperation;
import com.android.SYKnowingLife.Extend.Media.Bean.MediaConstant;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeAd;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeList;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSiteColumn;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSiteCount;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaSiteData;

import java.util.ArrayList;
import java.util.List;

public class MediaDBOperation  extends DBOperation
{
	/**
	 * Lazily created single instance whose inherited DBOperation methods (getCursor, delete,
	 * insertOrUpdate, compileStatement, transactions) back every static method here.
	 */
	private static MediaDBOperation dbHelper;
	
	private MediaDBOperation()
	{
		
	}
	
	private static MediaDBOperation getInstance() 
	{
		if (dbHelper == null) 
		{
			dbHelper = new MediaDBOperation();
		}
		return dbHelper;
	}

	/**
	 * Used where a value is concatenated into a where clause rather than bound; sqlEscapeString
	 * wraps the text in single quotes and doubles any embedded quote, and a null value becomes the
	 * quoted text 'null' through String.valueOf.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	
	/**
	 * 刷新订阅源信息
	 * @param siteData
	 * @return
	 */
	public static boolean insertOrUpdateMediaSiteData(MciMediaSiteData siteData,int FUID){
		// Returns false only for a null argument; the nested writes report nothing back, so true
		// means only that there was data to write.
		boolean result = true;
		if (siteData == null) {
			result = false;
		}else{
			List<MciMediaSiteColumn> LColumn = siteData.getLSiteColumns();
			List<MciMediaSite> LSite = siteData.getLUpdateSites();
			if (LColumn!=null&&LColumn.size()>0) {
				// Columns are written before sites, each in its own transaction, so a failure in
				// the site step leaves the column changes in place.
				insertOrUpdateMediaSiteColumn(LColumn);
			}
			if (LSite!=null&&LSite.size()>0) {
				insertOrUpdateMeidaSite(LSite,siteData.getLMediaCounts(),FUID);
			}
		}
		return result;
	}
	
	public static String getMidiaNoticeLastUpDateTime(String FSCode){
		String MidiaNoticeLastUpDateTimeString = "";
		String sql = "select mediaNoticeLastGetTime from TBMediaSiteBaseInfo where FSCode = ?";
		Cursor cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{FSCode});
		if (cursor!=null) {
			// Reads at most the first row because of the break; with no matching row the empty
			// string is returned.
			while(cursor.moveToFirst()){
				MidiaNoticeLastUpDateTimeString = cursor.getString(cursor.getColumnIndex("mediaNoticeLastGetTime"));
				break;
			}
		}
		if (cursor!=null) {
			cursor.close();
		}
		return MidiaNoticeLastUpDateTimeString;
	}
	
	/**
	 * 更新媒体最后一次获取信息的时间
	 * @param FSCode
	 * @param FTime
	 * @return true：更新成功 false：更新失败 
	 */
	public static boolean setMidiaNoticeLastUpDateTime(String FSCode,String FTime){
		boolean result = false;
		// TextUtils.isEmpty already treats null as empty, so both tests reject a null code or
		// time; nothing is written and false is returned.
		if (FSCode!=null&&FTime!=null&&!TextUtils.isEmpty(FSCode)&&!TextUtils.isEmpty(FTime)) {
			String[] keys = {"mediaNoticeLastGetTime"};
			Object[] Values = {FTime};
			result = MediaDBOperation.getInstance().insertOrUpdate("TBMediaSiteBaseInfo", keys, Values, " FSCode="+quote(FSCode));
		}
		return result;
	}
	
	/**
	 * 根据FUID,Fscode更新媒体更新数字
	 * @param FUid
	 * @param FSCode
	 * @return
	 */
	public static boolean UpdateMediaArticleNum(String FUid,String FSCode){
		boolean result = false;
		String[] keys = {"mediaArticleUpdateNum"};
		Integer[] Values = {0};
		// Resets the unread count to 0 only for the row matching both the user and the site code,
		// through updateTable, which does not create a missing row.
		result = MediaDBOperation.getInstance().updateTable("TBMediaSiteBaseInfo", keys, Values, " FUID="+quote(FUid)+" AND FSCode="+quote(FSCode));
		return result;
	}
	
	/**
	 * 将头条广告、置顶新闻及广告、新闻列表插入数据库
	 * @param mediaNoticeList
	 * @return boolean 插入成功返回true
	 */
	public static boolean insertOrUpdateMediaNoticeAndHeadLine(String FSID,String FSCID,
			MciMediaNoticeList mediaNoticeList){
		MciMediaNoticeAd Headline = mediaNoticeList.getOHeadline();
		MciMediaNoticeRow topLine = mediaNoticeList.getOTopline();
		List<MciMediaNoticeAd> insertAdList = new ArrayList<MciMediaNoticeAd>();
		List<MciMediaNoticeRow> insertNoticeRowList = new ArrayList<MciMediaNoticeRow>();
		if (Headline!=null) {
			insertAdList.add(Headline);
		}
		// Runs even when there is no headline, because the delete inside clears the old headline
		// rows; an empty list therefore removes the stale headline.
		insertOrUpdateMediaHeadLine(FSID, FSCID, insertAdList, true);
		if (topLine!=null) {
			insertNoticeRowList.add(topLine);
		}
		// Same for the top line: an absent top line still clears the previous top-line rows for
		// this site and column.
		insertOrUpdateMediaNotices(FSID, FSCID, insertNoticeRowList, true);
		
		insertAdList = mediaNoticeList.getLAds();
		boolean headLineResult = true;
		if (insertAdList!=null) {
			headLineResult = insertOrUpdateMediaHeadLine(FSID, FSCID, insertAdList, false);
		}
		insertNoticeRowList = mediaNoticeList.getLNotices();
		boolean noticeResult = true;
		if (insertNoticeRowList!=null) {
			noticeResult =  insertOrUpdateMediaNotices(FSID, FSCID, insertNoticeRowList, false);
		}
		// Only the list ad and list notice results count here; both methods return true whenever
		// they finish, so a false result never comes from them.
		return (headLineResult&&noticeResult);
	}
		
	/**
	 * 插入媒体广告信息
	 * @param insertAdList
	 * @return
	 */
	public static boolean insertOrUpdateMediaHeadLine(String FSCode,String FSCID, List<MciMediaNoticeAd> insertAdList,boolean isHeadLine){
		String[] keys;
		Object[] Values;
		
		// The flag limits the delete below to one kind of row, so refreshing the headline does not
		// wipe the list ads and the reverse.
		int columnIsHeadLine = 0;
		if (isHeadLine) {
			columnIsHeadLine = 1;
		}
		MediaDBOperation.getInstance().beginTransaction();
		MediaDBOperation.getInstance().delete("tbMediaNoticeAd", " FSCode=? AND FSCID=? AND isHeadLine="+columnIsHeadLine, new String[]{FSCode,FSCID});
		
		for (MciMediaNoticeAd item : insertAdList) {
			keys = new String[]{"FColType","FNID","FShowType","FTitle","FPartCount"
					,"FPubTime","FRemarkCount","FTitleImgUrl","FAdType","FBodyType","FLastRemarkTime","FOutUrl","isHeadLine",
					"FSCID","FSCode"};
			String scid;
			// For the "all columns" id the stored FSCID is that id rather than the item's own
			// column, which lets getMediaNoticeAd find these rows by the same id later.
			if (FSCID.equals(MediaConstant.columnIdAll)) {
				scid = FSCID;
			}else{
				scid = item.getFSCID();
			}
			Values = new Object[]{item.getFColType(),item.getFNID(),item.getFShowType(),
					item.getFTitle(),item.getFPartCount(),item.getFPubTime(),item.getFRemarkCount(),item.getFTitleImgUrl(),
					item.getFAdType(),item.getFBodyType(),item.getFLastRemarkTime(),item.getFOutUrl(),columnIsHeadLine,scid,FSCode
			};
			// Each ad is written one by one with insertOrUpdate, keyed on its FNID.
			MediaDBOperation.getInstance().insertOrUpdate("tbMediaNoticeAd", keys, Values, " FNID="+quote(" "+item.getFNID()));
		}
		// Marking success before endTransaction is what commits the delete and inserts together.
		MediaDBOperation.getInstance().setTransactionSuccessful();
		MediaDBOperation.getInstance().endTransaction();
		return true;
	}
	
	public static boolean deleteMediaNoticesHeadLine(String FSCode,String FSCID,boolean isHeadLine){
		int columnIsHeadLine = 0;
		if (isHeadLine) {
			columnIsHeadLine = 1;
		}
		MediaDBOperation.getInstance().beginTransaction();
		// Under the "all columns" id both headline and list ads of that id are removed; for any
		// other column only the rows with the given flag go.
		if (FSCID.equals(MediaConstant.columnIdAll)) {
			MediaDBOperation.getInstance().delete("tbMediaNoticeAd", " FSCode=? AND FSCID=?", new String[]{FSCode,FSCID});
		}else{
			MediaDBOperation.getInstance().delete("tbMediaNoticeAd", " FSCode=? AND FSCID=? AND isHeadLine="+columnIsHeadLine, new String[]{FSCode,FSCID});
		}
		MediaDBOperation.getInstance().setTransactionSuccessful();
		MediaDBOperation.getInstance().endTransaction();
		return true;
	}
	
	public static boolean deleteMediaNotices(String FSCode,String FSCID){
		MediaDBOperation.getInstance().beginTransaction();
		// Removes top-line and regular rows alike, since no isTopLine filter is applied.
		MediaDBOperation.getInstance().delete("tbMediaNotice", " FSCID=? AND FSCode=?", new String[]{FSCID,FSCode});
		MediaDBOperation.getInstance().setTransactionSuccessful();
		MediaDBOperation.getInstance().endTransaction();
		return true;
	}
	/**
	 * 插入媒体头条信息
	 * @param insertRowList
	 * @return
	 */
	public static boolean insertOrUpdateMediaNotices(String FSCode,String FSCID,List<MciMediaNoticeRow> insertRowList,boolean isTopLine){
		int topLine = 0;
		if (isTopLine) {
			topLine = 1;
		}
		MediaDBOperation.getInstance().beginTransaction();
		// The delete is limited to the same top-line flag, so the single top line and the paged
		// list are refreshed independently.
		MediaDBOperation.getInstance().delete("tbMediaNotice", " FSCID=? AND FSCode=? AND isTopLine = "+topLine, new String[]{FSCID,FSCode});
		// REPLACE INTO overwrites a row that clashes with an existing one on a unique constraint
		// instead of failing the insert.
		String insertMediaNoticeSql = "REPLACE INTO tbMediaNotice " +
				"(FColType, FNID, FShowType," +
				"FTitle,FPartCount, FPubTime, " +
				"FRemarkCount,FTitleImgUrl, " +
				"FBodyType, FContentHasImage," +
				"FContentHasVideo, FLastRemarkTime, isTopLine," +
				"FSCID, FSCode)" +
				" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// One compiled statement is reused for every row; all 15 arguments are bound again on each
		// pass, so no value carries over from the previous item.
		SQLiteStatement state = MediaDBOperation.getInstance().compileStatement(insertMediaNoticeSql);
		for (MciMediaNoticeRow item : insertRowList) {
			String scid;
			if (FSCID.equals(MediaConstant.columnIdAll)) {
				scid = FSCID;
			}else{
				scid = item.getFSCID();
			}
			state.bindLong(1, item.getFColType());//FColType	
			// bindString rejects null, hence each string column falls back to an empty string;
			// booleans are stored as 1 or 0.
			state.bindString(2, item.getFNID()==null?"":item.getFNID());//FNID	
			state.bindLong(3, item.getFShowType());//FShowType	
			state.bindString(4, item.getFTitle()==null?"":item.getFTitle());//FTitle	
			state.bindLong(5, item.getFPartCount());//FPartCount	
			state.bindString(6, item.getFPubTime()==null?"":item.getFPubTime());//FPubTime	
			state.bindLong(7, item.getFRemarkCount());//FRemarkCount	
			state.bindString(8, item.getFTitleImgUrl()==null?"":item.getFTitleImgUrl());//FTitleImgUrl	
			state.bindLong(9, item.getFBodyType());//FBodyType	
			state.bindLong(10, item.getFContentHasImage()?1:0);//FContentHasImage	
			state.bindLong(11, item.getFContentHasVideo()?1:0);//FContentHasVideo	
			state.bindString(12, item.getFLastRemarkTime()==null?"":item.getFLastRemarkTime());//FLastRemarkTime	
			state.bindLong(13, isTopLine?1:0);//isTopLine	
			state.bindString(14, scid);//FSCID
			state.bindString(15, FSCode==null?"":FSCode);//FSCode
			state.execute();
		}
		
		MediaDBOperation.getInstance().setTransactionSuccessful();
		MediaDBOperation.getInstance().endTransaction();
		// The statement is closed only after the transaction has ended.
		state.close();
		return true;
	}
	
	/**
	 * 插入订阅源栏目到数据库
	 * @param LColumn
	 */
	public static void insertOrUpdateMediaSiteColumn(List<MciMediaSiteColumn> LColumn){
		MediaDBOperation.getInstance().beginTransaction();
		//先删除这些订阅源的栏目信息
		List<MciMediaSiteColumn> tmpList = new ArrayList<MciMediaSiteColumn>();
		// The copy is deduplicated only to build the delete's argument list; the inserts below
		// still walk the full original list, so several columns per site are kept.
		tmpList.addAll(LColumn);
		removeDuplicateSite(tmpList);
		String FSCodes = "";
		String[] FSCodeArgs = new String[tmpList.size()];
		// Builds one placeholder per distinct code, e.g. codes A, B, A give arguments [A, B] and
		// the text "?,?".
		for (int i = 0; i < tmpList.size(); i++) {
			FSCodeArgs[i] = String.valueOf(tmpList.get(i).getFSCode());
			if (FSCodes.equals("")) {
				FSCodes = "?";
			}else{
				FSCodes = FSCodes+","+"?";
			}
		}
		// Clears every existing column of the listed sites, so a column the server no longer sends
		// disappears.
		MediaDBOperation.getInstance().delete("TBMediaSiteColumn", " FSCode in ("+FSCodes+")", FSCodeArgs);
		//更新栏目数据
		String replaceColumesSql = "REPLACE INTO TBMediaSiteColumn " +
				"(FScode,FIsOpenMobi,FName,FOrderNo,FSCID,FType)" +
				" VALUES (?,?,?,?,?,?);";
		SQLiteStatement state = MediaDBOperation.getInstance().compileStatement(replaceColumesSql);
		for (MciMediaSiteColumn item : LColumn) {
			state.bindString(1, item.getFSCode()==null?"":item.getFSCode());//FScode	
			state.bindLong(2, item.getFIsOpenMobi()?1:0);//FIsOpenMobi	
			state.bindString(3, item.getFName()==null?"":item.getFName());//FName	
			state.bindLong(4, item.getFOrderNo());//FOrderNo	
			state.bindString(5, item.getFSCID()==null?"":item.getFSCID());//FSCID	
			state.bindLong(6, item.getFType());//FType	
			state.execute();
		}
		
		state.close();
		MediaDBOperation.getInstance().setTransactionSuccessful();
		MediaDBOperation.getInstance().endTransaction();
	}
	
	
	/**
	 * Removes later entries whose FSCode equals an earlier one, keeping the first of each, in
	 * place. The inner loop walks from the end so a removal never shifts an index not yet checked.
	 * Example: codes [A,B,A,C,B]: i=0 removes index 2, giving [A,B,C,B]; i=1 removes index 3,
	 * giving [A,B,C]; the loop stops at i=2.
	 */
	public static void removeDuplicateSite(List<MciMediaSiteColumn> list) {   
	    for ( int i = 0 ; i < list.size() - 1 ; i ++ ) {   
	        for ( int j = list.size() - 1 ; j >i; j -- ) {   
	        	if  (list.get(j).getFSCode().equals(list.get(i).getFSCode()) ) {   
	                list.remove(j);    
	            }    
	        }    
	    }    
	}   
	
	public static void insertInnerMediaSite(List<MciMediaSite> LMediaSite,int FUID){
		// With null counts only the base key set is written, so the stored unread count and order
		// type in the site table are left out of the write.
		insertOrUpdateMeidaSite(LMediaSite, null, FUID);
	}
	/**
	 * 将订阅源插入数据库
	 * @param LMediaSite
	 */
	public static void insertOrUpdateMeidaSite(List<MciMediaSite> LMediaSite,
			List<MciMediaSiteCount> LMediaCounts,
			int FUID){
		MediaDBOperation.getInstance().beginTransaction();
		for (MciMediaSite item : LMediaSite) {
			// A site marked deleted is removed for this user, unless it is of the micro-site type,
			// which falls through to the update branch and stays stored.
			if (item.getFIsDeleted()&&item.getFSiteType()!=MediaConstant.microSiteType) {//已经被删除
				//根据CODE删除数据
				MediaDBOperation.getInstance().delete("TBMediaSiteBaseInfo", " FScode=? and FUID="+FUID+" AND FSiteType="+item.getFSiteType(), new String[]{String.valueOf(item.getFSCode())});
				// Also drops the user's link row for the site, so it no longer counts as
				// subscribed.
				MediaDBOperation.getInstance().delete("Tbuser_Media_Site", " FScode=? and FUID="+FUID, new String[]{String.valueOf(item.getFSCode())});
			}else{
				String[] keys = new String[]{"FScode","FHeadURL","FName","FSiteType","FMemo","FUID","FRegionName"};
				Object[] Values = new Object[]{item.getFSCode(),item.getFHeadURL(),
						item.getFName(),item.getFSiteType(),item.getFMemo(),FUID,item.getFRegionName()};
				// When a count entry matches the site code, the wider key set also writes the
				// unread count and the order type; if several entries match, the last one wins.
				if (LMediaCounts!=null) {
					for (MciMediaSiteCount updteItem : LMediaCounts) {
						if (item.getFSCode().equals(updteItem.getFSCode())) {
							keys = new String[]{"FScode","FHeadURL","FName","FSiteType","FMemo","mediaArticleUpdateNum","FUID","FRegionName","FOrderType"};
							Values = new Object[]{item.getFSCode(),item.getFHeadURL(),
									item.getFName(),item.getFSiteType(),item.getFMemo(),updteItem.getFCount(),FUID,item.getFRegionName(),item.getFOrderType()};
						}
					}
					
				}
				// The site row is matched by code and site type, not by user.
				MediaDBOperation.getInstance().insertOrUpdate("TBMediaSiteBaseInfo", keys, Values, " FScode="+quote(item.getFSCode())+" AND FSiteType="+item.getFSiteType());
				String[] keys1 = new String[]{"FScode","FOrderType","type","FUID"};
				// The link row for the user records the site's order type along with the fixed
				// type value 5.
				Object[] Values1 = new Object[]{item.getFSCode(),item.getFOrderType(),5,FUID};
				MediaDBOperation.getInstance().insertOrUpdate("Tbuser_Media_Site", keys1, Values1, " FScode="+quote(item.getFSCode())+" and FUID="+FUID);
			}
			
		}
		MediaDBOperation.getInstance().setTransactionSuccessful();
		MediaDBOperation.getInstance().endTransaction();
	}
	
	/**
	 * 根据FSCode得到Colunm
	 * @param FSCode
	 * @return
	 */
	public static List<MainMediaSiteColumn> getColumn(String FSCode){
		List<MainMediaSiteColumn> mediaSiteColumnList = new ArrayList<MainMediaSiteColumn>();
		// Grouping by FSCID returns one row per column id, ordered by FOrderNo for display.
		String sql = "select * from TBMediaSiteColumn where FSCode = ? group by FSCID order by FOrderNo";
		Cursor cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{FSCode});
		if (cursor!=null&&cursor.getCount()>0) {
			while(cursor.moveToNext()){
				MainMediaSiteColumn item = new MainMediaSiteColumn();
				item.setFIsOpenMobi(cursor.getInt(cursor.getColumnIndex("FIsOpenMobi"))==1);
				item.setFName(cursor.getString(cursor.getColumnIndex("FName")));
				item.setFOrderNo(cursor.getInt(cursor.getColumnIndex("FOrderNo")));
				item.setFSCID(cursor.getString(cursor.getColumnIndex("FSCID")));
				item.setFSCode(cursor.getString(cursor.getColumnIndex("FSCode")));
				item.setFType(cursor.getInt(cursor.getColumnIndex("FType")));
				// Overwrites the code read just above with the argument, which the where clause
				// makes equal anyway.
				item.setFSCode(FSCode);
				mediaSiteColumnList.add(item);
			}
		}
		if(cursor != null){
			cursor.close();
		}
		return mediaSiteColumnList;
	}
	
	/**
	 * 用户退出程序时要讲所有媒体的与登录用户相关的缓存全部清除
	 */
	public static void releaseMediaForLoginOut(){
		MediaDBOperation.getInstance().beginTransaction();
		// Null where clauses delete every row of the three tables in one transaction; the notice
		// and ad tables are kept.
		MediaDBOperation.getInstance().delete("TBMediaSiteBaseInfo", null, null);
		MediaDBOperation.getInstance().delete("Tbuser_Media_Site", null, null);
		MediaDBOperation.getInstance().delete("TBMediaSiteColumn", null, null);
		MediaDBOperation.getInstance().setTransactionSuccessful();
		MediaDBOperation.getInstance().endTransaction();
	}
	
	/**
	 * 删除所有栏目
	 * @return
	 */
	public static boolean deleteMediaColumn(){
		boolean result = false;
		// True only when at least one row was deleted, so an already empty table gives false.
		int count = MediaDBOperation.getInstance().delete("TBMediaSiteColumn", null, null);
		if(count>0){
			result = true;
		}
		return result;
	}
	
	/**
	 * 删除所有订阅源
	 * @return
	 */
	public static boolean deleteMediaSite(){
		boolean result = false;
		// Works on TBSite, a table none of the other methods here touch.
		int count = MediaDBOperation.getInstance().delete("TBSite", null, null);
		if(count>0){
			result = true;
		}
		return result;
	}
	
	public static ArrayList<MciMediaSite> getMediaSite(String FSCode,int FUID){
		ArrayList<MciMediaSite> mColumnList = new ArrayList<MciMediaSite>();
		
		Cursor cursor = null;
		// A null code returns all sites stored for the user; otherwise at most the rows for that
		// one code.
		if (FSCode==null) {
			String sql = "select FHeadURL,FMemo,FName,FSCode,FSiteType,FRegionName,mediaArticleUpdateNum,FOrderType from TBMediaSiteBaseInfo where FUID="+FUID;
			cursor = MediaDBOperation.getInstance().getCursor(sql, null);
		}else{
			String sql = "select FHeadURL,FMemo,FName,FSCode,FSiteType,FRegionName,mediaArticleUpdateNum,FOrderType from TBMediaSiteBaseInfo where FUID="+FUID+" and FSCode=?";
			cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{FSCode});
		}
		if (cursor!=null&&cursor.getColumnCount()>0) {
			while(cursor.moveToNext()){
				MciMediaSite mMediaSite = new MciMediaSite();
				mMediaSite.setFHeadURL(cursor.getString(cursor.getColumnIndex("FHeadURL")));
				mMediaSite.setFMemo(cursor.getString(cursor.getColumnIndex("FMemo")));
				mMediaSite.setFName(cursor.getString(cursor.getColumnIndex("FName")));
				mMediaSite.setFSCode(cursor.getString(cursor.getColumnIndex("FSCode")));
				mMediaSite.setFSiteType(cursor.getInt(cursor.getColumnIndex("FSiteType")));
				// The stored unread count fills the site's update number, which the reset methods
				// set back to 0.
				mMediaSite.setMediaHaveUpdateNum(cursor.getInt(cursor.getColumnIndex("mediaArticleUpdateNum")));
				mMediaSite.setFRegionName(cursor.getString(cursor.getColumnIndex("FRegionName")));
				mMediaSite.setFOrderType(cursor.getInt(cursor.getColumnIndex("FOrderType")));
				mColumnList.add(mMediaSite);
			}
		}
		if(cursor != null){
			cursor.close();
		}
		
		return mColumnList;
	}
	
	public static void updateMediaNoticeUpdateState(String FSCode){
		if (!TextUtils.isEmpty(FSCode)) {
			String[] keys = {"mediaArticleUpdateNum"};
			Object[] Values = {0};
			// Resets the count on every row with this code, for all users, through insertOrUpdate
			// rather than updateTable; an empty code is ignored.
			MediaDBOperation.getInstance().insertOrUpdate("TBMediaSiteBaseInfo", keys, Values, " FSCode="+quote(FSCode));
		}
	}
	
	/**
	 * 根据Code,FSCID得到新闻列表
	 * @param FSCode
	 * @param FSCID
	 * @return
	 */
	public static ArrayList<MciMediaNoticeRow> getMediaNoticeRow(String FSCode,String FSCID,int FOrderType,int pageNum,int pageSize){
		ArrayList<MciMediaNoticeRow> MediaNoticeRowList = new ArrayList<MciMediaNoticeRow>();
		String sql = "";
		Cursor cursor = null;
		String orderType = "";
		// Order type 1 sorts by publish time; any other value sorts by last remark time.
		if (FOrderType==1) {
			orderType = " order by FPubTime desc ";
		}else{
			orderType = " order by FLastRemarkTime desc ";
		}
		// Both branches run the same query and arguments.
		if (FSCID.equals(MediaConstant.columnIdAll)) {
			sql = "select * from tbMediaNotice where FSCode = ? AND FSCID = ? group by FNID "+orderType+" Limit ? Offset ?  ";
			// pageNum is 1-based: pageNum 3 with pageSize 20 gives limit 20 offset 40, rows 41 to
			// 60; grouping by FNID keeps one row per notice id.
			cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{FSCode,FSCID,String.valueOf(pageSize),String.valueOf((pageNum-1)*pageSize)});
		}else{
			sql = "select * from tbMediaNotice where FSCode = ? AND FSCID = ? group by FNID "+orderType+" Limit ? Offset ? ";
			cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{FSCode,FSCID,String.valueOf(pageSize),String.valueOf((pageNum-1)*pageSize)});
		}
		if (cursor!=null&&cursor.getColumnCount()>0) {
			while (cursor.moveToNext()) {
				MciMediaNoticeRow mediaNoticeRow = new MciMediaNoticeRow();
				mediaNoticeRow.setFBodyType(cursor.getInt(cursor.getColumnIndex("FBodyType")));
				mediaNoticeRow.setFColType(cursor.getInt(cursor.getColumnIndex("FColType")));
				mediaNoticeRow.setFContentHasImage(cursor.getInt(cursor.getColumnIndex("FContentHasImage"))==1);
				mediaNoticeRow.setFContentHasVideo(cursor.getInt(cursor.getColumnIndex("FContentHasVideo"))==1);
				mediaNoticeRow.setFLastRemarkTime(cursor.getString(cursor.getColumnIndex("FLastRemarkTime")));
				mediaNoticeRow.setFNID(cursor.getString(cursor.getColumnIndex("FNID")));
				mediaNoticeRow.setFPartCount(cursor.getInt(cursor.getColumnIndex("FPartCount")));
				mediaNoticeRow.setFPubTime(cursor.getString(cursor.getColumnIndex("FPubTime")));
				mediaNoticeRow.setFRemarkCount(cursor.getInt(cursor.getColumnIndex("FRemarkCount")));
				// The returned FSCID is the requested column id, not the stored one.
				mediaNoticeRow.setFSCID(FSCID);
				mediaNoticeRow.setFShowType(cursor.getInt(cursor.getColumnIndex("FShowType")));
				mediaNoticeRow.setFTitle(cursor.getString(cursor.getColumnIndex("FTitle")));
				mediaNoticeRow.setFTitleImgUrl(cursor.getString(cursor.getColumnIndex("FTitleImgUrl")));
				mediaNoticeRow.setFSCode(cursor.getString(cursor.getColumnIndex("FSCode")));
				boolean isHeadLine = false;
				if (cursor.getInt(cursor.getColumnIndex("isTopLine")) == 1) {
					isHeadLine = true;
				}
				// Top-line rows are moved to the front of the page, ahead of the sorted rows; a
				// later top line is placed before an earlier one.
				if (isHeadLine) {
					MediaNoticeRowList.add(0,mediaNoticeRow);
				}else{
					MediaNoticeRowList.add(mediaNoticeRow);
				}
			}
		}
		
		if (cursor!=null) {
			cursor.close();
		}
		return MediaNoticeRowList ;
	}
	
	/**
	 * 获取媒体广告信息
	 * 先取头条的一条，全部栏目时再取不是头条的四条
	 */
	public static ArrayList<MciMediaNoticeAd> getMediaNoticeAd(String FSCode,String FSCID){
		ArrayList<MciMediaNoticeAd> mediaNoticeAdList = new ArrayList<MciMediaNoticeAd>();
		String sql = "";
		Cursor cursor = null;
		if (FSCID.equals(MediaConstant.columnIdAll)) {
			// Picks the single newest headline; under the "all columns" id any column's headline
			// for the site qualifies.
			sql = "select * from tbMediaNoticeAd where isHeadLine = ? and FSCode = ? group by FNID order by FPubTime desc limit 1 ";
			cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{"1",FSCode});
		}else{
			sql = "select * from tbMediaNoticeAd where FSCID = ? and isHeadLine = ? and FSCode = ? group by FNID order by FPubTime desc limit 1 ";
			cursor = MediaDBOperation.getInstance().getCursor(sql, new String[]{FSCID,"1",FSCode});
		}
		
		if (cursor!=null&&cursor.getCount()>0) {
			while(cursor.moveToNext()){
				
				MciMediaNoticeAd mediaNoticeAd = new MciMediaNoticeAd();
				mediaNoticeAd.setFColType(cursor.getInt(cursor.getColumnIndex("FColType")));
				mediaNoticeAd.setFNID(cursor.getString(cursor.getColumnIndex("FNID")));
				mediaNoticeAd.setFShowType(cursor.getInt(cursor.getColumnIndex("FShowType")));
				mediaNoticeAd.setFTitle(cursor.getString(cursor.getColumnIndex("FTitle")));
				mediaNoticeAd.setFPartCount(cursor.getInt(cursor.getColumnIndex("FPartCount")));
				mediaNoticeAd.setFPubTime(cursor.getString(cursor.getColumnIndex("FPubTime")));
				mediaNoticeAd.setFRemarkCount(cursor.getInt(cursor.getColumnIndex("FRemarkCount")));
				mediaNoticeAd.setFTitleImgUrl(cursor.getString(cursor.getColumnIndex("FTitleImgUrl")));
				mediaNoticeAd.setFAdType(cursor.getInt(cursor.getColumnIndex("FAdType")));
				mediaNoticeAd.setFBodyType(cursor.getInt(cursor.getColumnIndex("FBodyType")));
				mediaNoticeAd.setFLastRemarkTime(cursor.getString(cursor.getColumnIndex("FLastRemarkTime")));
				mediaNoticeAd.setFOutUrl(cursor.getString(cursor.getColumnIndex("FOutUrl")));
				// As with notices, the requested column id is reported, not the stored column.
				mediaNoticeAd.setFSCID(FSCID);
				mediaNoticeAd.setFSCode(cursor.getString(cursor.getColumnIndex("FSCode")));
				mediaNoticeAdList.add(mediaNoticeAd);
				
			}
		}
		if (cursor!=null) {
			cursor.close();
		}
		
		// The headline, if any, stays at index 0, and the newest list ads for the whole site
		// follow it, so the list has at most five entries; other columns get only the headline.
		if (FSCID.equals(MediaConstant.columnIdAll)) {
			cursor = MediaDBOperation.getInstance().getCursor("select * from tbMediaNoticeAd where isHeadLine<>? and FSCode = ? GROUP BY FNID ORDER BY FPubTime DESC limit 4", new String[]{"1",FSCode});
			if (cursor!=null&&cursor.getCount()>0) {
				while(cursor.moveToNext()){
					
					MciMediaNoticeAd mediaNoticeAd = new MciMediaNoticeAd();
					mediaNoticeAd.setFColType(cursor.getInt(cursor.getColumnIndex("FColType")));
					mediaNoticeAd.setFNID(cursor.getString(cursor.getColumnIndex("FNID")));
					mediaNoticeAd.setFShowType(cursor.getInt(cursor.getColumnIndex("FShowType")));
					mediaNoticeAd.setFTitle(cursor.getString(cursor.getColumnIndex("FTitle")));
					mediaNoticeAd.setFPartCount(cursor.getInt(cursor.getColumnIndex("FPartCount")));
					mediaNoticeAd.setFPubTime(cursor.getString(cursor.getColumnIndex("FPubTime")));
					mediaNoticeAd.setFRemarkCount(cursor.getInt(cursor.getColumnIndex("FRemarkCount")));
					mediaNoticeAd.setFTitleImgUrl(cursor.getString(cursor.getColumnIndex("FTitleImgUrl")));
					mediaNoticeAd.setFAdType(cursor.getInt(cursor.getColumnIndex("FAdType")));
					mediaNoticeAd.setFBodyType(cursor.getInt(cursor.getColumnIndex("FBodyType")));
					mediaNoticeAd.setFLastRemarkTime(cursor.getString(cursor.getColumnIndex("FLastRemarkTime")));
					mediaNoticeAd.setFOutUrl(cursor.getString(cursor.getColumnIndex("FOutUrl")));
					mediaNoticeAd.setFSCID(FSCID);
					mediaNoticeAd.setFSCode(cursor.getString(cursor.getColumnIndex("FSCode")));
					mediaNoticeAdList.add(mediaNoticeAd);
					
				}
			}
			
			if (cursor!=null) {
				cursor.close();
			}
		}
		
		return mediaNoticeAdList;
	}
}
