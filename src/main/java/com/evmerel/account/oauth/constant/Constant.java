package com.evmerel.account.oauth.constant;

public class Constant {
    /**
     * Status codes of OauthResult and UserInfoResult. Success is passport's own "state" 200, which
     * UserInfoResult takes from the response; the local outcomes are negative so that they never
     * meet a server state.
     */
    public static class STATUS {
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_NET_ERROR = -1;
        public static final int STATUS_OTHER_ERROR = -2;
        public static final int STATUS_USER_ABORT = -3;
    }
}
