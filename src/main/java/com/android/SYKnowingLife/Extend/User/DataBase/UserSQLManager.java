/*
 * Saves and loads the signed-in user's record in TABLES_USERINFO. insertOrUpdateUserInfo writes
 * every field to its own column and also writes the whole object as JSON into the UserInfo column.
 * getUserInfo reads back only that JSON, so the JSON column is the only one that makes the round
 * trip. The row to update is found by UserUtil.getFUID, not by the FUID inside the object being
 * saved. Values are bound by position to a compiled statement, so the placeholder order must match
 * the column order in both SQL strings.
 */
package com.android.SYKnowingLife.Extend.User.DataBase;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.android.SYKnowingLife.Extend.User.LocalBean.MciUser;
import com.android.SYKnowingLife.Extend.User.LocalBean.UserUtil;

/***
 * 用户数据库相关处理类
 *
 */
public class UserSQLManager extends AreaDatebaseManager {
    private static UserSQLManager sInstance;

    /**
     * Created on the first call and reused until reset clears it.
     */
    public static UserSQLManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserSQLManager();
        }
        return sInstance;
    }

    /**
     * Releases the instance and clears the field, so the next getInstance starts a fresh one.
     */
    public static void reset() {
        UserSQLManager.getInstance().release();
        sInstance = null;
    }

    /**
     * 功能描述:更新用户信息
     *
     * @param user
     */
    public boolean insertOrUpdateUserInfo(MciUser user) {

        SQLiteStatement state;
        String sql = "";

        this.beginTransaction();


        // Whether a row exists is checked against the current user's id from UserUtil, turned into
        // text for the ? placeholder.
        String currentFUID = String.valueOf(UserUtil.getFUID());
        Cursor cursor = rawQuery("select * from " + TABLES_USERINFO + " where " + UserColumn.Column_FUID + " = ?",
                new String[]{currentFUID});
        // The cursor is closed at once because only the count is needed to choose between UPDATE
        // and REPLACE.
        boolean exists = cursor.getCount() > 0;
        cursor.close();

        // The UPDATE has 24 placeholders: 23 column values plus the current id in the WHERE
        // clause, which is bound last at position 24.
        if (exists) {
            //更新
            sql = "UPDATE " + TABLES_USERINFO
                    + " SET "
                    + UserColumn.Column_FUID + "=?,"
                    + UserColumn.Column_FUName + "=?,"
                    + UserColumn.Column_FName + "=?,"
                    + UserColumn.Column_FNickName + "=?,"
                    + UserColumn.Column_password + "=?,"
                    + UserColumn.Column_FMobiPhone + "=?,"
                    + UserColumn.Column_FSex + "=?,"
                    + UserColumn.Column_FHeadURL + "=?,"
                    + UserColumn.Column_FHeadURLBig + "=?,"
                    + UserColumn.Column_FRID + "=?,"
                    + UserColumn.Column_LOrgan + "=?,"
                    + UserColumn.Column_FCoin + "=?,"
                    + UserColumn.Column_FScore + "=?,"
                    + UserColumn.Column_OUserGrade + "=?,"
                    + UserColumn.Column_FLastMsgTitle + "=?,"
                    + UserColumn.Column_FLocalCount + "=?,"
                    + UserColumn.Column_FStatusCode + "=?,"
                    + UserColumn.Column_FUnReadOrgCount + "=?,"
                    + UserColumn.Column_FUnReadSysCount + "=?,"
                    + UserColumn.Column_FUnReadUsrCount + "=?,"
                    + UserColumn.Column_FUnTaskCount + "=?,"
                    + UserColumn.Column_OUserCloAcc + "=?,"
                    + UserColumn.Column_UserInfo + "=? where " + UserColumn.Column_FUID + " = ?";
        } else {
            // With no row yet, REPLACE INTO takes 23 values in the same column order, so the
            // bindings below serve both branches.
            sql = "REPLACE INTO " + TABLES_USERINFO + "("
                    + UserColumn.Column_FUID + ","
                    + UserColumn.Column_FUName + ","
                    + UserColumn.Column_FName + ","
                    + UserColumn.Column_FNickName + ","
                    + UserColumn.Column_password + ","
                    + UserColumn.Column_FMobiPhone + ","
                    + UserColumn.Column_FSex + ","
                    + UserColumn.Column_FHeadURL + ","
                    + UserColumn.Column_FHeadURLBig + ","
                    + UserColumn.Column_FRID + ","
                    + UserColumn.Column_LOrgan + ","
                    + UserColumn.Column_FCoin + ","
                    + UserColumn.Column_FScore + ","
                    + UserColumn.Column_OUserGrade + ","
                    + UserColumn.Column_FLastMsgTitle + ","
                    + UserColumn.Column_FLocalCount + ","
                    + UserColumn.Column_FStatusCode + ","
                    + UserColumn.Column_FUnReadOrgCount + ","
                    + UserColumn.Column_FUnReadSysCount + ","
                    + UserColumn.Column_FUnReadUsrCount + ","
                    + UserColumn.Column_FUnTaskCount + ","
                    + UserColumn.Column_OUserCloAcc + ","
                    + UserColumn.Column_UserInfo
                    + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        // The statement is compiled on the shared instance whose transaction was opened above.
        state = getInstance().compileStatement(sql);

        state.bindLong(1, user.getFUID());
        // Null strings are bound as empty strings, so a stored empty value cannot tell null apart
        // from empty.
        state.bindString(2, user.getFUserName() == null ? "" : user.getFUserName());
        state.bindString(3, user.getFName() == null ? "" : user.getFName());
        state.bindString(4, user.getFNickName() == null ? "" : user.getFNickName());
        state.bindString(5, user.getPassword() == null ? "" : user.getPassword());
        state.bindString(6, user.getFMobiPhone() == null ? "" : user.getFMobiPhone());
        state.bindString(7, user.getFSex() == null ? "" : user.getFSex());
        state.bindString(8, user.getFHeadURL() == null ? "" : user.getFHeadURL());
        state.bindString(9, user.getFHeadURLBig() == null ? "" : user.getFHeadURLBig());
        state.bindString(10, user.getFRID() == null ? "" : user.getFRID());
        // The organ list, the grade and the cloud account are stored as JSON text, or as an empty
        // string when null.
        state.bindString(11, user.getLOrgan() == null ? "" : JsonUtil.toJson(user.getLOrgan()));
        state.bindLong(12, user.getFCoin());
        state.bindLong(13, user.getFScore());
        state.bindString(14, user.getOUserGrade() == null ? "" : JsonUtil.toJson(user.getOUserGrade()));
        state.bindString(15, user.getFLastMsgTitle() == null ? "" : user.getFLastMsgTitle());
        state.bindLong(16, user.getFLocalCount());
        state.bindLong(17, user.getFStatusCode());
        state.bindLong(18, user.getFUnReadOrgCount());
        state.bindLong(19, user.getFUnReadSysCount());
        state.bindLong(20, user.getFUnReadUsrCount());
        state.bindLong(21, user.getFUnTaskCount());
        state.bindString(22, user.getOUserCloAcc() == null ? "" : JsonUtil.toJson(user.getOUserCloAcc()));
        // The whole object goes into UserInfo as JSON, and this is the value getUserInfo later
        // parses.
        state.bindString(23, user == null ? "" : JsonUtil.toJson(user));
        // Position 24 exists only in the UPDATE text, so it is bound only in that branch.
        if (exists) {
            state.bindString(24, currentFUID);
        }

        state.execute();

        // The transaction is committed before the statement is closed. The method returns true
        // whenever it reaches the end.
        getInstance().setTransactionSuccessful();
        getInstance().endTransaction();

        state.close();
        return true;
    }

    /**
     * 功能描述:获取用户信息
     */
    public MciUser getUserInfo(String FUID) {
        Cursor cursor = null;
        // Starts as a fresh MciUser, so a missing row yields an object with FUID 0 and null fields
        // instead of null.
        MciUser mciUserinfo = new MciUser();
        try {
            cursor = rawQuery("select * from " + TABLES_USERINFO + " where " + UserColumn.Column_FUID + " = ?",
                    new String[]{String.valueOf(FUID)});

            if (cursor != null && cursor.getCount() > 0) {
                // If several rows share the id, the JSON from the last row wins.
                while (cursor.moveToNext()) {

                    // Only the UserInfo JSON column is read here; the separate field columns are
                    // ignored.
                    String userInfo = cursor.getString(cursor.getColumnIndex(UserColumn.Column_UserInfo));
                    mciUserinfo = JsonUtil.json2Obj(userInfo, MciUser.class);
                }
            }
        } catch (Exception e) {
            // On a query or parse error, the object already held is returned: either the fresh
            // default or the last one parsed.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mciUserinfo;
    }

}
