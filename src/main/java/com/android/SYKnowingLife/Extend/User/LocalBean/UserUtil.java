package com.android.SYKnowingLife.Extend.User.LocalBean;

import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.CallLogSQLManager;
import com.android.SYKnowingLife.Extend.Dynamic.DataBase.NoticeSQLManager;
import com.android.SYKnowingLife.Extend.User.DataBase.UserCompanySQLManager;
import com.android.SYKnowingLife.Extend.User.DataBase.UserSQLManager;
import com.android.SYKnowingLife.KLApplication;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.ConversationSqlManager;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.GroupNoticeSqlManager;
import com.android.SYKnowingLife.ThirdPart.IMChat.DataBase.IMessageSqlManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This is MciUser module util.
 */
public class UserUtil
{
    /**
     * getInstance
     * 
     * @return UserUtil
     */
    public static UserUtil getInstance()
    {
        // The instance is created lazily on first use and then reused.
        if (null == mInstance)
        {
            mInstance = new UserUtil();
        }
        return mInstance;
    }
    
    /**
     * Get the current user id
     * 
     * @return String
     */
    public static String getFUID()
    {
        // "0" marks the logged-out state, and isLogin compares against the same default.
        return SharedPreferencesUtil.getFuidValueByKey("userId", "0");
    }
    
    public String getFMobiPhone()
    {
        // Each call reloads the user row from the database through getUserInfo.
        return isLogin() ? getUserInfo().getFMobiPhone() : null;
    }
    
    public String getFName()
    {
        return isLogin() ? getUserInfo().getFName() : null;
    }
    
    public String getpassword()
    {
        // Unlike the phone and name getters, this returns "" rather than null when logged out.
        return isLogin() ? getUserInfo().getPassword() : "";
    }
    
    public boolean isLogin()
    {
        return !"0".equals(SharedPreferencesUtil.getFuidValueByKey("userId", "0"));
    }
    
    public List<String> getCompany()
    {
        List<String> list = new ArrayList<String>();
        // Returns an empty list when logged out or when the user has no organ list.
        if (isLogin() && getUserInfo().getLOrgan() != null)
        {
            list = getUserInfo().getLOrgan();
        }
        return list;
    }
    
    /**
     * clear local data.
     */
    public void exit()
    {
        // The IM logout runs first, then the user id is set to "0" so isLogin turns false before
        // the per-user tables are reset.
        KLApplication.onIMChatLogout();
        SharedPreferencesUtil.setFuidValueByKey("userId", "0");
        UserCompanySQLManager.reset();
        UserSQLManager.reset();
        ContactSQLManager.reset();
        NoticeSQLManager.reset();
        CallLogSQLManager.reset();
      //IMChat
        ConversationSqlManager.reset();
        GroupNoticeSqlManager.reset();
        IMessageSqlManager.reset();
      // reset city data
        AreaDatebaseManager.getInstance().release();
    }
    
    /**
     * load User informations
     * 
     * @return
     */
    public MciUser getUserInfo()
    {
        // This returns null when logged out. Otherwise it queries the database on every call, just
        // like refreshCurrentUser.
        return !isLogin() ? null : refreshCurrentUser();
    }

    /** The user's own VoIP account, or null when logged out or when the account data holds none. */
    public MciUserCloVoip getVoipAccount()
    {
        MciUser user = getUserInfo();
        return user == null || user.getOUserCloAcc() == null ? null : user.getOUserCloAcc().getOVoipAccount();
    }
    
    /**
     * Refresh the Local Bean
     * 
     * @return
     */
    public MciUser refreshCurrentUser()
    {
        return !isLogin() ? null : UserSQLManager.getInstance().getUserInfo(getFUID());
    }
    
    /**
     * Insert or update User info
     * 
     * @param info，info for insert
     */
    public boolean insertOrUpdateUserInfo(MciUser info)
    {
        boolean isOtherUser = !getFUID().equals(info.getFUID() + "");
        // save user id
        SharedPreferencesUtil.setFuidValueByKey("userId", info.getFUID() + "");
        // The database file is per user: a new user id closes the open one, so the row goes to
        // the file this user's next start opens.
        if (isOtherUser)
        {
            UserSQLManager.reset();
        }
        // The user id is stored before the row is written, and the method returns true whatever
        // the database call does.
        UserSQLManager.getInstance().insertOrUpdateUserInfo(info);
        return true;
    }
    
    // ///////////////////////////////////////////////////////////////////////////
    // private
    // ///////////////////////////////////////////////////////////////////////////
    private static UserUtil mInstance;
}
