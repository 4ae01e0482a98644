/*
 * Stores contact-site data received from the network in local SQLite tables and reads it back as
 * beans or open cursors, all through one shared instance that uses the inherited database helpers.
 * A sync starts in insertSiteBaseInfo: it prunes rows above each joined site's data right code,
 * removes or re-downloads sites and their child sites by walking the FUpSCode links, upserts the
 * site row, replaces the non-ignored recommended sites and upserts the name-order fields.
 * insertSiteDir and insertMemberData then apply directory and member change lists with compiled
 * REPLACE statements, and each member also gets pinyin initials and one row per phone number.
 * Readers map cursor columns to beans by column name. The methods that return a Cursor hand it
 * over open, and the caller must close it. Most writers wrap their work in beginTransaction,
 * setTransactionSuccessful and endTransaction, and some of them call each other inside a
 * transaction that is already open.
 */
package com.android.SYKnowingLife.Extend.Contact.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.SYKnowingLife.Base.DataBase.AbstractSQLManager;
import com.android.SYKnowingLife.Base.DataBase.SQLCallBackType;
import com.android.SYKnowingLife.Base.DataBase.SQLiteCallBack;
import com.android.SYKnowingLife.Core.Utils.DateUtil;
import com.android.SYKnowingLife.Core.Utils.PinYinUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.UnicodeGBK2Alpha;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.MemberColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.MemberNameOrderColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.MemberPhoneColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.MemberRelativeColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.SiteInfoColumns;
import com.android.SYKnowingLife.Extend.Contact.DataBase.Columns.SiteInfoRecColumns;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciJoinedSiteParam;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteDir;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteDirData;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoJoin;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoRec;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMembProp;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMember;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberPhone;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberRel;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.Dynamic.LocalBean.CallEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Holds every query and write for the site, directory, member, phone, relation, recommended-site
 * and call-info tables. Subclasses nothing beyond AbstractSQLManager, whose helpers (rawQuery,
 * insertOrUpdate, delete, updataDataByRequest, compileStatement, closeCursor) do the actual
 * database work.
 */
public class ContactSQLManager extends AbstractSQLManager{
	/**
	 * The single shared instance. getInstance creates it lazily and reset clears it.
	 */
	private static ContactSQLManager sInstance;

	/**
	 * Builds the instance on the first call and returns the same object afterwards until reset
	 * runs.
	 */
	public static ContactSQLManager getInstance() {
		if (sInstance == null) {
			sInstance = new ContactSQLManager();
		}
		return sInstance;
	}
	
    /**
     * getInstance runs first, so an instance exists even when none did before. Its resources are
     * released through the base release(), and then the field is nulled so that the next
     * getInstance builds a fresh manager.
     */
    public static void reset() {
    	getInstance().release();
    	sInstance=null;
    }

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSqlString(String value) {
		// Doubles each single quote so the value can sit inside a '...' SQL literal. For example
		// O'Neil becomes O''Neil. A null input returns null, and string concatenation then writes
		// the four letters null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Applies one site-info response in a single transaction, in a fixed order: joined sites, then
	 * recommended sites, then member name-order fields. After the commit it clears the three lists
	 * obtained from mciSiteInfo and then fires the callback with SQLCallBackType.NET. A null
	 * callback is allowed.
	 */
	public void insertSiteBaseInfo(final MciSiteInfoUser mciSiteInfo,final String builtInSiteCode,SQLiteCallBack cb){
		List<MciSiteInfoJoin> LJoinSites = mciSiteInfo.getLJoinSites();
		List<MciSiteInfoRec> LRecSites = mciSiteInfo.getLRecSites();
		List<MciSiteMembProp> LMembProps = mciSiteInfo.getLMembProps();
		mciSiteInfo.getFLastGetTime();
		// Every delete and upsert up to setTransactionSuccessful belongs to this transaction. That
		// includes those made by delSiteAllInfoBySiteCode, which opens none of its own.
		beginTransaction();
		if (LJoinSites != null && !LJoinSites.isEmpty()) {
				for (MciSiteInfoJoin siteInfoJoin : LJoinSites) {
						// Removes member details and directories of this site whose FRightCode is
						// above the site's data right code. With FDataRightCode 3, rows with codes
						// 4 or 5 go and rows with 3 or lower stay. The code is bound as the text
						// of the number.
						delete(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL, "FSCode=? and FRightCode>?",new String[] {siteInfoJoin.getFSCode(),siteInfoJoin.getFDataRightCode()+""});
						delete(ContactDBUtil.TABLE_CONTACT_SITE_DIR, "FSCode=? and FRightCode>? ",new String[] {siteInfoJoin.getFSCode(),siteInfoJoin.getFDataRightCode()+""});
						//删除站点组 需要删除站点组内的所有子站点
						if(siteInfoJoin.getFIsGroupSite()&&!siteInfoJoin.getFIsGroupUser()){
							//更新该下级班社状态
							Cursor delcursor = null;
							try{
								delcursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_SITE + 
										" where FUpSCode= ?" , new String[] {siteInfoJoin.getFSCode()});
								if(delcursor!=null){
									if(delcursor.getCount()>0){
										
										while(delcursor.moveToNext()){
											String scodeTem = delcursor.getString(delcursor.getColumnIndex("FSCode"));
											boolean FIsNeedRedown = (delcursor.getInt(delcursor.getColumnIndex("FIsNeedRedown"))==1) ? true : false;
											if(FIsNeedRedown){
												delSiteAllInfoBySiteCode(scodeTem, false,true);
											}else{
												delSiteAllInfoBySiteCode(scodeTem, false,false);
											}
										}
									}
								}
							}catch(Exception e){
								
							}finally{
								closeCursor(delcursor);
							}
						}
						// A built-in site that arrives with status -1 is switched to status 2. It
						// then goes down the upsert branch instead of being deleted. For example,
						// status -1 with a code equal to builtInSiteCode takes the else branch
						// below.
						if(siteInfoJoin.getFStatusCode() == -1&&siteInfoJoin.getFSCode().equals(builtInSiteCode)){
							siteInfoJoin.setFStatusCode(2);
						}
						// Status -1 means the site is removed. isfirst is true only when the site
						// has no upper code, which selects the owner-first deletion path in
						// delSiteAllInfoBySiteCode.
						if(siteInfoJoin.getFStatusCode() == -1){
							delSiteAllInfoBySiteCode(siteInfoJoin.getFSCode(), siteInfoJoin.getFUpSCode()==null?true:false,false);
						}else{
							// Redownload first clears the site with isFIsNeedRedown true, which
							// drops only its directories, and then upserts the site row. The flag
							// is reset on the object only after the upsert, so the stored row
							// keeps FIsNeedRedown = 1.
							if(siteInfoJoin.isFIsNeedRedown()){
								delSiteAllInfoBySiteCode(siteInfoJoin.getFSCode(), siteInfoJoin.getFUpSCode()==null?true:false,true);
								insertorUpdateSiteInfoJoin(siteInfoJoin,builtInSiteCode);
								siteInfoJoin.setFIsNeedRedown(false);
							}else{
								
								insertorUpdateSiteInfoJoin(siteInfoJoin,builtInSiteCode);
							}
					}
				}
		}
		// 删除推荐站点信息表
		deleteRecSites(null);
		if (LRecSites != null && !LRecSites.isEmpty()) {
				for (MciSiteInfoRec siteInfoRec : LRecSites) {
					insertRecSites(siteInfoRec);
				}
		}
		if (LMembProps != null && !LMembProps.isEmpty()) {
				// Each property row is keyed by site code plus field code. Sending the same pair
				// again updates the row instead of adding another. The three flags are stored as 1
				// or 0, which getSiteMembNameOrderForSCode later compares against 1.
				for (MciSiteMembProp mciSiteMembProp : LMembProps) {
					// 本表基于FFieldCode来单纯的insertOrUpdate，条件需要为FSCode和FFieldCode
					insertOrUpdate(ContactDBUtil.TABLE_CONTACT_MEMBER_NAME_ORDER,
							new String[]{"FScode","FByIndex","FByName","FFieldCode","FIsSearch","FIsShowList","FIsShowWin"
										},
							new Object[]{mciSiteMembProp.getFSCode(),mciSiteMembProp.getFByIndex(),mciSiteMembProp.getFByName(),mciSiteMembProp.getFFieldCode(),
										mciSiteMembProp.getFIsSearch()? 1 : 0,mciSiteMembProp.getFIsShowList()? 1 : 0,mciSiteMembProp.getFIsShowWin() ? 1 : 0
										},
							" FSCode='" + escapeSqlString(mciSiteMembProp.getFSCode()) + "' "
									+ "and FFieldCode='"+mciSiteMembProp.getFFieldCode()+"'");
				}
			}
		// Commits the work only when the loops above finished without an exception escaping. The
		// calls that follow run after the database state is final.
		setTransactionSuccessful();
		endTransaction();
		// Empties the lists returned by the getters, so the response object should not be read
		// again for these items after this call.
		if(LJoinSites != null){
			LJoinSites.clear();
		}
		if(LRecSites != null){
			LRecSites.clear();
		}
		if(LMembProps != null){
			LMembProps.clear();
		}
		if(cb!=null){
			cb.onComplete(SQLCallBackType.NET);
		}
	}
	/**
	 * Handles leaving a site. It opens its own transaction, uses the Tbuser_Site table for the
	 * existence check and TBSite for the child lookup, and recurses into every child with isfirst
	 * false. Each level of recursion opens a nested transaction.
	 */
	public void delSiteAllInfoBySiteCodeForExitSite(String siteCode,boolean isfirst) {
		beginTransaction();
		if(isfirst){//先删除群主优先
			// When isExsitThisValue reports false for this code, deleteSiteInfo runs with true,
			// which removes only the site's directories.
			boolean isUnique= isExsitThisValue("FScode='"+escapeSqlString(siteCode)+"' and (FUpSCode<>'' or FUpSCode is not null) ", "Tbuser_Site");
			if(!isUnique){
				deleteSiteInfo(siteCode,true);
			}
		}else{//先删普通群众
			// This member-first branch calls deleteSiteInfo the same way as the owner branch. Only
			// the condition text passed to isExsitThisValue differs.
			boolean isUnique= isExsitThisValue("FScode='"+escapeSqlString(siteCode)+"' and FUpSCode='' or FUpSCode is null ", "Tbuser_Site");
			if(!isUnique){
				deleteSiteInfo(siteCode,true);
			}
		}
		//获取下级站点
		Cursor delcursor = null;
		try{
			// The child lookup binds siteCode as a parameter, so quotes in the code need no
			// escaping here.
			delcursor = rawQuery("select * from TBSite where FUpSCode= ?", new String[] {siteCode});
			if(delcursor!=null){
				if(delcursor.getCount()>0){
					
					while(delcursor.moveToNext()){
						String scodeTem = delcursor.getString(delcursor.getColumnIndex("FSCode"));
						//全部先删群众的信息
						delSiteAllInfoBySiteCodeForExitSite(scodeTem, false);
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(delcursor);
		}
		setTransactionSuccessful();
		endTransaction();
		
	}
	/**
	 * Runs inside the caller's transaction. With isfirst true it deletes the owner row (type 0),
	 * and if no member row (type 1) remains it clears the site. With isfirst false it clears the
	 * site when no owner row exists. Clearing with isFIsNeedRedown true removes directories only.
	 * With false it also removes every TBSite and name-order row for the code. Member details and
	 * phones are never touched by these deletions.
	 */
	public void delSiteAllInfoBySiteCode(String siteCode,boolean isfirst,boolean isFIsNeedRedown) {
		if(isfirst){//先删除群主优先  
			//删除本站点的群主的角色
			delete(ContactDBUtil.TABLE_CONTACT_SITE, "FScode=? and type=0", new String[] {siteCode});
			//判断是否群众 如果是那么不删除 同时清空群主的信息
			boolean isUnique= isExsitThisValue("FScode='"+escapeSqlString(siteCode)+"' and type=1 ", ContactDBUtil.TABLE_CONTACT_SITE);
			if(!isUnique){
				/////////如果是最后一个站点 那么删除所有信息
				if(isFIsNeedRedown){
					deleteSiteInfo(siteCode,true);
				}else{
					deleteSiteInfo(siteCode,false);
				}
			}
		}else{//先删普通群众
			//只有群众
			boolean isUnique= isExsitThisValue("FScode='"+escapeSqlString(siteCode)+"' and type=0", ContactDBUtil.TABLE_CONTACT_SITE);
			if(!isUnique){
				/////////如果是最后一个站点 那么删除所有信息
				if(isFIsNeedRedown){
					deleteSiteInfo(siteCode,true);
				}else{
					deleteSiteInfo(siteCode,false);
				}
			}
		}
		//获取下级站点
		Cursor delcursor = null;
		try{
			// Children are rows whose FUpSCode equals this code. For example, parent P with child
			// C (FIsNeedRedown 0): the C row under P is deleted, then the recursion on C clears C
			// entirely if no owner row for C is left, and goes on to C's own children. Recursion
			// depth follows the depth of the FUpSCode tree.
			delcursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_SITE + 
					" where FUpSCode= ?", new String[] {siteCode});
			if(delcursor!=null){
				if(delcursor.getCount()>0){
					
					while(delcursor.moveToNext()){
						String scodeTem = delcursor.getString(delcursor.getColumnIndex("FSCode"));
						boolean FIsNeedRedown = (delcursor.getInt(delcursor.getColumnIndex("FIsNeedRedown"))==1) ? true : false;
						//删除当前的群主或者群众
						delete(ContactDBUtil.TABLE_CONTACT_SITE, "FScode=? and FUpSCode=? ", new String[] {scodeTem,siteCode});
						//全部先删群众的信息
						if(FIsNeedRedown){
							delSiteAllInfoBySiteCode(scodeTem, false,true);
						}else{
							delSiteAllInfoBySiteCode(scodeTem, false,false);
						}
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(delcursor);
		}
	}
	/**
	 * Returns the open cursor of the top-level owner row with status 2. Top-level means FUpSCode
	 * equals '', and rows stored by insertorUpdateSiteInfoJoin use '' for a missing upper code.
	 * The caller must close the cursor.
	 */
	public Cursor getSiteInfoListBysiteCode(String siteCode){
		Cursor cursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_SITE + 
								" where FSCode = '" +escapeSqlString(siteCode)+"' and FUpSCode='' and type=0 and FStatusCode=2", null);
		return cursor;
	}
	
	/**
	 * 按SCode删除站点的相关信息，isexitSite为true时只删除站点分组
	 */
	private void deleteSiteInfo(String SCode,boolean isexitSite) {
		// The non-exit path removes every TBSite row for the code, whatever its type or upper
		// code, together with its name-order rows. Directories go in both paths.
		if (!isexitSite) {
			delete(ContactDBUtil.TABLE_CONTACT_SITE, "FSCode=?",
					new String[] { SCode });
			delete(ContactDBUtil.TABLE_CONTACT_MEMBER_NAME_ORDER,
					"FSCode=?", new String[] { SCode });
		}
		deleteSiteDir(SCode);
	}
	/**
	 * 根据SCode删除分组
	 * @param SCode
	 */
	public void deleteSiteDir(String SCode) {
		delete(ContactDBUtil.TABLE_CONTACT_SITE_DIR, "FSCode=? ",
				new String[] { SCode });
	}
	/**
	 * 根据SCode删除站点成员信息
	 * @param SCode
	 */
	public void deleteSiteMember(String SCode) {
		delete(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL, "FSCode=? ",
				new String[] { SCode });
	}
	/**
	 * 根据SCode更新站点的置顶日期，日期为空时取当前时间
	 * @param SCode
	 * @param FLastGetTime
	 * @return
	 */
	public boolean updateSortSiteList(String SCode, String FLastGetTime) {
		// A null or empty date is replaced by the current time in the pattern yyyy-MM-dd HH:mm:ss.
		// Every TBSite row with this code, owner or member, gets the same FStickDate, which the
		// site lists sort on in descending order.
		if(FLastGetTime == null||FLastGetTime.equals("")){
			// 如果日期为空默认添加置顶日期
			FLastGetTime = DateUtil.getNow("yyyy-MM-dd HH:mm:ss");
		}
		ContentValues values = new ContentValues();
		values.put("FStickDate", FLastGetTime);
		return updataDataByRequest(
				ContactDBUtil.TABLE_CONTACT_SITE, values, 
				"FScode =?", new String[] { SCode });
	}
	/**
	 * 更新相关站点信息,兼容FUpSCode字段可能不存在的情况
	 * @param siteInfo
	 */
	private void insertorUpdateSiteInfoJoin(MciSiteInfoJoin siteInfo,String builtInSiteCode){
		// The type column is derived in this order. FAppVerCode 3 gives 6. Otherwise a code equal
		// to builtInSiteCode gives 5. Otherwise a group user with a non-empty upper code gives 1.
		// Everything else gives 0. Example: FAppVerCode 1, not built-in, group user, FUpSCode "A"
		// gives 1; the same site with a null upper code gives 0.
		insertOrUpdate(
				ContactDBUtil.TABLE_CONTACT_SITE,
				new String[] {
						SiteInfoColumns.FDataRightCode,
						SiteInfoColumns.FGroupRightCode,
						SiteInfoColumns.FIsGroupUser,
						SiteInfoColumns.FIsOpenRemark,
						SiteInfoColumns.FIsVoiceUse, 
						SiteInfoColumns.FMembCount, 
						SiteInfoColumns.FStatusCode,
						SiteInfoColumns.FUpSCode, 
						// 群主 群众
						SiteInfoColumns.type,
						SiteInfoColumns.FCreator,
						SiteInfoColumns.FHasIntro, 
						SiteInfoColumns.FHeadBigURL,
						SiteInfoColumns.FHeadURL, 
						SiteInfoColumns.FIsGroupSite,
						SiteInfoColumns.FIsRealAudit, 
						SiteInfoColumns.FLinkEmail,
						SiteInfoColumns.FLinkPerson, 
						SiteInfoColumns.FLinkPhone, 
						SiteInfoColumns.FMemo,
						SiteInfoColumns.FName, 
						SiteInfoColumns.FRegionName,
						SiteInfoColumns.FSCode, 
						SiteInfoColumns.FSiteType,
						"FAppVerCode",
						"FIsNeedRedown",
						"FIsUserBind",
						"FUserBindState"},
				new Object[] { 
						siteInfo.getFDataRightCode(),
						siteInfo.getFGroupRightCode(),
						siteInfo.getFIsGroupUser()?1:0,
						siteInfo.getFIsOpenRemark()?1:0,
						siteInfo.getFIsVoiceUse()?1:0,
						siteInfo.getFMembCount(),
						siteInfo.getFStatusCode(),
						// 如果上级为null 则需要插入为""
						siteInfo.getFUpSCode() == null ? "": siteInfo.getFUpSCode(),
								// 0 群主 1 群众 5 内置站点 6 FAppVerCode为3的站点
								siteInfo.getFAppVerCode()==3 ?6 
										: siteInfo.getFSCode().equals(builtInSiteCode)?5
										:(siteInfo.getFIsGroupUser()?(((siteInfo.getFUpSCode()!= null)&&(!siteInfo.getFUpSCode().equals("")))?1:0):0),
								
								siteInfo.getFCreator(),
								siteInfo.getFHasIntro()?1:0,
								siteInfo.getFHeadBigURL(),
								siteInfo.getFHeadURL(),
								siteInfo.getFIsGroupSite()?1:0,
								siteInfo.getFIsRealAudit()?1:0,
								siteInfo.getFLinkEmail(), 
								siteInfo.getFLinkPerson(),
								siteInfo.getFLinkPhone(),
								siteInfo.getFMemo(),
								siteInfo.getFName(),
								siteInfo.getFRegionName(),
								siteInfo.getFSCode(),
								siteInfo.getFSiteType(),
								siteInfo.getFAppVerCode(),
								siteInfo.isFIsNeedRedown()?1:0,
								siteInfo.isFIsUserBind()?1:0,	//用户账号绑定状态
								siteInfo.getFUserBindState() },
				"FScode='" + escapeSqlString(siteInfo.getFSCode()) + "'" + " and FUpSCode='"+escapeSqlString( siteInfo.getFUpSCode() == null ? "": siteInfo.getFUpSCode()) +"'");
	}
	
	/**
	 * Refreshes one recommended site. If a row with the code already exists, it is updated and
	 * FIsIgnore is set to 1; otherwise the row is inserted with FIsIgnore 0. Because
	 * insertSiteBaseInfo first deletes the non-ignored rows, an existing row here is normally an
	 * ignored one. If the same code appears twice in one response, its second pass finds the first
	 * row and marks it ignored.
	 */
	public void insertRecSites(MciSiteInfoRec siteRec) {
		ContentValues cvs = new ContentValues();
		cvs.put(SiteInfoRecColumns.FSCode, siteRec.getFSCode());
		cvs.put(SiteInfoRecColumns.FName, siteRec.getFName());
		cvs.put(SiteInfoRecColumns.FMemo, siteRec.getFMemo());
		cvs.put(SiteInfoRecColumns.FRegionName, siteRec.getFRegionName());
		cvs.put(SiteInfoRecColumns.FCreator, siteRec.getFCreator());
		cvs.put(SiteInfoRecColumns.FLinkPerson, siteRec.getFLinkPerson());
		cvs.put(SiteInfoRecColumns.FLinkPhone, siteRec.getFLinkPhone());
		cvs.put(SiteInfoRecColumns.FLinkEmail, siteRec.getFLinkEmail());
		cvs.put(SiteInfoRecColumns.FHeadURL, siteRec.getFHeadURL());
		cvs.put(SiteInfoRecColumns.FHeadBigURL, siteRec.getFHeadBigURL());
		cvs.put(SiteInfoRecColumns.FHasIntro, siteRec.getFHasIntro());
		cvs.put(SiteInfoRecColumns.FVerifyCode, siteRec.getFVerifyCode());
		cvs.put(SiteInfoRecColumns.FIsGroupSite, siteRec.getFIsGroupSite());
		cvs.put(SiteInfoRecColumns.FIsRealAudit, siteRec.getFIsRealAudit());
		cvs.put(SiteInfoRecColumns.FSiteType, siteRec.getFSiteType());
		cvs.put(SiteInfoRecColumns.FJoinNeedField, siteRec.getFJoinNeedField());
		cvs.put(SiteInfoRecColumns.FRecommCode, siteRec.getFRecommCode());
		cvs.put(SiteInfoRecColumns.FRecType, siteRec.getFRecType());
		String sql = "SELECT * FROM " + ContactDBUtil.TABLE_CONTACT_SITE_REC
				+ " WHERE FSCode='"
				+ escapeSqlString(siteRec.getFSCode()) + "'";
		Cursor cursor = null;
		try {
			cursor = rawQuery(sql, null);

			// Any exception during the lookup or write is swallowed, so that one site is skipped
			// silently and the cursor is still closed.
			if (cursor != null && cursor.getCount() > 0) {
				// 如果存在（说明该地址在本地标记为忽略），那么设置需要更新的条件，否则设置为否
				cvs.put(SiteInfoRecColumns.FIsIgnore, 1);
				String whereCluse = "FSCode=?";
				String[] whereArgs = { siteRec.getFSCode() };
				update(ContactDBUtil.TABLE_CONTACT_SITE_REC, cvs, whereCluse,
						whereArgs);
			} else {
				cvs.put(SiteInfoRecColumns.FIsIgnore, 0);
				insert(ContactDBUtil.TABLE_CONTACT_SITE_REC, null, cvs);
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
		}
	}
	
	/**
	 * 忽略推荐站点列表中的任意一个或者全部
	 * 
	 * @param SCode
	 *            null 则忽略全部，否则忽略指定SCode的站点
	 */
	public void ignoreRecSites(String SCode) {
		// Ignored rows stay in the table. getSiteRecListItem filters them out through FIsIgnore =
		// 0, and deleteRecSites leaves them alone.
		String whereClause = null;
		String[] whereArgs = null;
		ContentValues cvs = new ContentValues();
		cvs.put(SiteInfoRecColumns.FIsIgnore, 1);
		if (SCode != null) {
			whereClause = "FSCode=?";
			whereArgs = new String[] { SCode };
		}
		update(ContactDBUtil.TABLE_CONTACT_SITE_REC, cvs, whereClause,
				whereArgs);
	}
	
	/**
	 * 判断一个站点Scode是否可以判定为本地数据
	 * 
	 * @param SCode
	 * @return 返回true说明是本地数据，否则false
	 */
	public boolean ifSiteLocal(String SCode) {
		String sql = "SELECT * FROM " + ContactDBUtil.TABLE_CONTACT_SITE_REC
				+ " WHERE FSCode='" + escapeSqlString(SCode) + "'";
		Cursor cursor = null;
		try {
			cursor = rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();
				int ftype = cursor.getInt(cursor
						.getColumnIndexOrThrow(SiteInfoRecColumns.FRecType));
				if (ftype == 1) {
					return false;
				} else {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return false;
	}
	/**
	 * 删除推荐地址列表的一个或者全部（只删除未忽略的）
	 * 
	 * @param SCode
	 *            if SCode == null,delete all; else delete the sepecified by
	 *            SCode
	 */
	public void deleteRecSites(String SCode) {
		// Both branches add FIsIgnore = 0, so ignored rows are never deleted here. With SCode "A"
		// only A's non-ignored row goes; with null every non-ignored row goes.
		String whereClause;
		String[] whereArgs;
		if (SCode !=null) {
			whereClause = "FSCode=? AND " + SiteInfoRecColumns.FIsIgnore + "=?";
			whereArgs = new String[] { SCode,"0" };
		}else {
			whereClause = SiteInfoRecColumns.FIsIgnore + "=?";
			whereArgs = new String[] { "0" };
		}
		delete(ContactDBUtil.TABLE_CONTACT_SITE_REC, whereClause, whereArgs);
	}
	
	/**
	 * 获取子集站点信息
	 */
	public List<SiteListItem> getChildSiteInfoBysiteCode(String siteCode){
		String mSql = "select * from " +ContactDBUtil.TABLE_CONTACT_SITE + 
				" where (FUpSCode = '" +escapeSqlString(siteCode)+"')";
		return getSiteJoinListItem(mSql);
	}
	/**
	 * 根据Code获取对应的站点
	 * @param siteCode
	 * @return
	 */
	public SiteListItem getSiteItemInfo(String siteCode){
		String mSql = "select * from " +ContactDBUtil.TABLE_CONTACT_SITE + 
				" where (FUpSCode ='' or FUpSCode is null) AND FSCode='"+escapeSqlString(siteCode)+"' " +
				"order by FStickDate DESC,  FStatusCode,type DESC,  FIsRealAudit DESC,  FIsGroupSite DESC,FSCode";
		List<SiteListItem> list = getSiteJoinListItem(mSql);
		return (list.size()>0)?list.get(0):null;
	}
	/**
	 * 获取站点信息列表
	 * 
	 */
	public List<SiteListItem> getSiteJoinListItem() {
		String mSql = "select * from " +ContactDBUtil.TABLE_CONTACT_SITE + 
				" where (FUpSCode ='' or FUpSCode is null) " +
				"order by FStickDate DESC,  FStatusCode,type DESC,  FIsRealAudit DESC,  FIsGroupSite DESC,FSCode";
		return getSiteJoinListItem(mSql);
	}
	/**
	 * Maps each row to a SiteListItem by column name, with 1/0 integers turned into booleans. It
	 * never returns null: no rows gives an empty list. Any exception while mapping ends the loop
	 * silently and returns the items added so far.
	 */
	private List<SiteListItem> getSiteJoinListItem(String mSql){
		List<SiteListItem> mChildList = new ArrayList<SiteListItem>();
		Cursor cursor = null;
		try{
			cursor = rawQuery(mSql, null);
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						SiteListItem mChild = new SiteListItem();
						mChild.setFCreator(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FCreator)));
						mChild.setFHasIntro(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FHasIntro))==1 ? true : false);
						mChild.setFHeadBigURL(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FHeadBigURL)));
						mChild.setFHeadURL(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FHeadURL)));
						mChild.setFIsGroupSite(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsGroupSite))==1 ? true : false);
						mChild.setFIsGroupUser(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsGroupUser))==1 ? true : false);
						mChild.setFDataRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FDataRightCode)));
						mChild.setFOldRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FOldDataRightCode)));
						mChild.setFGroupRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FGroupRightCode)));
						mChild.setFOldGroupRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FOldGroupRightCode)));
						mChild.setFIsOpenRemark(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsOpenRemark))==1 ? true : false);
						mChild.setFIsRealAudit(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsRealAudit))==1 ? true : false);
						mChild.setFIsVoiceUse(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsVoiceUse))==1 ? true : false);
						mChild.setFMemo(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FMemo)));
						mChild.setFName(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FName)));
						mChild.setFRegionName(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FRegionName)));
						mChild.setFSCode(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FSCode)));
						mChild.setFSiteType(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FSiteType)));
						mChild.setFStatusCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FStatusCode)));
						mChild.setIType(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.type)));
						mChild.setFJoinNeedField(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FJoinNeedField)));
						mChild.setFRecommCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FRecommCode)));
						mChild.setFVerifyCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FVerifyCode)));
						mChild.setFDirLastGetTime(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FDirLastGetTime)));
						mChild.setFMemberLastGetTime(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FMemberLastGetTime)));
						mChild.setFLinkEmail(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FLinkEmail)));
						mChild.setFLinkPerson(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FLinkPerson)));
						mChild.setFLinkPhone(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FLinkPhone)));
						mChild.setFIsNeedRedown((cursor.getInt(cursor.getColumnIndex("FIsNeedRedown"))==1) ? true : false);
						mChild.setFMembCount(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FMembCount)));
						mChild.setFAppVerCode(cursor.getInt(cursor.getColumnIndex("FAppVerCode")));
						mChild.setFIsUserBind((cursor.getInt(cursor.getColumnIndex("FIsUserBind"))==1) ? true : false);
						mChild.setFUserBindState(cursor.getInt(cursor.getColumnIndex("FUserBindState")));
						mChildList.add(mChild);
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(cursor);
		}
		return mChildList;
	}
	/**
	 * 获取推荐地址列表
	 */
	public List<SiteListItem> getSiteRecListItem() {
		List<SiteListItem> mChildList = new ArrayList<SiteListItem>();
		Cursor cursor = null;
		try{
			cursor = rawQuery("select * from " + ContactDBUtil.TABLE_CONTACT_SITE_REC
					+ " WHERE FIsIgnore=0 order by FIsRealAudit DESC,  FIsGroupSite DESC"
					, null);
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						SiteListItem mChild = new SiteListItem();
						mChild.setFCreator(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FCreator)));
						mChild.setFHasIntro(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FHasIntro))==1 ? true : false);
						mChild.setFHeadBigURL(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FHeadBigURL)));
						mChild.setFHeadURL(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FHeadURL)));
						mChild.setFIsGroupSite(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FIsGroupSite))==1 ? true : false);
						mChild.setFIsRealAudit(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FIsRealAudit))==1 ? true : false);
						mChild.setFMemo(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FMemo)));
						mChild.setFName(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FName)));
						mChild.setFRegionName(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FRegionName)));
						mChild.setFSCode(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FSCode)));
						mChild.setFSiteType(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FSiteType)));
						mChild.setFJoinNeedField(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FJoinNeedField)));
						mChild.setFRecommCode(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FRecommCode)));
						mChild.setFVerifyCode(cursor.getInt(cursor.getColumnIndex(SiteInfoRecColumns.FVerifyCode)));
						mChild.setFLinkEmail(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FLinkEmail)));
						mChild.setFLinkPerson(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FLinkPerson)));
						mChild.setFLinkPhone(cursor.getString(cursor.getColumnIndex(SiteInfoRecColumns.FLinkPhone)));
						mChild.setIType(2);
						mChild.setFStatusCode(2);
						
						mChildList.add(mChild);
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(cursor);
		}
		return mChildList;
	}
	/**
	 * 获取已加入站点的请求参数
	 * @return
	 */
	public List<MciJoinedSiteParam> getJoinedSiteParams(){
		List<MciJoinedSiteParam> mciJoinedSiteParams = new ArrayList<MciJoinedSiteParam>();
		Cursor cursor = null;
		try{
			cursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_SITE + 
					" where FStatusCode=2 and type!=2 and type!=5 ", null);
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						MciJoinedSiteParam mciJoinedSiteParam = new MciJoinedSiteParam();
						// 群主
						if(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FUpSCode)).equals("") || cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FUpSCode))==null){
							mciJoinedSiteParam.setFGroupRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FGroupRightCode)));
							if(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsGroupSite)) == 1 && cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FIsGroupUser)) == 1){
								mciJoinedSiteParam.setFIsGroupUser(true);								
							}else{
								mciJoinedSiteParam.setFIsGroupUser(false);
							}
							mciJoinedSiteParam.setFJoinedRightCode(cursor.getInt(cursor.getColumnIndex(SiteInfoColumns.FDataRightCode)));
							mciJoinedSiteParam.setFSCode(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FSCode)));
							mciJoinedSiteParam.setFType(1);
						}else {
							mciJoinedSiteParam.setFSCode(cursor.getString(cursor.getColumnIndex(SiteInfoColumns.FSCode)));
							mciJoinedSiteParam.setFType(2);
						}
						mciJoinedSiteParams.add(mciJoinedSiteParam);
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(cursor);
		}
		return mciJoinedSiteParams;
	}
	/**
	 * 获取站点目录的最后一次请求时间 (群主或群众通用)
	 * @param scode
	 * @param type 0群主，1群众
	 * @return
	 */
	public String getFSiteDirLastGetTime(String scode,int type) {
		// Type 0 reads the owner row and type 1 the member row of the site. The value comes back
		// unchanged from getFSitelastGetTime.
		return getFSitelastGetTime(scode, type, SiteInfoColumns.FDirLastGetTime);
	}
	public String getFSiteMemberLastGetTime(String scode,int type) {
		return getFSitelastGetTime(scode, type, SiteInfoColumns.FMemberLastGetTime);
	}
	public String getFSiteMemberRelLastGetTime(String scode) {
		// Passing -1 drops the type filter, so the relation time is read from any row of the site.
		return getFSitelastGetTime(scode, -1, SiteInfoColumns.FMemberRelationLastGetTime);
	}
	/**
	 * Returns the given time column for the site, optionally filtered by type, which is compared
	 * as the quoted text of the number. When several rows match, the last one read wins. The
	 * result is "" when there are no rows or the query fails, and it can be null if the stored
	 * value is NULL.
	 */
	private String getFSitelastGetTime(String scode,int type,String FTimeCol){
		String FSiteDirLastGetTime = "";
		Cursor cursor = null;
		String where = " where FSCode='"+escapeSqlString(scode)+"'";
		if(type!=-1){
			where += (" and type='"+type+"'");
		}
		try{
			cursor = rawQuery("select "+FTimeCol+
					" from " +ContactDBUtil.TABLE_CONTACT_SITE + where, null);
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						FSiteDirLastGetTime = cursor.getString(cursor.getColumnIndex(FTimeCol));
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(cursor);
		}
		return FSiteDirLastGetTime;
	}
	/**
	 * 添加站点的目录
	 * @param mciSiteDirdata
	 * @param FSiteDirLastGetTime
	 * @param scode
	 * @param isFirstInsert
	 */
	public void insertSiteDir(MciSiteDirData mciSiteDirdata,String FSiteDirLastGetTime,final String scode,final boolean isFirstInsert){
		int changeCount = 0,dirCount = 0;
		beginTransaction();
		if (mciSiteDirdata != null) {
			String sql_insert = "REPLACE INTO "
				+ ContactDBUtil.TABLE_CONTACT_SITE_DIR
				+ " (FSCode,FIsLeaf,FName,FRightCode,FSDID,FUpSDID,FOrderNo,FIsOpenRemark,FIsDeleted ) values  (?,?,?,?,?,?,?,?,?)";

			SQLiteStatement state_insert = compileStatement(sql_insert);
			if(mciSiteDirdata.getLChanges()!=null){
				for(MciSiteDir siteDir:mciSiteDirdata.getLChanges()){
					updateSiteDir(siteDir, isFirstInsert, state_insert);
					changeCount ++;
				}
			}
			if(mciSiteDirdata.getLDirs()!=null){
				for(MciSiteDir siteDir:mciSiteDirdata.getLDirs()){
					updateSiteDir(siteDir, isFirstInsert, state_insert);
					dirCount ++;
				}
			}
			
			// The statement is compiled only when the data object is non-null, so it is closed
			// inside the same check, after both lists are done.
			state_insert.close();
		}
		setTransactionSuccessful();
		endTransaction();
	}
	/**
	 * An entry that is not deleted is written through the shared statement. A deleted entry is
	 * removed by FSDID, which affects matching rows in every site.
	 */
	private void updateSiteDir(MciSiteDir siteDir,boolean isFirstInsert,SQLiteStatement state_insert){
		if (siteDir.isFIsDeleted()==false) {
			statementSiteDirExecute(siteDir, state_insert);
		} else {
			deleteSiteDir(siteDir);
		}
	}
	private void statementSiteDirExecute(MciSiteDir siteDir,SQLiteStatement state){
		// Null strings are bound as "" because bindString does not accept null, and booleans
		// become 1 or 0. FIsDeleted is always 0 here, since only entries that are not deleted
		// reach this method. clearBindings resets the parameters before the statement is reused
		// for the next entry.
		state.bindString(1, 
				siteDir.getFSCode()==null?"":siteDir.getFSCode());
		state.bindLong(2, (siteDir.isFIsLeaf()==true?1:0));
		state.bindString(3, 
				siteDir.getFName()==null?"":siteDir.getFName());
		state.bindLong(4, siteDir.getFRightCode());
		state.bindString(5, 
				siteDir.getFSDID()==null?"":siteDir.getFSDID());
		state.bindString(6, 
				siteDir.getFUpSDID()==null?"":siteDir.getFUpSDID());
		state.bindLong(7, siteDir.getFOrderNo());
		state.bindLong(8, siteDir.isFIsOpenRemark()==true?1:0);
		state.bindLong(9, siteDir.isFIsDeleted()==false?0:1);
		state.execute();
		state.clearBindings();
	}
	/**
     * 根据FSDID删除地址分组
     */

	private long deleteSiteDir(MciSiteDir siteDir){

        // Compiles a new statement for each deleted entry and returns the number of rows removed,
        // which is 0 when the FSDID is unknown.
        String sql_delete = "DELETE FROM " + ContactDBUtil.TABLE_CONTACT_SITE_DIR + " WHERE FSDID='" + escapeSqlString(siteDir.getFSDID())+"'";
        SQLiteStatement state_delete = compileStatement(sql_delete);
        return state_delete.executeUpdateDelete();
	}
	/**
	 * 根据站点code更新最后一次更新站点目录时间
	 * @param FSiteDirLastGetTime
	 * @param FSCode
	 * @param type 0 群主 1群众
	 * @return
	 */
	public boolean updateFDirLastGetTimeBySiteCode(String FSiteDirLastGetTime,String FSCode,int type){
		// Only the row with the given type gets the new FDirLastGetTime. An owner sync therefore
		// does not move the member row's time, and the other way round.
		ContentValues values = new ContentValues();
		values.put("FDirLastGetTime", FSiteDirLastGetTime);
			return updataDataByRequest(
					ContactDBUtil.TABLE_CONTACT_SITE, values, 
					"FSCode=? and type=?",
					new String[]{ FSCode ,type+""});
	}
	/**
	 * 添加站点的成员
	 */
	public void insertMemberData(String siteName,MciSiteMemberData mciSiteMemberdata,final String FSiteMemberLastGetTime,final boolean isFirstInsert) {
		// Applies a member response in one transaction, changed members first and then the full
		// list. Each member goes through updateSiteMemberPhone, which writes or deletes the detail
		// row and writes its phone rows.
		beginTransaction();
		if (mciSiteMemberdata != null) {			
			// 有变化的成员信息
			if(mciSiteMemberdata.getLChanges()!=null){
				for(MciSiteMember mciSiteMember:mciSiteMemberdata.getLChanges()){
					updateSiteMemberPhone(siteName, mciSiteMember, isFirstInsert);
				}
			}
			
            // 全部成员信息
			if(mciSiteMemberdata.getLMembers()!=null){
				for(MciSiteMember mciSiteMember:mciSiteMemberdata.getLMembers()){
					updateSiteMemberPhone(siteName, mciSiteMember, isFirstInsert);
				}
			}
		}
		setTransactionSuccessful();
		endTransaction();
	}
	
	/**
	 * Members that are not deleted get their search keys first: full pinyin of the name,
	 * lower-cased with Locale.ENGLISH so the device locale cannot alter letter case, plus the
	 * initials of the name and of the job. A failed pinyin conversion leaves pinyin as "". Deleted
	 * members are removed by FSMID.
	 */
	private void updateSiteMemberPhone(String SiteName,MciSiteMember mciSiteMember,boolean isFirstInsert){
		if(mciSiteMember.isFIsDeleted()==false){
           	String siteMemberName = mciSiteMember.getFName();
        	String siteMemberJob = mciSiteMember.getFJob();
        	String pinyin = ""; 
        	String firstpy = "";
			String firstjbpy = "";
        	if(siteMemberName!=null){
        		try {
					pinyin = PinYinUtil.getPinYin(siteMemberName).toLowerCase(Locale.ENGLISH);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
				firstpy = UnicodeGBK2Alpha.getSimpleCharsOfString(siteMemberName);
        	}
        	if(siteMemberJob!=null){
        		firstjbpy = UnicodeGBK2Alpha.getSimpleCharsOfString(siteMemberJob);
        	}
           	// The site name is copied into every phone row as FName, next to the member name, job,
           	// head URL and company name. Call lookups can then read everything from the phone
           	// table without a join.
           	insertMemberData(SiteName,mciSiteMember,pinyin,firstpy,firstjbpy);
           	if(mciSiteMember.getLSiteMemberPhones()!=null&&!mciSiteMember.getLSiteMemberPhones().isEmpty()){
				for(MciSiteMemberPhone siteMemberPhone:mciSiteMember.getLSiteMemberPhones()){
            		insertPhoneData(SiteName,mciSiteMember,siteMemberPhone,firstpy,mciSiteMember.getFCName(),mciSiteMember.getFHeadURL());
            	}
            }
		}else{
			deleteMemberData(mciSiteMember);
		}
	}
	
	/**
	 * Writes one member-detail row with 31 fixed columns plus 7 extra ones, which makes 38
	 * placeholders. Any column added here needs a matching ? and bind index. REPLACE rewrites the
	 * whole row, so FIsCollect takes the incoming value and replaces a collect flag set locally.
	 */
	private void insertMemberData(String siteName,MciSiteMember mciSiteMember,String Pinyin,String Firstpy ,String FFirstjbpy){
		String sql_insert = "REPLACE INTO "
					+ ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
					+ " ("
					+ MemberColumns.FAddress+","
					+ MemberColumns.FAverCons+","
					+ MemberColumns.FAverScore+","
					+ MemberColumns.FBlookType+","
					+ MemberColumns.FCarNumber+","
					+ MemberColumns.FCName+","
					+ MemberColumns.FEmail+","
					+ MemberColumns.FFavorite+","
					+ MemberColumns.FHeadBackURL+","
					+ MemberColumns.FHeadBigURL+","
					+ MemberColumns.FHeadURL+","
					+ MemberColumns.FJob+","
					+ MemberColumns.FMemo+","
					+ MemberColumns.FMicroUrl+","
					+ MemberColumns.FMSN+","
					+ MemberColumns.FName+","
					+ MemberColumns.FOrderNo+","
					+ MemberColumns.FPhoneRightCode+","
					+ MemberColumns.FPosXY+","
					+ MemberColumns.FQQ+","
					+ MemberColumns.FRightCode+","
					+ MemberColumns.FSCode+","
					+ MemberColumns.FSDID+","
					+ MemberColumns.FSex+","
					+ MemberColumns.FSMID+","
					+ MemberColumns.FIsOpenRemark+","
					+ MemberColumns.FIsRemark+","
					+ MemberColumns.FIsCollect+","
					+ MemberColumns.FIsShowIntro+","
					+ MemberColumns.FIsShowUrl+","
					+ MemberColumns.FNID;
		String sqlCol = "";
		sqlCol += ",FFirstPY";
		//群主 成员表
		sqlCol += ",FCardID";
		sqlCol += ",FIsHouseHolders";
		sqlCol += ",FLiveType";
		sqlCol += ",FRelation";
		sqlCol += ",FRelationStr";
		sqlCol += ",FSKill";
		
		sql_insert += sqlCol+ ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
		
		sql_insert += ")";

		SQLiteStatement state = compileStatement(sql_insert);
		// Each string column is bound as "" when the incoming value is null, because bindString
		// rejects null. Integer and boolean fields are bound with bindLong, booleans as 1 or 0.
		state.bindString(1, 
				mciSiteMember.getFAddress()==null?"":mciSiteMember.getFAddress());
		state.bindLong(2, mciSiteMember.getFAverCons());
		state.bindLong(3, mciSiteMember.getFAverScore());
		state.bindString(4, 
				mciSiteMember.getFBlookType()==null?"":mciSiteMember.getFBlookType());
		state.bindString(5, 
				mciSiteMember.getFCarNumber()==null?"":mciSiteMember.getFCarNumber());
		state.bindString(6, 
				mciSiteMember.getFCName()==null?"":mciSiteMember.getFCName());
		state.bindString(7, 
				mciSiteMember.getFEmail()==null?"":mciSiteMember.getFEmail());
		state.bindString(8, 
				mciSiteMember.getFFavorite()==null?"":mciSiteMember.getFFavorite());
		state.bindString(9, 
				mciSiteMember.getFHeadBackURL()==null?"":mciSiteMember.getFHeadBackURL());
		state.bindString(10, 
				mciSiteMember.getFHeadBigURL()==null?"":mciSiteMember.getFHeadBigURL());
		state.bindString(11, 
				mciSiteMember.getFHeadURL()==null?"":mciSiteMember.getFHeadURL());
		state.bindString(12, 
				mciSiteMember.getFJob()==null?"":mciSiteMember.getFJob());
		state.bindString(13, 
				mciSiteMember.getFMemo()==null?"":mciSiteMember.getFMemo());
		state.bindString(14, 
				mciSiteMember.getFMicroUrl()==null?"":mciSiteMember.getFMicroUrl());
		state.bindString(15, 
				mciSiteMember.getFMSN()==null?"":mciSiteMember.getFMSN());
		state.bindString(16, 
				mciSiteMember.getFName()==null?"":mciSiteMember.getFName());
		state.bindLong(17, mciSiteMember.getFOrderNo());
		state.bindLong(18, mciSiteMember.getFPhoneRightCode());
		state.bindString(19, 
				mciSiteMember.getFPosXY()==null?"":mciSiteMember.getFPosXY());
		state.bindString(20, 
				mciSiteMember.getFQQ()==null?"":mciSiteMember.getFQQ());
		state.bindLong(21, mciSiteMember.getFRightCode());
		state.bindString(22, 
				mciSiteMember.getFSCode()==null?"":mciSiteMember.getFSCode());
		state.bindString(23, 
				mciSiteMember.getFSDID()==null || mciSiteMember.getFSDID().equals("") ? "00000000-0000-0000-0000-000000000000":mciSiteMember.getFSDID());
		state.bindString(24, 
				mciSiteMember.getFSex()==null?"":mciSiteMember.getFSex());
		state.bindString(25, 
				mciSiteMember.getFSMID()==null?"":mciSiteMember.getFSMID());
		state.bindLong(26, mciSiteMember.isFIsOpenRemark()==true?1:0);
		state.bindLong(27, mciSiteMember.isFIsRemark()==true?1:0);
		//是否收藏
		state.bindLong(28, mciSiteMember.isFIsCollect()==true?1:0);
		state.bindLong(29, mciSiteMember.isFIsShowIntro()==true?1:0);	
		state.bindLong(30, mciSiteMember.isFIsShowUrl()==true?1:0);	
		state.bindLong(31, mciSiteMember.isFNID()==true?1:0);	
		// Of the three keys computed by the caller, only the name initials are stored, into
		// FFirstPY, which getResultForQuickSearch matches in its pinyin branch.
		state.bindString(32, Firstpy==null?"":Firstpy);
		//群主 成员表
		state.bindString(33, mciSiteMember.getFCardID()==null?"":mciSiteMember.getFCardID());
		state.bindLong(34, mciSiteMember.isFIsHouseHolders()==true?1:0);
		state.bindLong(35, mciSiteMember.getFLiveType());	
		state.bindLong(36, mciSiteMember.getFRelation());
		state.bindString(37, 
				mciSiteMember.getFRelationStr()==null?"":mciSiteMember.getFRelationStr());
		state.bindString(38, 
				mciSiteMember.getFSKill()==null?"":mciSiteMember.getFSKill());
		
		// The statement is compiled for each member, so it is closed here after a single
		// execution.
		state.execute();
		state.clearBindings();
		state.close();
		
	}
	/**
	 * Writes one phone row per number. FBindUID is always 0. SiteName and Firstpy are bound
	 * directly, so SiteName must be non-null; Firstpy is at least "" when it comes from
	 * updateSiteMemberPhone.
	 */
	private void insertPhoneData(String SiteName,MciSiteMember mciSiteMember,MciSiteMemberPhone siteMemberPhone,String Firstpy,String FCName,String headImgUrl){
		String sql_phone_insert = "REPLACE INTO "
				+ ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE
				+ "("
				+ MemberPhoneColumns.FSMID + ","
				+ MemberPhoneColumns.FFieldCode + "," 
				+ MemberPhoneColumns.FPhoneCode + ","
				+ MemberPhoneColumns.FRegionName + ","
				+ MemberPhoneColumns.FBindUID + ","
				+ MemberPhoneColumns.FName + ","
				+ MemberPhoneColumns.FFirstPY + ","
				+ MemberPhoneColumns.FJob + "," 
				+ MemberPhoneColumns.FMemberName + ","
				+ MemberPhoneColumns.FHeadImgUrl + ","
				+ MemberPhoneColumns.FCName
				+ ") VALUES (?,?,?,?,?,?,?,?,?,?,?)";
		SQLiteStatement state = compileStatement(sql_phone_insert);
		state.bindString(1, mciSiteMember.getFSMID()==null?"":mciSiteMember.getFSMID());
		state.bindLong(2, siteMemberPhone.getFFieldCode());
		state.bindString(3, siteMemberPhone.getFPhoneCode()==null?"":siteMemberPhone.getFPhoneCode());
		state.bindString(4, siteMemberPhone.getFRegionName()==null?"":siteMemberPhone.getFRegionName());
		state.bindLong(5, 0);
		state.bindString(6, SiteName);
		state.bindString(7, Firstpy);
		state.bindString(8, mciSiteMember.getFJob()==null?"":mciSiteMember.getFJob());
		state.bindString(9, mciSiteMember.getFName()==null?"":mciSiteMember.getFName());
		state.bindString(10, headImgUrl==null?"":headImgUrl);
		state.bindString(11, FCName==null?"":FCName);
		state.execute();
		state.close();
	}
	/**
	 * Deletes the detail row by FSMID in every site. The member's phone rows stay in the phone
	 * table.
	 */
	private long deleteMemberData(MciSiteMember siteMember) {
        String sql_delete = "DELETE FROM " + ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL + " WHERE FSMID='" + escapeSqlString(siteMember.getFSMID())+"'";
        SQLiteStatement state_delete = compileStatement(sql_delete);
        return state_delete.executeUpdateDelete();
    }
	/**
	 * 获取到该组下所有没有子分组的id
	 * @param SCode
	 * @return
	 */
	public List<String> getSiteDirList(String SCode){
		// Collects the FSDID of each leaf directory (FIsLeaf = 1) of the site. An error returns
		// the ids read so far.
		List<String> dirs = new ArrayList<String>();
		Cursor cursor = null;
		try{
			cursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_SITE_DIR + 
					" where FIsLeaf = 1 and FSCode=?", new String[] {SCode});
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						dirs.add(cursor.getString(cursor.getColumnIndex("FSDID")));
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(cursor);
		}
		return dirs;
	}
	/**
	 * 根据FSMID获取成员的电话列表
	 * @param FSMID
	 * @return
	 */
	public List<MciSiteMemberPhone> getSiteMemberPhoneListByFSMID(String FSMID){
		// Only the number, field code and region are filled in. The other fields of each
		// MciSiteMemberPhone keep their defaults.
		List<MciSiteMemberPhone> siteMemberPhoneList = new ArrayList<MciSiteMemberPhone>();
		Cursor cursor = null;
		try{
			cursor = rawQuery("select * from " + ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE
					+ " where FSMID = ?", new String[] {FSMID});
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						MciSiteMemberPhone siteMemberPhone = new MciSiteMemberPhone();
						siteMemberPhone.setFPhoneCode(cursor.getString(cursor.getColumnIndex(MemberPhoneColumns.FPhoneCode)));
						siteMemberPhone.setFFieldCode(cursor.getInt(cursor.getColumnIndex(MemberPhoneColumns.FFieldCode)));
						siteMemberPhone.setFRegionName(cursor.getString(cursor.getColumnIndex(MemberPhoneColumns.FRegionName)));
						
						siteMemberPhoneList.add(siteMemberPhone);
					}
				}
			}
		} catch (Exception e) {

		} finally {
			closeCursor(cursor);
		}
		return siteMemberPhoneList;
	}
	public List<MciSiteMembProp> getSiteMembNameOrderForSCode(String FSCode){
		// Returns only the fields marked for list display (FIsShowList = 1), ordered by FByIndex
		// so the caller can lay them out in that order.
		List<MciSiteMembProp> mSiteMembPropList = new ArrayList<MciSiteMembProp>();
		Cursor cursor = null;
		try{
			cursor = rawQuery("select * from "+ContactDBUtil.TABLE_CONTACT_MEMBER_NAME_ORDER+
					" where FSCode=? and "+MemberNameOrderColumns.FIsShowList+"=1" +
					" order by "+MemberNameOrderColumns.FByIndex, new String[] {FSCode});
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						MciSiteMembProp mSiteMembProp = new MciSiteMembProp();
						mSiteMembProp.setFByIndex(cursor.getInt(cursor.getColumnIndex(MemberNameOrderColumns.FByIndex)));
						mSiteMembProp.setFByName(cursor.getString(cursor.getColumnIndex(MemberNameOrderColumns.FByName)));
						mSiteMembProp.setFFieldCode(cursor.getInt(cursor.getColumnIndex(MemberNameOrderColumns.FFieldCode)));
						mSiteMembProp.setFIsSearch(cursor.getInt(cursor.getColumnIndex(MemberNameOrderColumns.FIsSearch))==1 ? true : false);
						mSiteMembProp.setFIsShowList(cursor.getInt(cursor.getColumnIndex(MemberNameOrderColumns.FIsShowList))==1 ? true : false);
						mSiteMembProp.setFIsShowWin(cursor.getInt(cursor.getColumnIndex(MemberNameOrderColumns.FIsShowWin))==1 ? true : false);
						mSiteMembProp.setFSCode(cursor.getString(cursor.getColumnIndex(MemberNameOrderColumns.FSCode))); 
						mSiteMembPropList.add(mSiteMembProp);
					}
				}
			}
		}catch (Exception e) {

		} finally {
			closeCursor(cursor);
		}
		return mSiteMembPropList;
	}
	
	/**
	 * Returns an open cursor of the rows with status 2 for the code, which the caller must close.
	 */
	public Cursor getSiteInfoBySCode(String SCode){
		SCode = escapeSqlString(SCode);
		Cursor cursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_SITE + " where "+
				SiteInfoColumns.FSCode + " = '"+SCode+"' and "+SiteInfoColumns.FStatusCode+"=2", 
				null);
		return cursor;
	}
	//根据分组ID获取是否有备注属性
	public boolean getFIsOpenRemarkBySCodeAndFSDID(String scode,String typeID){
		Cursor sitedirCursor = null;
		boolean fisOpenRemark = true;
		beginTransaction();
		try{
			StringBuffer where = new StringBuffer("");
			where.append("FSDID='"); 
			where.append(escapeSqlString(typeID));
			where.append("' and ");
			where.append("FSCode='");
			where.append(escapeSqlString(scode)+"'");
			sitedirCursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_SITE_DIR 
					+ " where " + where.toString()
					+ "order by FOrderNo", null);
			if(sitedirCursor!=null){
				if(sitedirCursor.getCount()>0){
					while(sitedirCursor.moveToNext()){
						fisOpenRemark = ((sitedirCursor.getInt(sitedirCursor.getColumnIndex("FIsOpenRemark")))==1) ? true : false;
						if(fisOpenRemark){
							String FUpSDID = sitedirCursor.getString(sitedirCursor.getColumnIndex("FUpSDID"));
							if(FUpSDID !=null && !FUpSDID.equals("")){
								fisOpenRemark = getFIsOpenRemarkBySCodeAndFSDID(scode,FUpSDID);
							}
						}
					}	
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(sitedirCursor);
		}
		setTransactionSuccessful();
		endTransaction();
		return fisOpenRemark;
	}
	/**
	 * 拨打电话时需要查询的人员信息
	 */
	
	private static final String TABLE_USER_VOIP = "Tbuser_VoIp";
	/**
	 * 根据电话号码查询用户信息
	 * @param mPhoneNumber
	 * @return
	 */
	public Cursor getVoipUserInfoByPhoneNum(String mPhoneNumber){
		// Returns an open cursor of the account rows for the number, which the caller must close.
		Cursor cursor = rawQuery("select * from " +TABLE_USER_VOIP + " where mobilePhone='"+escapeSqlString(mPhoneNumber)+"'", null);
		return cursor;
	}
	/**
	 * 插入或更新用户的通话信息
	 * @param mciUserVoipInfo
	 * @return
	 */
	public boolean insertOrUpdateUserVoipInfo(MciCloVoipInfo mciUserVoipInfo){
        // Upserts the account row keyed by mobile number inside its own transaction. It returns
        // true without checking the result of insertOrUpdate.
        beginTransaction();
		String[] fkey={"FUID"
        		,"FName"
        		,"FUserName"
        		,"FHeadURL"
        		,"FHeadBigURL"
        		,"mobilePhone"
        		,"voIpAccount"
        		};
		Object[] fvalue={mciUserVoipInfo.getFUID()
				,mciUserVoipInfo.getFName()
				,mciUserVoipInfo.getFUserName()
				,mciUserVoipInfo.getFHeadURL()
				,mciUserVoipInfo.getFHeadURL()
				,mciUserVoipInfo.getFMobiPhone()
				,mciUserVoipInfo.getFVoipAccount()};
		//TABLE_USER_VOIP插入或者更新 条件mobilePhone='"+mciUserVoipInfo.getFMobiPhone()+"'
				insertOrUpdate(TABLE_USER_VOIP,
						fkey,
						fvalue
						, "mobilePhone='"+escapeSqlString(mciUserVoipInfo.getFMobiPhone())+"'");
        setTransactionSuccessful();
		endTransaction(); 
		return true;
	}
	/**
	 * 通话提醒中获取相关的信息获取
	 * @param FSMID
	 * @return
	 */
	public List<String> getSiteMemberPhoneByFSMID(String FSMID){
		// Returns only the phone numbers of the member, in the order the query yields them.
		List<String> phoneCodeList = new ArrayList<String>();
		Cursor cursor = null;
		try{
			cursor = rawQuery("select " +MemberPhoneColumns.FPhoneCode+
					" from " + ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE
					+ " where "
					+ MemberPhoneColumns.FSMID +"= ?", new String[] {FSMID});
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String phoneCode = cursor.getString(cursor.getColumnIndex(MemberPhoneColumns.FPhoneCode));
						phoneCodeList.add(phoneCode);
					}
				}
			}
		} catch (Exception e) {

		} finally {
			closeCursor(cursor);
		}
		return phoneCodeList;
	}
	
	/**
	 * Opens a cursor of the rows with status 2 for the code. The caller must close it.
	 */
	public Cursor getSiteInfoListByScode(String SCode){
		Cursor cursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_SITE + " where "+
				SiteInfoColumns.FSCode +"= '"+escapeSqlString(SCode)
				+"' and "+SiteInfoColumns.FStatusCode+"=2 "
				, null);
		return cursor;
	}
	/**
	 * 根据站点scode和分组ID获取成员信息
	 * @param typeID
	 * @param scode
	 * @param fRightCode
	 * @return
	 */
	public List<SiteMemberDetail> getSiteMemberDataInfoBysiteCodeAndTypeID(String typeID,String scode,int fRightCode){
		// Filters by directory, site and an upper limit on FRightCode, written as a quoted number.
		// Rows are ordered by FOrderNo through getSiteMemberDataInfo. Example: fRightCode 2 keeps
		// members with codes 0 to 2.
		StringBuffer where = new StringBuffer("");
		where.append(MemberColumns.FSDID + "='"); 
		where.append(escapeSqlString(typeID));
		where.append("' and ");
		where.append(MemberColumns.FSCode + "='");
		where.append(escapeSqlString(scode));
		where.append("' and ");
		where.append(MemberColumns.FRightCode + "<='");
		where.append(fRightCode);
		where.append("'");
		return getSiteMemberDataInfo(where.toString());
	}
	/**
	 * 同一站点下同一分组id下的信息
	 * @param typeID
	 * @param scode
	 * @param FDataRight
	 * @return
	 */
	public List<SiteDirListItem> getSiteDirInfoBysiteCodeAndTypeID(String typeID,String scode,int FDataRight) {
		// Returns the child directories of typeID in this site up to the given right code. GROUP
		// BY FSDID keeps one row per directory id, and the rows are ordered by FOrderNo.
		List<SiteDirListItem> mChildList = new ArrayList<SiteDirListItem>();
		StringBuffer where = new StringBuffer("");
		where.append("FUpSDID='"); 
		where.append(escapeSqlString(typeID));
		where.append("' and ");
		where.append("FSCode='");
		where.append(escapeSqlString(scode));
		where.append("' and ");
		where.append("FRightCode <='");
		where.append(FDataRight);
		where.append("'");
		Cursor cursor = null;
		try{
			cursor = rawQuery("select * from "+ContactDBUtil.TABLE_CONTACT_SITE_DIR +
					" where "+where.toString()+"group by FSDID order by FOrderNo", null);
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						SiteDirListItem mChild = new SiteDirListItem();
						mChild.setFIsDeleted(cursor.getInt(cursor.getColumnIndex("FIsDeleted"))==1 ? true : false);
						mChild.setFIsLeaf(cursor.getInt(cursor.getColumnIndex("FIsLeaf"))==1 ? true : false);
						mChild.setFIsOpenRemark(cursor.getInt(cursor.getColumnIndex("FIsOpenRemark"))==1 ? true : false);
						mChild.setFName(cursor.getString(cursor.getColumnIndex("FName")));
						mChild.setFOrderNo(cursor.getInt(cursor.getColumnIndex("FOrderNo")));
						mChild.setFRightCode(cursor.getInt(cursor.getColumnIndex("FRightCode")));
						mChild.setFSCode(cursor.getString(cursor.getColumnIndex("FSCode")));
						mChild.setFSDID(cursor.getString(cursor.getColumnIndex("FSDID")));
						mChild.setFUpSDID(cursor.getString(cursor.getColumnIndex("FUpSDID")));
						mChildList.add(mChild);
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(cursor);
		}
		return mChildList;
	}
	/**
	 * 根据siteCode站点和Fright权限获取成员信息，获取所有成员信息
	 * @param siteCode
	 * @param fRightCode
	 * @return
	 */
	public List<SiteMemberDetail> getSiteMemberDataInfoBySiteCode(String siteCode,int fRightCode){
		// Same right-code filter as the directory version but across the whole site, ordered by
		// FOrderNo.
		StringBuffer where = new StringBuffer("");
		where.append(MemberColumns.FSCode + "='");
		where.append(escapeSqlString(siteCode));
		where.append("' and ");
		where.append(MemberColumns.FRightCode + " <='");
		where.append(fRightCode);
		where.append("'");
		return getSiteMemberDataInfo(where.toString());
	}
	/**
	 * 读取家庭成员的信息
	 * @param fMainSMID  主成员ID
	 * @return
	 */
	public List<SiteMemberDetail> getSiteMemberNotRelListData(String fMainSMID){
		// Lists candidate relatives across all sites: every member that is not an active slave of
		// the main member and is not the main member itself, with FRightCode at most the stored
		// iCodeSpecialNo value (0 when unset). Example: slaves A (FIsDeleted 0) and B (FIsDeleted
		// 1) leave B in the result and drop A.
		fMainSMID = escapeSqlString(fMainSMID);
		String sql =  "select * from " +ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
						+ " where FSMID"
						+ " not in (select FSlaveSMID from " +ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION
						+ " where FMainSMID ='"+fMainSMID+"' and FIsDeleted !=1"
						+ ") and FSMID != '"+fMainSMID + "'" 
						+ " and FRightCode <='"+ SharedPreferencesUtil.getIntValueByKey("iCodeSpecialNo", 0)+"' ";
		return getSiteMemberList(sql);
	}
	/**
	 * 读取家庭成员的信息
	 * @param fMainSMID  主成员ID
	 * @return 根据sKey作模糊搜索
	 */
	public List<SiteMemberDetail> getSiteMemberNotRelListData(String sKey,String fMainSMID){
		// Same candidate list, narrowed to names or jobs containing the key. Only quotes are
		// escaped, so % and _ typed by the user still act as LIKE wildcards.
		String key = escapeSqlString(sKey);
		fMainSMID = escapeSqlString(fMainSMID);
		String sql = "select * from " +ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
						+ " where (FName like '%"+ key +"%' or FJob like '%"+ key +"%' ) and FSMID"
						+ " not in (select FSlaveSMID from " +ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION
						+ " where FMainSMID ='"+fMainSMID+"' and FIsDeleted !=1"
						+ ") and FSMID != '"+fMainSMID + "' "
						+ "and FRightCode <='"+SharedPreferencesUtil.getIntValueByKey("iCodeSpecialNo", 0)+"'";
		return getSiteMemberList(sql);
	}
	/**
	 * 根据条件获取成员信息
	 * @param wheres
	 * @return
	 */
	private List<SiteMemberDetail> getSiteMemberDataInfo(String wheres){
		String where = "";
		// A null or empty condition lists every member row. Otherwise the text is used after
		// WHERE, and it must end so that "order by" can follow directly.
		if(wheres!=null && !wheres.equals("")){
			where+=" where ";
			where+=wheres;
		}else{
			where = " ";
		}
		String sql = "select * from " +ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
						+ where
						+ "order by " + MemberColumns.FOrderNo;
		return getSiteMemberList(sql);
	}
	
	/**
	 * Maps every row to a SiteMemberDetail by column name and returns an empty list for no rows.
	 * Any exception ends the loop silently and keeps the members added so far.
	 */
	private List<SiteMemberDetail> getSiteMemberList(String sql) {
		List<SiteMemberDetail> mChildList = new ArrayList<SiteMemberDetail>();
		Cursor cursor = null;
		try{
			cursor = rawQuery(sql, null);
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						SiteMemberDetail mChild = new SiteMemberDetail();
						mChild.setFHeadBigURL(cursor.getString(cursor.getColumnIndex(MemberColumns.FHeadBigURL)));
						mChild.setFHeadURL(cursor.getString(cursor.getColumnIndex(MemberColumns.FHeadURL)));
						mChild.setFHeadBackURL(cursor.getString(cursor.getColumnIndex(MemberColumns.FHeadBackURL)));
						mChild.setFIsOpenRemark(cursor.getInt(cursor.getColumnIndex(MemberColumns.FIsOpenRemark)) == 1 ? true : false);
						mChild.setFIsRemark(cursor.getInt(cursor.getColumnIndex(MemberColumns.FIsRemark)) == 1 ? true : false);
						mChild.setFIsCollect(cursor.getInt(cursor.getColumnIndex(MemberColumns.FIsCollect)) == 1 ? true : false);
						mChild.setFIsShowIntro(cursor.getInt(cursor.getColumnIndex(MemberColumns.FIsShowIntro)) == 1 ? true : false);
						mChild.setFIsShowUrl(cursor.getInt(cursor.getColumnIndex(MemberColumns.FIsShowUrl)) == 1 ? true : false);
						mChild.setFJob(cursor.getString(cursor.getColumnIndex(MemberColumns.FJob)));
						mChild.setFMicroUrl(cursor.getString(cursor.getColumnIndex(MemberColumns.FMicroUrl)));
						mChild.setFName(cursor.getString(cursor.getColumnIndex(MemberColumns.FName)));
						mChild.setFNID((cursor.getInt(cursor.getColumnIndex(MemberColumns.FNID))==1 ? true : false));
						mChild.setFSCode(cursor.getString(cursor.getColumnIndex(MemberColumns.FSCode)));
						mChild.setFSDID(cursor.getString(cursor.getColumnIndex(MemberColumns.FSDID)));
						mChild.setFSMID(cursor.getString(cursor.getColumnIndex(MemberColumns.FSMID)));
						mChild.setFAddress(cursor.getString(cursor.getColumnIndex(MemberColumns.FAddress)));
						mChild.setFAverCons(cursor.getInt(cursor.getColumnIndex(MemberColumns.FAverCons)));
						mChild.setFAverScore(cursor.getInt(cursor.getColumnIndex(MemberColumns.FAverScore)));
						mChild.setFBlookType(cursor.getString(cursor.getColumnIndex(MemberColumns.FBlookType)));
						mChild.setFCarNumber(cursor.getString(cursor.getColumnIndex(MemberColumns.FCarNumber)));
						mChild.setFCName(cursor.getString(cursor.getColumnIndex(MemberColumns.FCName)));
						mChild.setFEmail(cursor.getString(cursor.getColumnIndex(MemberColumns.FEmail)));
						mChild.setFFavorite(cursor.getString(cursor.getColumnIndex(MemberColumns.FFavorite)));
						mChild.setFMemo(cursor.getString(cursor.getColumnIndex(MemberColumns.FMemo)));
						mChild.setFMSN(cursor.getString(cursor.getColumnIndex(MemberColumns.FMSN)));
						mChild.setFOrderNo(cursor.getInt(cursor.getColumnIndex(MemberColumns.FOrderNo)));
						mChild.setFPhoneRightCode(cursor.getInt(cursor.getColumnIndex(MemberColumns.FPhoneRightCode)));
						//经纬度
						mChild.setFPosXY(cursor.getString(cursor.getColumnIndex(MemberColumns.FPosXY)));
						mChild.setFQQ(cursor.getString(cursor.getColumnIndex(MemberColumns.FQQ)));
						mChild.setFRightCode(cursor.getInt(cursor.getColumnIndex(MemberColumns.FRightCode)));
						mChild.setFSex(cursor.getString(cursor.getColumnIndex(MemberColumns.FSex)));
						mChild.setFFirstPY(cursor.getString(cursor.getColumnIndex("FFirstPY")));
						
						mChild.setFCardID(cursor.getString(cursor.getColumnIndex("FCardID")));
						mChild.setFIsHouseHolders(cursor.getInt(cursor.getColumnIndex("FIsHouseHolders")) == 1 ? true : false);
						mChild.setFLiveType(cursor.getInt(cursor.getColumnIndex("FLiveType")));
						mChild.setFRelation(cursor.getInt(cursor.getColumnIndex("FRelation")));
						mChild.setFRelationStr(cursor.getString(cursor.getColumnIndex("FRelationStr")));
						mChild.setFSKill(cursor.getString(cursor.getColumnIndex("FSKill")));
						mChildList.add(mChild);
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(cursor);
		}
		return mChildList;
	}
	public Cursor getSearchSiteInfoBySCode(String SCode){
		// Unlike getSiteInfoBySCode, this returns the site's rows of every status. The caller
		// closes the cursor.
		Cursor cursor = rawQuery("select * from " + ContactDBUtil.TABLE_CONTACT_SITE + " where FSCode = '" + escapeSqlString(SCode) + "'",
		        null);
		return cursor;
	}
	
	/**
	 * 获取家庭成员
	 * @param FMainSMID  主成员ID
	 * @param FSCode
	 * @return
	 */
	public List<SiteMemberRelItem> getSiteMemberRelListItem(String FMainSMID,String FSCode){
		// Returns the relations of one main member within one site, highest FOrderNo first. Rows
		// marked deleted are not filtered out here.
		List<SiteMemberRelItem> mSiteMemberRelList = new ArrayList<SiteMemberRelItem>();
		Cursor cursor = null;
		try{
			cursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION
							+ " where FMainSMID = ?"
							+ " and FSCode = ?"
							+ " order by FOrderNo desc" , new String[] {FMainSMID, FSCode});
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						SiteMemberRelItem mSiteMemberRel = new SiteMemberRelItem();
						mSiteMemberRel.setFMainSMID(cursor.getString(cursor.getColumnIndex(MemberRelativeColumns.FMainSMID)));
						mSiteMemberRel.setFMemo(cursor.getString(cursor.getColumnIndex(MemberRelativeColumns.FMemo)));
						mSiteMemberRel.setFName(cursor.getString(cursor.getColumnIndex(MemberRelativeColumns.FName)));
						mSiteMemberRel.setFOrderNo(cursor.getInt(cursor.getColumnIndex(MemberRelativeColumns.FOrderNo)));
						mSiteMemberRel.setFSCode(cursor.getString(cursor.getColumnIndex(MemberRelativeColumns.FSCode)));
						mSiteMemberRel.setFSlaveHeadURL(cursor.getString(cursor.getColumnIndex(MemberRelativeColumns.FSlaveHeadURL)));
						mSiteMemberRel.setFSlaveSMID(cursor.getString(cursor.getColumnIndex(MemberRelativeColumns.FSlaveSMID)));
						mSiteMemberRelList.add(mSiteMemberRel);
					}
				}
			}
		}catch(Exception e){
		}finally{
			closeCursor(cursor);
		}
		return mSiteMemberRelList;
	}
	/**
	 * 更新成员的请求日期
	 * @param FMemberLastGetTime
	 * @param FSCode
	 * @param type 0 群主 1群众
	 * @return
	 */
	public boolean updateFMemberLastUpdateTimeBySiteCode(String FMemberLastGetTime,String FSCode,int type) {
		// Stamps only the row of the given type, in the same way as the directory time update.
		ContentValues values = new ContentValues();
		values.put("FMemberLastGetTime", FMemberLastGetTime);
		return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_SITE, values,
				"FSCode=? and type=? ", new String[] {
						FSCode ,type+""});
	}
	/**
	 * 不做任何更新，始终返回false
	 * @param FSCode
	 * @param OldRightCode
	 * @return 
	 */
	public boolean updateOldRighteCodeBySiteCode(String FSCode,int OldRightCode) {	
		return false;
	}
	/**
	 * 取出需要请求站点成员关系的站点列表
	 * @return
	 */
	public List<String> getSiteCodesForMemberRel(){
		// Selects the sites that already had a relation sync (time not NULL). Recommended type 2
		// rows and rows whose status is not 2 are skipped.
		String mSql = "select FSCode from "+ContactDBUtil.TABLE_CONTACT_SITE+
						" where FMemberRelationLastGetTime is not null and type!=2 and FStatusCode=2";
		return getSiteCodes(mSql);
	}
	/**
	 * 取出未请求过站点成员关系的站点列表
	 * @return
	 */
	public List<String> getFirstSiteCodesForMemberRel(){
		// Complement of getSiteCodesForMemberRel: the same filters, but only sites never synced
		// for relations. getSiteCodes reads the FSCode column by name, so select * works here too.
		String mSql = "select * from "+ContactDBUtil.TABLE_CONTACT_SITE+
						" where FMemberRelationLastGetTime is null and type!=2 and FStatusCode=2";
		return getSiteCodes(mSql);
	}
	
	private List<String> getSiteCodes(String mSql){
		List<String> siteCodes = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = rawQuery(mSql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String siteCode = cursor.getString(cursor.getColumnIndex("FSCode"));
						siteCodes.add(siteCode);
					}
				}
			}
		} catch (Exception e) {

		} finally {
			closeCursor(cursor);
		}
		return siteCodes;
	}
	/**
	 * 删除单个成员关系
	 * @param siteMemberRelItem 成员关系对象
	 */
	public void deleteSiteMemberRel(SiteMemberRelItem siteMemberRelItem){
		 // Removes one relation identified by site, main and slave ids, inside its own
		 // transaction.
		 beginTransaction();
		 delete(ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION,
				 "FSCode=? and FMainSMID=? and FSlaveSMID=? ",
		            new String[] { siteMemberRelItem.getFSCode(),siteMemberRelItem.getFMainSMID(),siteMemberRelItem.getFSlaveSMID() });
			setTransactionSuccessful();
			endTransaction();
	}
	/**
	 * 更新家庭成员的关系，如果是删除即删除本地的
	 * @param mciSiteMemberRelList List<MciSiteMemberRel>
	 * @param FMemberRelationLastGetTime
	 */
	public void updateSiteMemberRel(List<MciSiteMemberRel> mciSiteMemberRelList,String FMemberRelationLastGetTime){
		 // Entries not marked deleted are upserted, keyed by site, main and slave ids, with
		 // FIsDeleted stored as 0. Deleted entries are removed. After each entry, every TBSite row
		 // of that entry's site gets the new relation time, so an empty list stamps no site at
		 // all.
		 beginTransaction();
		if (mciSiteMemberRelList != null && !mciSiteMemberRelList.isEmpty()) {
			for (final MciSiteMemberRel mciSiteMemberRel : mciSiteMemberRelList) {
				if (mciSiteMemberRel.isFIsDeleted()==false) {
					insertOrUpdate(
							ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION,
							new String[] {
									"FIsDeleted",
									"FMainSMID",
									"FMemo",
									"FName", 
									"FOrderNo",
									"FSCode",
									"FSlaveHeadURL",
									"FSlaveSMID",
									"FIsDeleted"},
									new Object[] { 
									mciSiteMemberRel.isFIsDeleted()?1:0,
									mciSiteMemberRel.getFMainSMID(),
									mciSiteMemberRel.getFMemo(),
									mciSiteMemberRel.getFName(), 
									mciSiteMemberRel.getFOrderNo(),
									mciSiteMemberRel.getFSCode(),
									mciSiteMemberRel.getFSlaveHeadURL(),
									mciSiteMemberRel.getFSlaveSMID(),
									0},
									"FSCode='" + escapeSqlString(mciSiteMemberRel.getFSCode()) + "' and FMainSMID='"+escapeSqlString(mciSiteMemberRel.getFMainSMID())+"' and FSlaveSMID='"+escapeSqlString(mciSiteMemberRel.getFSlaveSMID())+"'");
				}else{
					delete(ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION,
		            "FSCode=? and FMainSMID=? and FSlaveSMID=? ",
		            new String[] { mciSiteMemberRel.getFSCode(),mciSiteMemberRel.getFMainSMID(),mciSiteMemberRel.getFSlaveSMID() });
				}
				updateFMemberRelLastGetTimeBySiteCode(FMemberRelationLastGetTime, mciSiteMemberRel.getFSCode());
			}
		}
		setTransactionSuccessful();
		endTransaction();
	}
	/**
	 * 保存或更新成员关系
	 * @param siteMemberRelItems List<SiteMemberRelItem>从网络接口请求来的参数
	 */
	public void insertOrUpdateSiteMemberRel(List<SiteMemberRelItem> siteMemberRelItems){
		// Upserts relations keyed by main and slave ids only, not by site, so the same pair in two
		// sites maps to one row. FIsDeleted is always written as 0.
		beginTransaction();
		if (siteMemberRelItems != null && !siteMemberRelItems.isEmpty()) {
			for (final SiteMemberRelItem siteMemberRelItem : siteMemberRelItems) {
					insertOrUpdate(
							ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION,
							new String[] { 
								"FIsDeleted",
								"FMainSMID",
								"FMemo",
								"FName",
								"FOrderNo",
								"FSCode",
								"FSlaveHeadURL",
								"FSlaveSMID" },
							new Object[] { 
								0,	//isdelete
								siteMemberRelItem.getFMainSMID(),
								siteMemberRelItem.getFMemo(),
								siteMemberRelItem.getFName(),
								siteMemberRelItem.getFOrderNo(),
								siteMemberRelItem.getFSCode(),
								siteMemberRelItem.getFSlaveHeadURL(),
								siteMemberRelItem.getFSlaveSMID() },
							"FMainSMID='" + escapeSqlString(siteMemberRelItem.getFMainSMID()) + "'and FSlaveSMID='"+escapeSqlString(siteMemberRelItem.getFSlaveSMID())+"'");
			}
		}
			setTransactionSuccessful();
			endTransaction();
	}
	/**
	 * Sets FMemberRelationLastGetTime on every TBSite row of the site. This value decides whether
	 * the site is listed by getSiteCodesForMemberRel or by getFirstSiteCodesForMemberRel.
	 */
	protected boolean updateFMemberRelLastGetTimeBySiteCode(String FMemberRelationLastGetTime, String FSCode){
		ContentValues values = new ContentValues();
		values.put(SiteInfoColumns.FMemberRelationLastGetTime, FMemberRelationLastGetTime);
		return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_SITE, values,
				"FSCode=?", new String[] {
						FSCode });
	}
	/**
	 * 只针对本地的更新成员关系,只更新FMemo字段
	 * @param siteMemberRelItem
	 */
	public boolean updateSiteMemberRel(SiteMemberRelItem siteMemberRelItem){
			// Only FMemo changes, so a later server sync through updateSiteMemberRel overwrites
			// this local memo with the server value.
			ContentValues values = new ContentValues();
			values.put("FMemo", siteMemberRelItem.getFMemo());
			return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_MEMBER_RELATION, values,
					"FSCode=? and FMainSMID=? and FSlaveSMID=? ", new String[] { siteMemberRelItem.getFSCode(),siteMemberRelItem.getFMainSMID(),siteMemberRelItem.getFSlaveSMID()});
	}
	
	public List<String> getSiteCodesForUserMemberCollect(){
		// Returns each site code once (GROUP BY) that has at least one member with FIsCollect = 1.
		List<String> siteCodes = new ArrayList<String>();
		Cursor cursor = null;
		try{
			cursor = rawQuery("select FSCode from "+ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL+" WHERE "
								+"FIsCollect = 1 GROUP BY FSCode", null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						siteCodes.add(cursor.getString(cursor.getColumnIndex("FSCode")));
					}
				}
			}
		} catch (Exception e) {

		} finally {
			closeCursor(cursor);
		}
		return siteCodes;
	}
	/*获取已收藏的成员列表*/
	public List<SiteMemberDetail> getSiteUserMemberCollectList(){
		// The condition has no quotes, so no escaping is needed. The result covers collected
		// members of all sites, ordered by FOrderNo.
		String wheres = " FIsCollect = 1 ";
		return getSiteMemberDataInfo(wheres);
	}
	/**
	 * 从本地库读取成员信息
	 * @param call
	 * @param phoneNum
	 */
	public void setCallEntity(CallEntity call, String phoneNum){
		// Fills the call entity from the phone row of the number. An empty number gives a null
		// cursor and leaves the entity untouched. When a row exists, every field is overwritten,
		// even with NULL values.
		Cursor cursor = getMemberPhone(phoneNum);
		if(cursor!=null){
			try{
			while(cursor.moveToNext()){
				call.setJob(cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FJob)));
				call.setsFCName(cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FCName)));
				call.setsImageURL(cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FHeadImgUrl)));
				call.setsRegion(cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FRegionName)));
				call.setsName(cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FMemberName)));
				call.setSiteMemberId(cursor.getString(cursor.getColumnIndexOrThrow(MemberPhoneColumns.FSMID)));
			}
			}catch(Exception e){
				
			}finally{
				closeCursor(cursor);
			}
		}
	}
	/**
	 * 按电话号码查询成员电话信息
	 * @param phoneNum
	 */
	public Cursor getMemberPhone(String phoneNum){
		String[] columns = {MemberPhoneColumns.FCName,MemberPhoneColumns.FJob,MemberPhoneColumns.FHeadImgUrl,
				MemberPhoneColumns.FRegionName,MemberPhoneColumns.FSMID,MemberPhoneColumns.FMemberName
		};
		Cursor cursor = null;
		// An empty or null number returns null instead of a cursor. Otherwise grouping by phone
		// code yields at most one row. For the non-grouped columns SQLite picks values from an
		// arbitrary row of the group. The caller must close the cursor.
		if(!StringUtils.isEmpty(phoneNum)){
			String selection = MemberPhoneColumns.FPhoneCode+"=?";
			String[] selectionArgs = {phoneNum};
			String groupBy = MemberPhoneColumns.FPhoneCode;
			cursor = query(ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE, columns, selection, selectionArgs, groupBy, null, null);
		}
		return cursor;
	}
	
	public int getIsMemberCollected(String memberID){
		String[] columns = {MemberColumns.FIsCollect};
		String selection = MemberColumns.FSMID+"=?";
		String[] selectionArgs = {memberID};
		String groupBy = MemberColumns.FSMID;
		Cursor cursor = query(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL,columns, selection, selectionArgs, groupBy, null, null);
		// Returns 0 when the member is unknown. Grouping by FSMID yields at most one row, so the
		// loop reads a single value.
		int isCollect = 0;
		if(cursor!=null){
			try{
			while(cursor.moveToNext()){
				isCollect = cursor.getInt(cursor.getColumnIndexOrThrow(MemberColumns.FIsCollect));
			}
			}catch(Exception e){
				
			}finally{
				closeCursor(cursor);
			}
		}
		return isCollect;
	}
	public boolean updateSiteMemberInfoIsCollect(String memberID,boolean isCollect){
		ContentValues values = new ContentValues();
		// Updates every detail row with this FSMID, in all sites. The flag is stored as 1 or 0.
		values.put(MemberColumns.FIsCollect, isCollect?1:0);
		return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL, values, 
				MemberColumns.FSMID+"=?", new String[]{memberID });
	}
	/**
	 * 根据siteCode来更新个人是否有收藏的属性 
	 * @param memberID
	 * @param isCollect
	 * @return
	 */
	public boolean updateSiteMemberInfo(String siteCode,String memberID,boolean isCollect){
		ContentValues values = new ContentValues();
		// A Boolean value goes to SQLite as 1 or 0, matching the FIsCollect = 1 checks. Unlike the
		// single-argument version, this one limits the update to one site.
		values.put("FIsCollect", isCollect);
		return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL, values, 
				"FScode =? and FSMID=? ",
				new String[] { siteCode,memberID});
		
	}
	public Cursor getSiteMemberPhoneByFSMIDandFieldCode(String FSMID,String fieldCode){
		// Returns an open cursor of the member's phone rows for one field code. The field code is
		// compared as quoted text, and the caller must close the cursor.
		Cursor cursor = rawQuery("select * from "+ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE+" where FSMID = '"+escapeSqlString(FSMID)+"' and FFieldCode='"+ escapeSqlString(fieldCode) +"'", null);
		return cursor;
	}
	public Cursor getSiteMembNameOrderBySiteCode(String SCode){
		// Returns an open cursor of all name-order rows of the site, visible or not, in FByIndex
		// order.
		Cursor cursor = rawQuery("select * from " +ContactDBUtil.TABLE_CONTACT_MEMBER_NAME_ORDER
				+ " where FSCode = '" +escapeSqlString(SCode) + "' order by FByIndex asc",
				null);
		return cursor;
	}
	//根据SiteCode、FSMID和FSDID查询成员详情
	public Cursor getSiteMemberDetailInfo(String SCode,String FSMID, String FSDID){
		// All three ids must match. The caller owns and closes the returned cursor.
		Cursor cursor = rawQuery("select * from "+ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL+
				" where FSCode = '"+escapeSqlString(SCode) + "' and FSMID ='" + escapeSqlString(FSMID) + "' and FSDID='" + escapeSqlString(FSDID) + "'",
				null);
		return cursor;
	}
	
	/**
	 * Chooses the match column from the key. A numeric key matches phone numbers, a key starting
	 * with a Chinese character matches member name, company name or job, and anything else matches
	 * name initials. Examples: "138" searches numbers, "zs" searches FFirstPY. searchKey must be
	 * non-null, and non-empty unless StringUtils.isNumeric accepts it, because charAt(0) is read.
	 */
	public Cursor getResultForQuickSearch(String searchKey){
		Cursor cursor;
		String key = escapeSqlString(searchKey);
		// phone.id is aliased as _id, the column name Android cursor adapters look for.
		StringBuffer sql = new StringBuffer(
				"SELECT detail.FSMID,detail.FRightCode, phone.id as _id, phone.FSMID, phone.FCName, phone.FFirstPY, phone.FPhoneCode, phone.FName, phone.FMemberName, phone.FHeadImgUrl "
				+ "FROM klContactMemberPhone as phone "
				+ " LEFT JOIN klContactMemberDetail as detail ON detail.FSMID = phone.FSMID "
				+ " LEFT JOIN klContactSite as A ON A.FSCode = detail.FSCode "
				);

		StringBuffer where = new StringBuffer();
		//如果以数字开头，则按照号码搜索
		if(StringUtils.isNumeric(searchKey)){
			where.append(" WHERE (phone.FPhoneCode like '%" +  key + "%')");
		} else {
			char ch = searchKey.charAt(0);
			//如果是汉字，则按照姓名搜索
			if(StringUtils.isChinese(ch)){
				where.append(" WHERE (phone.FMemberName like '%" +  key + "%' or phone.FCName"
						+ " like '%" + key + "%' or phone.FJob like '%"
						+ key + "%')");
			} else {
				//按照汉字拼音搜索
				where.append(" WHERE (phone.FFirstPY like '%"+key+"%')");
			}
		}
		//权限控制
		where.append(" AND detail.FRightCode <=  A.FDataRightCode ");
		sql.append(where);
		// One row per member, sorted by member name, and at most 50 rows, starting at the first.
		sql.append(" GROUP BY " + "phone." +MemberPhoneColumns.FSMID + " ORDER BY " +"phone." +MemberPhoneColumns.FMemberName 
				+ " LIMIT 50 OFFSET 0"
		);
		cursor = rawQuery(sql.toString(), null);
		return cursor;
		
	}
	
	/**
	 * 模糊查询成员
	 * @param sKey
	 * @return
	 */
	public ArrayList<SiteMemberDetail> getSiteMemberDetailsByKey(String sKey){
		// Matches the key against member name, company name, job and phone number. Each site row
		// is joined to the members of its code and each member to its phones, so a member appears
		// once per phone number and once per TBSite row of its site.
		String key = escapeSqlString(sKey);
		StringBuffer where = new StringBuffer(
				"(siteMember.FName like '%");
		where.append(key);
		where.append("%' or siteMember.FCName like '%");
		where.append(key);
		where.append("%' or siteMember.FJob like '%");
		where.append(key);
		where.append("%' or phoneCode like '%");
		where.append(key);
		where.append("%')");
		String sql = "select siteMember.*, phone.FPhoneCode AS phoneCode" +
				" from (select site.FName AS FSName,member.* from " +
				"(select * from "+ContactDBUtil.TABLE_CONTACT_SITE
					+ ") AS site LEFT JOIN "+ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
					+ " AS member ON site.FSCode = member.FSCode ) AS siteMember"
					+ " LEFT JOIN "+ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE
					+ " AS phone ON siteMember.FSMID = phone.FSMID "
					+ "where "+ where.toString() + " order by siteMember.FOrderNo, siteMember.FName";
		return getSearchResult(sql,sKey);
	}
	
	public ArrayList<SiteMemberDetail> getSiteMemberDetailsByFSMID(String FSMID, String sKey){
		// Uses the same join as the keyword search but filters by member id. sKey is only stored
		// on each result as its keyword and does not filter anything.
		StringBuffer where = new StringBuffer("(siteMember.FSMID = '");
		where.append(escapeSqlString(FSMID));
		where.append("')");
		String sql = "select siteMember.*, phone.FPhoneCode AS phoneCode" +
				" from (select site.FName AS FSName,member.* from " +
				"(select * from "+ContactDBUtil.TABLE_CONTACT_SITE 
					+ ") AS site LEFT JOIN "+ContactDBUtil.TABLE_CONTACT_MEMBER_DETAIL
					+ " AS member ON site.FSCode = member.FSCode ) AS siteMember"
					+ " LEFT JOIN "+ContactDBUtil.TABLE_CONTACT_MEMBER_PHONE
					+ " AS phone ON siteMember.FSMID = phone.FSMID "
					+ "where "+ where.toString() + " order by siteMember.FOrderNo, siteMember.FName";
		return getSearchResult(sql,sKey);
	}
	/**
	 * Fills each SiteMemberDetail from the joined columns, including the site name (FSName), the
	 * matched phone (phoneCode) and the search word. Errors are printed and the results gathered
	 * so far are returned.
	 */
	private ArrayList<SiteMemberDetail> getSearchResult(String sql,String searchWord){
		ArrayList<SiteMemberDetail> mSiteMemberDetailList = new ArrayList<SiteMemberDetail>();
		Cursor cursor = null;
		try {
			cursor = rawQuery(sql, null);
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						SiteMemberDetail mSiteMemberDetail = new SiteMemberDetail();
						mSiteMemberDetail.setFHeadBigURL(cursor.getString(cursor.getColumnIndex("FHeadBigURL")));
						mSiteMemberDetail.setFHeadURL(cursor.getString(cursor.getColumnIndex("FHeadURL")));
						mSiteMemberDetail.setFHeadBackURL(cursor.getString(cursor.getColumnIndex("FHeadBackURL")));
						mSiteMemberDetail.setFIsOpenRemark(cursor.getInt(cursor.getColumnIndex("FIsOpenRemark")) == 1 ? true : false);
						mSiteMemberDetail.setFIsRemark(cursor.getInt(cursor.getColumnIndex("FIsRemark")) == 1 ? true : false);
						mSiteMemberDetail.setFIsCollect(cursor.getInt(cursor.getColumnIndex("FIsCollect")) == 1 ? true : false);
						mSiteMemberDetail.setFIsShowIntro(cursor.getInt(cursor.getColumnIndex("FIsShowIntro")) == 1 ? true : false);
						mSiteMemberDetail.setFIsShowUrl(cursor.getInt(cursor.getColumnIndex("FIsShowUrl")) == 1 ? true : false);
						mSiteMemberDetail.setFJob(cursor.getString(cursor.getColumnIndex("FJob")));
						mSiteMemberDetail.setFMicroUrl(cursor.getString(cursor.getColumnIndex("FMicroUrl")));
						mSiteMemberDetail.setFName(cursor.getString(cursor.getColumnIndex("FName")));
						mSiteMemberDetail.setFNID(cursor.getInt(cursor.getColumnIndex("FNID"))==1?true:false);
						mSiteMemberDetail.setFSCode(cursor.getString(cursor.getColumnIndex("FSCode")));
						mSiteMemberDetail.setFSMID(cursor.getString(cursor.getColumnIndex("FSMID")));
						mSiteMemberDetail.setFSDID(cursor.getString(cursor.getColumnIndex("FSDID")));
						mSiteMemberDetail.setFAddress(cursor.getString(cursor.getColumnIndex("FAddress")));
						mSiteMemberDetail.setFAverCons(cursor.getInt(cursor.getColumnIndex("FAverCons")));
						mSiteMemberDetail.setFAverScore(cursor.getInt(cursor.getColumnIndex("FAverScore")));
						mSiteMemberDetail.setFBlookType(cursor.getString(cursor.getColumnIndex("FBlookType")));
						mSiteMemberDetail.setFCarNumber(cursor.getString(cursor.getColumnIndex("FCarNumber")));
						mSiteMemberDetail.setFCName(cursor.getString(cursor.getColumnIndex("FCName")));
						mSiteMemberDetail.setFEmail(cursor.getString(cursor.getColumnIndex("FEmail")));
						mSiteMemberDetail.setFFavorite(cursor.getString(cursor.getColumnIndex("FFavorite")));
						mSiteMemberDetail.setFMemo(cursor.getString(cursor.getColumnIndex("FMemo")));
						mSiteMemberDetail.setFMSN(cursor.getString(cursor.getColumnIndex("FMSN")));
						mSiteMemberDetail.setFOrderNo(cursor.getInt(cursor.getColumnIndex("FOrderNo")));
						mSiteMemberDetail.setFPhoneRightCode(cursor.getInt(cursor.getColumnIndex("FPhoneRightCode")));
						//经纬度
						mSiteMemberDetail.setFPosXY(cursor.getString(cursor.getColumnIndex("FPosXY")));
						mSiteMemberDetail.setFQQ(cursor.getString(cursor.getColumnIndex("FQQ")));
						mSiteMemberDetail.setFRightCode(cursor.getInt(cursor.getColumnIndex("FRightCode")));
						mSiteMemberDetail.setFSex(cursor.getString(cursor.getColumnIndex("FSex")));
						mSiteMemberDetail.setFFirstPY(cursor.getString(cursor.getColumnIndex("FFirstPY")));
						mSiteMemberDetail.setFShowPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneCode")));
						mSiteMemberDetail.setFSiteName(cursor.getString(cursor.getColumnIndex("FSName")));
						//群主 成员表
						mSiteMemberDetail.setFCardID(cursor.getString(cursor.getColumnIndex("FCardID")));
						mSiteMemberDetail.setFIsHouseHolders(cursor.getInt(cursor.getColumnIndex("FIsHouseHolders")) == 1 ? true : false);
						mSiteMemberDetail.setFLiveType(cursor.getInt(cursor.getColumnIndex("FLiveType")));
						mSiteMemberDetail.setFRelation(cursor.getInt(cursor.getColumnIndex("FRelation")));
						mSiteMemberDetail.setFRelationStr(cursor.getString(cursor.getColumnIndex("FRelationStr")));
						mSiteMemberDetail.setFSKill(cursor.getString(cursor.getColumnIndex("FSKill")));
						mSiteMemberDetail.setKeyWord(searchWord);
						mSiteMemberDetailList.add(mSiteMemberDetail);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);				
		}
		return mSiteMemberDetailList;
	}
	
	/**
	 * 重置type为6的站点的账号绑定状态
	 * @return
	 */
	public boolean updateDefaultVillage(){
		// Resets both binding columns to 0 on every TBSite row of type 6, the type
		// insertorUpdateSiteInfoJoin gives sites with FAppVerCode 3. It returns the result of
		// updataDataByRequest.
		ContentValues cvs = new ContentValues();
		cvs.put("FIsUserBind", 0);	//置为0,说明它没有自己用户的账户
		cvs.put("FUserBindState", 0);		//置为0,没有账号绑定
		String[] whereArgs = {"6"};
		return updataDataByRequest(ContactDBUtil.TABLE_CONTACT_SITE, cvs, SiteInfoColumns.type+"=?", whereArgs);
	}
}
