/*
 * Serializable holder for a user's cloud VoIP sub-account: the sub-account id and token and the
 * VoIP account and password, each a string with a getter and setter.
 */
package com.android.SYKnowingLife.Extend.User.LocalBean;

import java.io.Serializable;

/***
 * 用户云通讯VoIP子账号
 *
 */
public class MciUserCloVoip implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String SubAccountSid;// 子账户ID
    private String SubToken;// 子账户验证密钥
    private String VoipAccount;// VoIP账号
    private String VoipPwd;// VoIP密码

    public String getSubAccountSid() {
        return SubAccountSid;
    }

    public void setSubAccountSid(String subAccountSid) {
        SubAccountSid = subAccountSid;
    }

    public String getSubToken() {
        return SubToken;
    }

    public void setSubToken(String subToken) {
        SubToken = subToken;
    }

    public String getVoipAccount() {
        return VoipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        VoipAccount = voipAccount;
    }

    public String getVoipPwd() {
        return VoipPwd;
    }

    public void setVoipPwd(String voipPwd) {
        VoipPwd = voipPwd;
    }
}
