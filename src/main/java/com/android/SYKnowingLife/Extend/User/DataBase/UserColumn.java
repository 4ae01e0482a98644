package com.android.SYKnowingLife.Extend.User.DataBase;

import com.android.SYKnowingLife.Base.DataBase.BaseColumn;

/***
 * 我的页面数据库类
 */
public class UserColumn extends BaseColumn {
    /***
     * 我的页面-个人信息相关
     */
    public static final String Column_UserInfo = "UserInfo";

    /***
     * 用户ID
     */
    public static final String Column_FUID = "FUID";

    /**
     * 用户名
     */
    public static final String Column_FUName = "FUserName";

    /***
     * 用户姓名
     */
    public static final String Column_FName = "FName";

    /***
     * 用户昵称
     */
    public static final String Column_FNickName = "FNickName";

    /***
     * 用户密码
     */
    public static final String Column_password = "Password";

    /***
     * 手机号码
     */
    public static final String Column_FMobiPhone = "FMobiPhone";

    /***
     * 性别
     */
    public static final String Column_FSex = "FSex";

    /***
     * 头像
     */
    public static final String Column_FHeadURL = "FHeadURL";

    /***
     * 大头像
     */
    public static final String Column_FHeadURLBig = "FHeadURLBig";

    /***
     * 评价信用值 last
     */
    public static final String Column_FRID = "FRID";

    /***
     * 所属组织 List<String>
     */
    public static final String Column_LOrgan = "LOrgan";

    /***
     * 优币
     */
    public static final String Column_FCoin = "FCoin";

    /***
     * 积分
     */
    public static final String Column_FScore = "FScore";

    /***
     * 个人信息 level
     */
    public static final String Column_OUserGrade = "OUserGrade";

    /***
     * 个人信息 上一条消息内容
     */
    public static final String Column_FLastMsgTitle = "FLastMsgTitle";

    /***
     * 个人信息 离线消息数量
     */
    public static final String Column_FLocalCount = "FLocalCount";

    /***
     * 个人信息 状态码
     */
    public static final String Column_FStatusCode = "FStatusCode";

    /***
     * 个人信息 未读组织消息
     */
    public static final String Column_FUnReadOrgCount = "FUnReadOrgCount";

    /***
     * 个人信息 未读系统消息
     */
    public static final String Column_FUnReadSysCount = "FUnReadSysCount";

    /***
     * 个人信息 未读用户消息
     */
    public static final String Column_FUnReadUsrCount = "FUnReadUsrCount";

    /***
     * 个人信息 未读任务消息
     */
    public static final String Column_FUnTaskCount = "FUnTaskCount";

    /***
     * 个人信息 用户相关云账号
     */
    public static final String Column_OUserCloAcc = "OUserCloAcc";

}
