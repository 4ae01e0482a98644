/*
 * Reads and writes the user's company rows in TABLES_USERORGN through one shared manager instance.
 * Each writer opens a transaction with beginTransaction and closes it with
 * setTransactionSuccessful and then endTransaction. WHERE clauses are built by joining strings
 * after single quotes are doubled. getUserOrgan turns the rows into AuxUserOrgan objects and puts
 * the default company first.
 */
package com.android.SYKnowingLife.Extend.User.DataBase;

import android.database.Cursor;

import com.android.SYKnowingLife.Base.DataBase.AbstractSQLManager;
import com.android.SYKnowingLife.Extend.User.LocalBean.AuxUserOrgan;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 用户所在的公司数据库处理类
 */
public class UserCompanySQLManager extends AbstractSQLManager {
    private static UserCompanySQLManager sInstance;

    /**
     * Created on the first call and reused until reset clears it.
     */
    public static UserCompanySQLManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserCompanySQLManager();
        }
        return sInstance;
    }

    /**
     * Releases the current instance and then clears the field, so the next getInstance builds a
     * fresh one. If no instance exists yet, one is created here only to be released.
     */
    public static void reset() {
        UserCompanySQLManager.getInstance().release();
        sInstance = null;
    }

    /**
     * 功能描述:获取用户所在公司名
     */
    public List<AuxUserOrgan> getUserOrgan() {
        Cursor cursor = null;
        List<AuxUserOrgan> list = new ArrayList<>();
        try {
            // group by FName keeps one row for each distinct name. Sorting FIsDefault descending
            // puts a row stored as 1 ahead of rows stored as 0.
            cursor = rawQuery("select * from " + TABLES_USERORGN + " group by FName order by  FIsDefault desc ", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    AuxUserOrgan companyInfo = new AuxUserOrgan();
                    companyInfo.setFIsDefault(cursor.getInt(cursor.getColumnIndex("FIsDefault")) == 1);
                    companyInfo.setFName(cursor.getString(cursor.getColumnIndex("FName")));
                    companyInfo.setFUID(cursor.getString(cursor.getColumnIndex("FUID")));
                    companyInfo.setFUOID(cursor.getString(cursor.getColumnIndex("FUOID")));
                    list.add(companyInfo);
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * 功能描述:添加用户默认公司信息
     *
     * @param fid
     * @param companyName
     */
    public boolean insertOrUpdateOrganInfo(String fid, String fuoid, String companyName) {
        this.beginTransaction();


        String[] cloumn = new String[]{"FIsDefault", "FName", "FUOID"};
        Object[] value = new Object[]{1, companyName, fuoid};
        // Only the row that matches both this user and this company id gets FIsDefault 1; other
        // rows keep their current value.
        this.insertOrUpdate(TABLES_USERORGN, cloumn, value, " FUID = '" + escapeSqlString(fid) + "' and FUOID='" + escapeSqlString(fuoid) + "'");


        this.setTransactionSuccessful();
        this.endTransaction();
        return true;
    }

    /**
     * 功能描述:删除用户公司信息
     *
     * @param companyName
     */
    public int deleteCompany(String companyName) {
        // 单引号转义，避免公司名称破坏SQL语句
        String escapedName = String.valueOf(companyName).replace("'", "''");
        // Matches on the name alone, so rows with that name are removed for every FUID.
        return getInstance().delete(TABLES_USERORGN, " FName = '" + escapedName + "'", null);
    }

    /**
     * 功能描述:添加用户公司信息
     *
     * @param fid
     * @param companyName
     */
    public boolean insertOrUpdateCompanyInfo(String fid, List<String> companyName) {
        this.beginTransaction();

        for (String cloumnUnit : companyName) {

            String[] cloumn = new String[]{"FIsDefault", "FName", "FUOID"};
            //如果公司名称为第一个，默认为选中
            String[] cloumnValue = new String[companyName.size()];
            for (int i = 0; i < companyName.size(); i++) {
                cloumnValue[i] = companyName.get(i);
            }
            String defaultStr = cloumnValue[0];

            // == compares references, so only the entry that is the same object as the first list
            // element gets 1, and an equal but distinct string gets 0. Every pass creates a new
            // random FUOID.
            Object[] value = new Object[]{cloumnUnit == defaultStr ? 1 : 0, cloumnUnit, UUID.randomUUID().toString()};
            this.insertOrUpdate(TABLES_USERORGN, cloumn, value, " FUID = '" + escapeSqlString(fid) + "'");
        }
        this.setTransactionSuccessful();
        this.endTransaction();
        return true;
    }

    /**
     * Doubles each single quote, so O'Neil becomes O''Neil. A null input becomes the text null.
     */
    private static String escapeSqlString(String value) {
        return String.valueOf(value).replace("'", "''");
    }

}
