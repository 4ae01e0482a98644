/*
 * Holds a user's cloud platform account settings as strings, plus a nested VoIP account object.
 * UserSQLManager writes it as JSON into the OUserCloAcc column and also inside the UserInfo JSON
 * of the owning MciUser.
 */
package com.android.SYKnowingLife.Extend.User.LocalBean;

import java.io.Serializable;

/***
 * 用户云账号
 *
 */
public class MciUserClo implements Serializable {
    /**
     * Must stay fixed so that instances serialized earlier can still be read back.
     */
    private static final long serialVersionUID = 7127006987529128138L;
    private String FAppId;// 云平台appId
    private String FDomain;// 云平台呼叫中心号码，其值为‘公司识别号’
    private String FMainAccount;// 子账户名称
    private String FMainToken;// 子账户验证密钥
    /**
     * Kept as a string, so any numeric check is up to whoever reads it.
     */
    private String FPort;//云平台端口
    private MciUserCloVoip OVoipAccount;

    public String getFAppId() {
        return FAppId;
    }

    public void setFAppId(String fAppId) {
        FAppId = fAppId;
    }

    public String getFDomain() {
        return FDomain;
    }

    public void setFDomain(String fDomain) {
        FDomain = fDomain;
    }

    public String getFMainAccount() {
        return FMainAccount;
    }

    public void setFMainAccount(String fMainAccount) {
        FMainAccount = fMainAccount;
    }

    public String getFMainToken() {
        return FMainToken;
    }

    public void setFMainToken(String fMainToken) {
        FMainToken = fMainToken;
    }

    public String getFPort() {
        return FPort;
    }

    public void setFPort(String fPort) {
        FPort = fPort;
    }

    public MciUserCloVoip getOVoipAccount() {
        return OVoipAccount;
    }

    public void setOVoipAccount(MciUserCloVoip oVoipAccount) {
        OVoipAccount = oVoipAccount;
    }
}
