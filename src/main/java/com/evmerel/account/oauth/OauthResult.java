/*
 * Plain holder for one authorization outcome, filled by the flow classes and passed to the
 * callback's onResult. An unset field keeps its Java default: null for the strings, and 0 for the
 * status code and expiry. A status of 0 therefore looks the same as one that was never set.
 */
package com.evmerel.account.oauth;

/**
 * 登录/鉴权返回结果
 */
public class OauthResult {
    /**
     * 登录/鉴权返回状态码
     */
    private int mStatusCode;
    /**
     * 登录/鉴权返回状态描述
     */
    private String mStatusMsg;
    /**
     * 登录/鉴权返回accesstoken
     */
    private String mAccesstoken;
    /**
     * 权限范围
     */
    private String mScope;
    /**
     * 登录/鉴权返回accesstoken过期时间
     */
    private int mExpireIn;
    /**
     * 登录/鉴权返回code
     */
    private String mCode;

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMsg() {
        return mStatusMsg;
    }

    public String getAccesstoken() {
        return mAccesstoken;
    }

    public String getScope() {
        return mScope;
    }

    public int getExpireIn() {
        return mExpireIn;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * The flows pass Constant.STATUS values or the error code given to notifyError; the field
     * itself accepts any int.
     */
    public void setStatusCode(int mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    public void setStatusMsg(String mStatusMsg) {
        this.mStatusMsg = mStatusMsg;
    }

    public void setAccesstoken(String mAccesstoken) {
        this.mAccesstoken = mAccesstoken;
    }

    public void setScope(String mScope) {
        this.mScope = mScope;
    }

    public void setExpireIn(int mExpireIn) {
        this.mExpireIn = mExpireIn;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    @Override
    public String toString() {
        return "OauthResult{" +
                "mStatusCode=" + mStatusCode +
                ", mStatusMsg='" + mStatusMsg + '\'' +
                ", mAccesstoken='" + mAccesstoken + '\'' +
                ", mScope='" + mScope + '\'' +
                ", mExpireIn=" + mExpireIn +
                ", mCode='" + mCode + '\'' +
                '}';
    }
}
