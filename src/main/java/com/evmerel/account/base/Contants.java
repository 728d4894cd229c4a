/*
 * Holds the account module's shared string keys, numeric status and message codes, and service
 * URLs, all as static members that other classes read by name or by extending the class. Most are
 * compile-time constants, which Java inlines into each caller, so changing one needs those callers
 * rebuilt. The account host is the exception: a static block picks it at class load from the
 * device country code and then passes that choice through DomainHelper. The URL constants after
 * that block are built from the result and stay fixed once the class is initialized.
 */
package com.evmerel.account.base;

import com.vivo.utils.SystemUtils;

/**
 * Abstract, so it is not instantiated itself; code reaches the constants by name or by
 * subclassing, which also brings in whatever HttpResponed declares.
 */
public abstract class Contants implements HttpResponed {

    /**
     * The static block passes this same literal directly as the last argument of getDomain, so a
     * change here must be made there too.
     */
    public static final String BBKACCOUNT_PACKAGE_NAME = "com.evmerel.account";
    /**
     * 账号类型
     */
    public static final String ACCOUNT_TYPE = "BBKOnLineService";
    /**
     * token字段名
     */
    public static final String TOKEN = "token";

    /**
    * 用户类型字段名
    * */
    public static final String KEY_ACCOUNT_TYPE = "utype";

    /**
    * 合并类型字段名
    * */
    public static final String KEY_MERGED_TYPE = "mtype";

    /**
    * 按照服务类型区分授权token的AuthtokenType。
    */
    public static final String AUTHTOKEN_TYPE_FOR_ONLINE_SERVICE = "BBKOnLineServiceAuthToken";

    /**
    * pcs账号AuthtokenType
    */
    public static final String AUTHTOKEN_TYPE_FOR_PCS_ACCOUNT = "PcsAuthToken";

    /**
     * 账号类型：vivo账号
     */
    public static final int ACCOUNT_TYPE_VIVO = 1;
    /**
     * 账号类型：论坛账号
     */
    public static final int ACCOUNT_TYPE_BBS = 2;

    /**
     * 注册账号等登录相关跳转的uuid
     */
    public static final String KEY_TEMP_UUID = "tempUuid";
    /**
     * 账号昵称
     */
    public static final String TAG_NAME = "name";

    /**
     * 用户账号类型
     */
    public static final String TAG_ACCOUNT_NAME_TYPE = "accountNameType";
    /**
     * 账号浏览头像url
     */
    public static final String TAG_AVATAR_URL = "avatarURL";
    /**
     * accountNum等属性
     */
    public static final String TAG_ACCOUNT_NUM = "account";

    /**
     * 账号id
     */
    public static final String TAG_ACCOUNT_ID = "id";
    /**
     * 账号token
     */
    public static final String TAG_ACCOUNT_TOKEN = "token";
    /**
     * 账号authtoken
     */
    public static final String TAG_ACCOUNT_AUTHTOKEN = "authtoken";
    /**
     * 子账号ID
     */
    public static final String TAG_SUBID = "subid";
    /**
     * 子账号信息
     */
    public static final String TAG_SUBINFO = "subinfo";
    /**
     * 账号名
     */
    public static final String KEY_ACCOUNT_NAME = "authAccount";
    /**
     * 系统账号token属性
     */
    public static final String KEY_ACCOUNT_AUTHTOKEN = "authtoken";
    /**
     * 账号密码
     */
    public static final String KEY_ACCOUNT_PASSWORD = "password";
    /**
     * userId
     */
    public static final String KEY_ACCOUNT_ID = "accountId";
    /**
     * 账号邮箱
     */
    public static final String KEY_ACCOUNT_EMAIL = "accountEmail";
    /**
     * 账号绑定的邮箱
     */
    public static final String TAG_HAS_EMAIL = "hasEmail";
    /**
     * 邮箱信息key
     */
    public static final String KEY_EMAIL = "key_email";
    /**
     * 是否绑定过密保问题
     */
    public static final String TAG_HAS_PWDPRO = "hasPwdPro";
    /**
     * 密保信息key
     */
    public static final String TAG_SYSTEM_QUESTION = "sysquestion";
    /**
     * 子账号ID
     */
    public static final String KEY_SUBACCOUNTID = "subid";
    /**
     * 修改帐号的密码
     */
    public static final String PASS_WORD = "passWord";
    /**
     * 待修改的密码
     */
    public static final String KEY_PASSWORD = "password";
    /**
     * 待修改的用户名
     */
    public static final String KEY_USERNAME = "key_username";

    /**
     * 待设置的用户名
     */
    public static final String KEY_UPDATE_USERNAME = "key_update_username";

    /**
     * Holds the same string as PARAM_KEY_REQUEST_SOURCE below, so the two constants address the
     * same map or request key.
     */
    public static final String TOKEN_CS = "cs";
    /**
     * 来源
     */
    public static final String TOKEN_SRC = "src";

    //PARAM
    /**
     * 用户的账号
     */
    public static final String PARAM_KEY_ACCOUNT_NUM = "account";
    /**
     * 用户手机验证码
     */
    public static final String PARAM_KEY_VERIFY_DODE = "code";
    /**
     * 用户新密码
     */
    public static final String PARAM_KEY_NEW_PASSWORD = "newPwd";
    /**
     * 用户旧密码
     */
    public static final String PARAM_KEY_OLD_PASSWORD = "oldPwd";

    /**
     * 修改账号信息的用户名
     */
    public static final String PARAM_KEY_USERNAME = "name";

    /**
     * 修改账号信息的邮箱
     */
    public static final String PARAM_KEY_EMAIL = "email";

    /**
     * 一次md5密码参数
     */
    public static final String PARAM_KEY_PASSWORD = "pwd";
    /**
     * 二次md5密码参数
     */
    public static final String PARAM_KEY_PASSWORD_MD5_E = "e";

    /** 系统版本号 */
    public static final String PARAM_KEY_VERCODE_VALUE = "sysapk_3.2.0";

    public static final String VERSION_CODE_KEY = "verCode";

    public static final String VERSION_CODE_KEY_INT = "verCodeInt";

    public static final String VERSION_CODE_VAL = "1.3.7";

    /**
     * Held as a String despite the INT suffix, so a caller needing a number must parse it;
     * Integer.parseInt on this value gives 1307.
     */
    public static final String VERSION_CODE_VAL_INT = "1307";

    public static final String APK_VER_CODE = "apkVerCode";
    public static final String SDK_VER_CODE = "sdkVerCode";

    /**
     * Holds "from", the same string as PARAM_KEY_FROM further down, so either constant addresses
     * the same key.
     */
    public static final String PARAM_KEY_SERVICE_TYPE = "from";
    public static final String PARAM_KEY_DEVICE_IP = "cip";
    public static final String PARAM_KEY_MIEI = "imei";
    public static final String PARAM_KEY_TIME = "time";
    public static final String PARAM_KEY_MODEL_NUMBER = "model";
    public static final String PARAM_KEY_REQUEST_SOURCE = "cs";
    public static final String PARAM_KEY_PUBLIC_KEY = "cpk";
    /**
     * Single-letter key; PARAM_KEY_PASSWORD_MD5_E uses "e" and CHECK_PWDCONFLICT_PASSWORDKEY uses
     * "p". Any new one-letter key that could appear in the same parameter set needs a letter that
     * is not already taken.
     */
    public static final String PARAM_KEY_VACCSIGN = "s";
    public static final String PARAM_KEY_INFO = "info";
    /**
     * 设置算法版本信息
     */
    public static final String PARAM_KEY_ALGORITHM_VERSION_LOGIN = "sVer";
    /**
     * 用户手机号码
     */
    public static final String TAG_PHONE_NUM = "phonenum";
    /**
     * 账号密码
     */
    public static final String TAG_PHONE_PWD = "accountpwd";

    /**
     * 计费相关
     */
    public static final String PARAM_KEY_GAMENAME = "gamename";
    /**
     * These billing keys are plain lowercase field names with no prefix. A typo in one would
     * silently produce a different key, because Java compares string keys exactly.
     */
    public static final String PARAM_KEY_GAMEAREA = "gamearea";
    public static final String PARAM_KEY_ROLENAME = "rolename";
    public static final String PARAM_KEY_ROLELEVEL = "rolelevel";
    public static final String PARAM_KEY_ROLEPROFESSION = "roleprofession";
    public static final String PARAM_KEY_PAYRECORD = "payrecord";

    public static final String PARAM_KEY_LOGIN_TIME = "loginTime";
    public static final String PARAM_KEY_REGISTER_TIME = "registerTime";

    /** 新帐号 */
    public static final String PARAM_KEY_NEW_ACCOUNT = "newAcc";
    /**
     * 用户昵称
     */
    public static final String KEY_NICKNAME = "nickname";

    /**
     * 用户登录成功
     */
    public static final int ACCOUNT_LOGIN_SUCCESS = 0;
    /**
     * 用户名或者密码为空
     */
    public static final int ACCOUNT_LOGIN_EMPTY_ERROR = 1;
    /**
     * 网络连接失败
     */
    public static final int ACCOUNT_LOGIN_NO_NETWORK_ERROR = 2;

    /**
     * No constant in this result group has the value 3; the login results defined here are 0, 1,
     * 2, 4 and -1.
     */
    public static final int ACCOUNT_RELOGIN = 4;
    /**
     * 登陆失败默认提示错误对话框
     */
    public static final int ACCOUNT_LOGIN_DEFAULT_ERROR = -1;
    /**
     * 重连次数限制
     */
    public static final int HTTP_RECONNECT_TIME = 1;

    /**
     * 不能重试字段
     */
    public static final int HTTP_RECONNECT_TIME_NO_RETRY = 0;

    /**
     * 测试开关
     */
    public static boolean TEST_FLAG = false;
    /**
     * Unlike TEST_FLAG just above, which is a public mutable static that any class can change at
     * runtime, this tag is fixed at compile time.
     */
    public static final String TEST_TAG = "TestLogTAG";

    /*
    * 消息码
    */
    public static final int MSG_LOGIN = 1;
    /**
     * The message codes from 1 through 51 are all distinct, so a switch over them has no clashing
     * case labels; MSG_BASE, defined further down as 0, lies outside that range.
     */
    public static final int MSG_LOGIN_SUCCESS = 2;
    public static final int MSG_LOGIN_FAILED = 3;
    public static final int MSG_GET_PCSTOKEN_SUCCESS = 4;
    public static final int MSG_GET_PCSTOKEN_FAILED = 5;
    public static final int MSG_GET_PCSTOKEN_CANCELED = 6;
    public static final int MSG_REGISTE_ACCOUNT = 7;
    public static final int MSG_UPDATE_ACCOUNT = 8;

    public static final int MSG_REGISTE_ACCOUNT_SUCCESS = 9;
    public static final int MSG_REGISTE_ACCOUNT_FAILED = 10;
    public static final int MSG_UPDATE_ACCOUNT_SUCCESS = 11;
    public static final int MSG_UPDATE_ACCOUNT_FAILED = 12;

    public static final int MSG_NETWORK_CONNECT_FAILED = 13;
    public static final int MSG_SAVE_PCSTOKEN_SUCCESS = 14;
    public static final int MSG_SAVE_PCSTOKEN_FAIL = 15;
    public static final int MSG_REGISTE_USERNAME_ILLEGAL = 16;
    public static final int MSG_REGISTE_CIMMIT_INFO_SUCCESS = 17;
    public static final int MSG_REGISTE_CIMMIT_INFO_FAILED = 18;
    public static final int MSG_CIMMIT_VERIFY_CODE = 19;
    public static final int MSG_GET_VERIFY_CODE = 20;
    public static final int MSG_GET_VERIFY_CODE_SUCCESS = 21;
    public static final int MSG_GET_VERIFY_CODE_FAILED = 22;

    public static final int MSG_BIND_EMAIL = 23;
    public static final int MSG_BIND_EMAIL_SUCCESS = 24;
    public static final int MSG_BIND_EMAIL_FAILED = 25;
    public static final int MSG_UPLOAD_AVATAR = 26;

    public static final int MSG_COMMIT_SUCCESS = 27;
    public static final int MSG_COMMIT_FAILED = 28;
    public static final int MSG_BIND_PHONE = 29;
    public static final int MSG_BIND_PHONE_SUCCESS = 30;
    public static final int MSG_BIND_PHONE_FAILED = 31;

    public static final int MSG_COMMIT_VERIFY_CODE_SUCCESS = 32;
    public static final int MSG_COMMIT_VERIFY_CODE_FAILED = 33;
    public static final int MSG_GET_ACCOUNT_INFO_SUCCESS = 34;
    public static final int MSG_GET_ACCOUNT_INFO_FAILED = 35;
    public static final int MSG_GET_QUESTION_SUCCESS = 36;
    public static final int MSG_GET_QUESTION_FAILED = 37;
    public static final int MSG_VERIFY_PASSWORD = 38;
    public static final int MSG_VERIFY_PASSWORD_SUCCESS = 39;
    public static final int MSG_VERIFY_PASSWORD_FAILED = 40;

    /**
     * Numbered 50 although it is declared before 41 to 49. The next free message code after
     * MSG_NETWORK_GET_MSGSTSTE_CONNECT_FAILED (51) is 52.
     */
    public static final int MSG_TEMP_LOGIN_SUCCESS = 50;

    public static final int MSG_NO_UUID_ERROR = 41;//获取不到uuid
    public static final int MSG_ACCOUNT_CONF = 42;
    public static final int MSG_MERGE_SUCCESS = 43;
    public static final int MSG_VERFIFY_EMAIL_SUCCESS = 44;
    public static final int MSG_MERGE_BIND_EMAIL_SUCCESS = 45;
    public static final int MSG_ACCOUNT_NUM_EXIST = 46;
    public static final int MSG_COMMIT_FAILED_NOT_SHOW = 47;
    public static final int MSG_REQUEST_ERROR = 48;
    public static final int MSG_CHECK_PWDCONFLICT_SUCCESS = 49;
    /**
     * A String key placed among the int message codes; it is not a message code and takes no part
     * in their numbering.
     */
    public static final String CHECK_PWDCONFLICT_PASSWORDKEY = "p";
    public static final int MSG_NETWORK_GET_MSGSTSTE_CONNECT_FAILED = 51;

    /*
    * 消息基准码
    */
    public static final int MSG_BASE = 0;

    /**
    * 服务器返回的状态码。
    */
    public static final int SERVER_STAT_SUCCESS = 200;  //成功
    /**
     * Server status values are not all unique: 400 is both SERVER_STAT_NO_PHOTO and
     * SERVER_LOGIN_PWDERROR, and 512 is both SERVER_USERNAME_EXIST and SERVER_ACCOUNT_NUM_EXIST.
     * What such a status means therefore depends on which request returned it.
     */
    public static final int SERVER_STAT_NICKNAME_ERROR = 440;  //昵称错误
    public static final int SERVER_STAT_NO_PHOTO = 400;  //没有头像
    public static final int SERVER_STAT_SMS_ERROR = 404;  //短信验证码错误
    /**
     * Two values both mark an invalid token: 20002 here and 441 on the next line. A check for that
     * condition has to test both values to catch either form.
     */
    public static final int SERVER_STAT_TOKEN_INVALID = 20002;  //token失效
    public static final int SERVER_STAT_TOKEN_INVALID_ORGINAL = 441;  //token失效
    public static final int SERVER_USERNAME_EXIST = 512;  //用户名已存在
    public static final int SERVER_ACCOUNT_NUM_EXIST = 512;  //账号已存在
    public static final int SERVER_REGISTER_FAILED = 511;  //注册失败
    public static final int SERVER_EMAIL_NOEXIST = 551;  //邮箱不存在
    public static final int SERVER_LOGIN_PWDERROR = 400;  //登录失败，密码错误
    public static final int SERVER_EMAIL_EXIST = 513;  //邮箱已存在
    public static final int SERVER_USERNAME_ILLEGAL = 514;  //用户名不合法
    public static final int SERVER_SENDEMAIL_FAILED = 552;  //发送邮件失败
    public static final int SERVER_VERIFY_PASSWORD_FAILED = 522;  //校验密码失败
    public static final int SERVER_SENT_VERIFY_CODE_FAILED = 554;  //发送验证码失败
    /**
     * 账号偏好设置文件名
     */
    public static final String PREFERENCES_VIVO_BASE_ACCOUNT = "VivoBaseAccount";

    /**
     * 账号服务域名
     */
    public static final String ACCOUNT_MAIN_DOMAIN_DEFAULT = "asia-usrsys-api.vivoglobal.com";
    /**
     * Equal to the literal that the static block assigns when the country code is IN. The block
     * writes that string directly rather than reading this constant, so the two must be kept in
     * step by hand.
     */
    public static final String ACCOUNT_MAIN_DOMAIN_IN = "in-usrsys-api.vivoglobal.com";
    /**
     * The same applies for RU: the static block assigns its own copy of this string.
     */
    public static final String ACCOUNT_MAIN_DOMAIN_RU = "ru-usrsys-api.vivoglobal.com";
    /**
     * The static block passes an identical literal to getDomain, not this constant, so renaming
     * the value here alone would not change the lookup.
     */
    public static final String BBKACCOUNT_MAIN_KEY = "BBKAccount_main_key";

    //http
    public static final String HTTPS_TAG = "https://";
    //domain name
    public static final String DOMAIN_NAME = "/v2";

    /**
     * Not final. It starts as the default host and may be replaced in the static block. It stays
     * public and writable, but each URL constant below copies its value once at class load, so a
     * later assignment does not reach them.
     */
    public static  String ACCOUNT_MAIN_DOMAIN = "asia-usrsys-api.vivoglobal.com";
    static {
        // Read once, when the class is first initialized; a change of country afterwards has no
        // effect on the chosen host.
        String countryCode = SystemUtils.getCountryCode();
        // Calling equals on the literal means a null country code cannot throw. Null and any code
        // other than IN or RU keep the default host: for example, "RU" selects the RU host, while
        // "DE" keeps the default.
        if ("IN".equals(countryCode)) {
            ACCOUNT_MAIN_DOMAIN = "in-usrsys-api.vivoglobal.com";
        } else if ("RU".equals(countryCode)) {
            ACCOUNT_MAIN_DOMAIN = "ru-usrsys-api.vivoglobal.com";
        }
        // The country-chosen host goes in as the second argument and the return value replaces it.
        // The final host is therefore whatever DomainHelper returns for this key and package,
        // given that fallback.
        ACCOUNT_MAIN_DOMAIN = DomainHelper.getInstance().getDomain("BBKAccount_main_key", ACCOUNT_MAIN_DOMAIN, "com.evmerel.account");
    }

    /**
     * Must stay after the static block. Java runs static initializers in textual order, so moving
     * this or any URL below above the block would build it from the default host and ignore both
     * the country and DomainHelper choices.
     */
    public static final String USRSYS_DOMAIN = HTTPS_TAG + ACCOUNT_MAIN_DOMAIN;
    public static final String ACCOUNT_VARIFYASSWORD_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/main/verifyPwd";
    /**
     * Here the path begins with its own version segment "/v3s2" straight after the host, not after
     * DOMAIN_NAME.
     */
    public static final String ACCOUNT_V3S2_PWDCHECK_GETVIVOTOKEN_URL = HTTPS_TAG + ACCOUNT_MAIN_DOMAIN + "/v3s2/pwdCheck/getVivotoken";
    public static final String ACCOUNT_GET_ACCOUNT_INFO_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/main/user/show";
    public static final String ACCOUNT_CHECK_AVATAR_EXIST_URL = USRSYS_DOMAIN + DOMAIN_NAME + "/main/getAvatar";
    public static final String ACCOUNT_GETTOKEN_URL = HTTPS_TAG + ACCOUNT_MAIN_DOMAIN + "/login/validateVivoToken";
    /**
     * Left non-final, so unlike its neighbours it can be reassigned at runtime. Any new value must
     * be a full URL, because nothing in this class rebuilds it from the host.
     */
    public static String ACCOUNT_GETTOKEN_URL_ORGINAL = HTTPS_TAG + ACCOUNT_MAIN_DOMAIN + "/login/user/validateSDKToken";
    public static final String ACCOUNT_GETTOKEN_URL_ORGINAL_INVALED = HTTPS_TAG + ACCOUNT_MAIN_DOMAIN + "/auth/user/validateToken";
    public static final String ACCOUNT_GETTOKEN_URL_EXPORT = HTTPS_TAG + ACCOUNT_MAIN_DOMAIN + "/login/user/getOpenToken";
    /**
     * Public mutable flag that starts as true; no code in this class reads or changes it.
     */
    public static boolean isExport = true;

    //解决账号冲突的请求码
    public static final int REQUEST_CODE_SOLVE_CONF = 1000;
    //设置网络的请求码
    public static final int REQUEST_CODE_SET_NEWTWORK = 100;
    //pcs
    public static final String FROM_PC = "1";
    //phone
    public static final String FROM_PHONE = "0";

    /**Content type*/
    public static final String CONTENT_TYPE = "text/html; charset=UTF-8";
    /**
     * 30 * 24 * 60 * 60 = 2,592,000 seconds. The product is computed in int and then widened to
     * long, which works because it is far below the int limit of about 2.1 billion. Raising the
     * day count past 24,855 would overflow the int product before widening, and a millisecond
     * comparison needs a further factor of 1000.
     */
    public static final long VALID_TIME = 30 * 24 * 60 * 60;//30天，单位秒
    public static final String PCS_TOKEN = "pcstoken";
    /*token是否过期量*/
    public static final String VALID_PCS_TOKEN_VALUE = "valid_pcs_token_value";
    /**
     * Paired with VALID_PCS_TOKEN_VALUE above as two distinct string values, so a stored value can
     * be compared against either one with equals.
     */
    public static final String INVALID_PCS_TOKEN_VALUE = "invalid_pcs_token_value";
    public static final String VERIFY_PCS_TOKEN_KEY = "verify_pcs_token_key";
    /*是否登录过pcs量*/
    public static final String PCS_LOGINED = "pcs_logined";
    /*
     * 登录类型
     */
    public static final String LOGIN_TYPE = "loginType";
    /**
     * The login types are 0 through 3, with VIVO_LOGIN as 0. Each type is identified by its
     * number, not by the order in which it is declared here.
     */
    public static final int PCS_LOGIN = 1;
    public static final int VIVO_LOGIN = 0;
    public static final int VIVO_PCS_LOGIN = 2;
    public static final int VIVO_AUTO_LOGIN = 3;
    public static final String USER_NAME = "userName";

    /*
     * 账号标识类型
     */
    public static final int ID_PHONE_NUM = 0;
    /**
     * The account identifier kinds are 0, 1 and 2; any new kind needs a value outside that set.
     */
    public static final int ID_EMAIL = 1;
    public static final int ID_USERNAME = 2;

    /* VIVO正常登陆类型回复返回值 */
    public static final String TAG_MESSAGE                  = "msg";
    /**
     * These are response field names, matched as exact Java strings. A change in case or spelling
     * here would make lookups on a response miss the field.
     */
    public static final String TAG_STAT                     = "stat";
    public static final String TAG_ACCOUNT_ACCESS_TOKEN     = "access_token";
    public static final String TAG_OPEN_ID                  = "openid";
    public static final String TAG_USERID                   = "userid";
    public static final String TAG_FILE                     = "file";
    public static final String TAG_NUM                      = "num";
    public static final String TAG_UUID                     = "uuid";
    public static final String TAG_EMAIL                    = "email";
    public static final String TAG_GATE_WAY                 = "gateway";
    public static final String TAG_LOCALE                   = "locale";
    public static final String TAG_UPEMAIL                  = "upemail";
    public static final String TAG_UPPWD                    = "uppwd";
    public static final String TAG_NEW_PASSWORD             = "newpwd";
    // V3登陆返回参数
    public static final String TAG_NUMBER                   = "number";
    public static final String TAG_REPORTFIRSTLOGIN         = "reportFirstLogin";
    public static final String TAG_REPORTACTIVATE           = "reportActivate";
    public static final String TAG_TOKEN_UPTIME             = "tokenUpTime";
    public static final String TAG_VISITOR                  = "visitor";
    /**
     * Same string as PARAM_KEY_SERVICE_TYPE, so the two constants are interchangeable as keys.
     */
    public static final String PARAM_KEY_FROM =  "from";
    public static final String TAG_NOTIFY_MSG               = "notify_msg";
    public static final String TAG_NEED_NOTIFY              = "needNotify";
    public static final String TAG_IS_AUTH_TOKEN            = "isAuthToken";
    public static final String TAG_APP_ID                   = "appId";
    public static final String TAG_COUNTRY_CODE             = "countryCode";
    public static final String TAG_ISFORCEUPGRADE     = "isForceUpgrade";
    public static final String TAG_ISREMINDUPGRADE    = "isRemindUpgrade";
    public static final String TAG_MAIN_OPEN_ID             = "mainopenid";
    public static final String TAG_PARTNER_OPEN_ID          = "partnerOpenid";
    public static final String TAG_OPEN_TOKEN               = "openToken";
    /* VIVO正常登陆类型回复返回值 */
    public static final String TAG_VIVO_TOKEN               = "vivoToken";
    /**
     * Differs from TAG_VIVO_TOKEN only in the case of one letter. Java string keys compare
     * case-sensitively, so "vivoToken" and "vivotoken" are separate keys.
     */
    public static final String TAG_ACCOUNT_VIVO_TOKEN       = "vivotoken";
    public static final String TAG_HAS_PHONENUM       = "hasPhoneNum";
    public static final String TAG_MERGED_ID = "mid";
    public static final String TAG_MERGED_PWD = "mpwd";
    public static final String TAG_MERGEABLE = "mergeable";

    public static final String TAG_QUESTION = "question";
    public static final String TAG_ANSWER = "answer";

    /**
     * Plural "questions" is a separate key from TAG_QUESTION's "question" above; a lookup with the
     * wrong one finds nothing.
     */
    public static final String TAG_QUESTIONS = "questions";
    /**
     * An Android intent action string; an Intent and an IntentFilter match only when both use
     * exactly this string.
     */
    public static final String ACTION_UPDATE_VERIFY_CODE = "android.intent.action.UPDATE_VERIFY_CODE";
    //sdk request arg
    public static final String PARAM_KEY_SDKEVENT_PACAKGEFROM = "p_n";
    /**
     * The name and value differ in form from PARAM_KEY_SDKEVENT_PACAKGEFROM's "p_n", so the two
     * keys are never interchangeable.
     */
    public static final String PARAM_KEY_PACAKGEFROM = "pacakgefrom";

    /**
     * Keys for Intent extras; the sender and the reader must use the same constant, or the reader
     * sees no value.
     */
    public static final String KEY_ACTIVITY_RESULT_DATA = "key_activity_result_data";
    public static final String KEY_CONF_TYPE = "key_conf_type";
    public static final String KEY_CONF_INFOLIST = "key_conf_infolist";
    public static final String KEY_CONF_INFO = "key_conf_info";
    // 来源页面传过来的类型
    public static final String KEY_FROM_FIND_PASSWD = "key_from_find_passwd";
    // 冲突界面判断是否需要用户强制修改密码
    public static final String KEY_NEED_CHANGE_PWD = "key_need_change_pwd";
    // 当前绑定的手机号码
    public static final String KEY_PHONE_NUM = "key_phone_num";
    // 普通用户名
    public static final String KEY_NORMAL_USER = "user";
    // cuser
    public static final String KEY_CONF_USER = "cuser";
    /**
     * Together with KEY_CONF_USER these give three distinct keys: "cuser", "cuser1" and "cuser2".
     */
    public static final String KEY_CONF_USER1 = "cuser1";
    public static final String KEY_CONF_USER2 = "cuser2";

    /**
     * 登录结果
     */
    public static final String KEY_LOGIN_RESULT = "LoginResult";

    /**
     * 注册结果
     */
    public static final String KEY_REGISTRATION_RESULT = "RegistrationResult";

    /**
     * 切换登录账号
     */
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";

    /**
     * 是否展示临时登录
     */
    public static final String KEY_SHOW_TEMPLOGIN = "showTempLogin";

    /**
     * 仅合并
     */
    public static final int MERGE_ONLY = 600;

    /**
     * 仅仅修改邮箱则显示合并，否则不显示合并
     */
    public static final int MODIFY_EMAIL_OR_MERGE = 602;

    /**
     * 仅仅修改用户名则显示合并，否则不显示合并
     */
    public static final int MODIFY_NAME_OR_MERGE = 601;

    /**
     * 仅仅修改用户名,邮箱则显示合并，否则不显示合并
     */
    public static final int MODIFY_NAME_EMAIL_OR_MERGE = 603;

    /**
     * 登录提供辅助账号，使用邮箱登录
     */
    public static final int LOGIN_ASSIST_USE_EMAIL = 605;

    /**
     * 登录提供辅助账号，使用用户名登录
     */
    public static final int LOGIN_ASSIST_USE_NAME = 604;

    /**
     * 登录提供辅助账号，使用来源账号登录
     */
    public static final int LOGIN_ASSIST_USER_FROM = 606;

    /**
     * 更新了用户名但不能合并
     */
    public static final int UPDATE_NAME_BUT_CANNOT_MERGE = 607;

    /**
     * 更新了邮箱但不能合并
     */
    public static final int UPDATE_EMAIL_BUT_CANNOT_MERGE = 608;

    /**
     * 更新了用户名和邮箱但不能合并
     */
    public static final int UPDATE_NAME_EMAIL_BUT_CANNOT_MERGE = 609;

    /**
     * 合并校验邮箱
     */
    public static final int MERGED_VERFIFY_EMAIL = 610;

    /**
     * tag for Http
     */
    public static final String TYPE = "type";
    public static final String TAG_SDK_EVENT_DATA = "sdkeventdata";
    //账号数
    public static final String KEY_ACCOUNTNUM = "accountNum";

    //手机登录
    public static final int TYPE_LOGIN_CONF_NAME = 1;
    /**
     * The conflict types 1 to 4 for login and 5 to 6 for password recovery share one number range
     * without overlap, so any of the six can be told apart by its value alone.
     */
    public static final int TYPE_LOGIN_CONF_EMAIL = 2;
    public static final int TYPE_LOGIN_CONF_NAME_AND_EMAIL = 3;
    public static final int TYPE_LOGIN_CONF_NAME_OR_EMAIL = 4;
    //修改密码：邮箱，用户名
    public static final int TYPE_FIND_CONF_EMAIL = 5;
    public static final int TYPE_FIND_CONF_NAME = 6;

    /**
     * Same string as TAG_ACCOUNT_ACCESS_TOKEN, so either constant reads the same field.
     */
    public static final String ACCESS_TOKEN = "access_token";

    //对话框类型
    public static final int DLG_LOADING = 0;
    public static final int DLG_CHECK_EMAIL = 1;
    /**
     * A gap separates this from the loading and check-email dialogs at 0 and 1, so further dialog
     * ids can be added between them without renumbering.
     */
    public static final int DLG_NO_NETWORK = 100;

    /**
     * 密码模块相关常量
     */
    public static final String KEY_CONFIRM_INFO_TYPE = "key_confirm_info_type";
    // 需要确认邮箱的模块切换时使用
    public static final int CONFIRM_INFO_TYPE_EMAIL = 2;
    // 需要确认账号的模块切换时使用
    public static final int CONFIRM_INFO_TYPE_NAME = 1;
    // 改密码界面
    public static final int CHANGE_PASSWORD = 0;
    // 设置密码界面
    public static final int SET_PASSWORD = 1;
    // 设置确认密码界面
    public static final int CHANGE_CONF_PASSWORD = 2;

    /**
     * 密码校验结果
     */
    public static final int PASSWORD_SECURITY_LEVEL_LOW = 0;                // 低强度密码
    /**
     * The strength levels 0 to 2 and the check results 1 to 8 below are separate scales whose
     * numbers overlap; for example, 1 is both PASSWORD_SECURITY_LEVEL_MID and
     * PASSWORD_EMPTY_WRONG. A value therefore only has meaning together with the check that
     * produced it.
     */
    public static final int PASSWORD_SECURITY_LEVEL_MID = 1;                // 中等强度密码
    public static final int PASSWORD_SECURITY_LEVEL_HIGH = 2;               // 高强度密码
    public static final int PASSWORD_EMPTY_WRONG = 1;                       // 设置新密码为空
    public static final int PASSWORD_FORMAT_LESS_WRONG = 2;                 // 新密码长度过短
    public static final int PASSWORD_FORMAT_MORE_WRONG = 3;                 // 新密码长度过长
    public static final int PASSWORD_UNFINISHED = 4;                        // 新密码输入未结束
    public static final int PASSWORD_FORMAT_CHARACTER_WRONG = 5;            // 新密码当中含有非法字符
    public static final int PASSWORD_CONFIRM_WRONG = 6;                     // 新密码和确认密码不一致
    /**
     * Success is 7, placed among the error codes rather than at 0, so a caller tests for success
     * by equality with 7, not by checking for zero.
     */
    public static final int PASSWORD_SUCCESS = 7;                           // 新密码成立
    /**
     * Numbered 8, after the success code, although it is an error; a range test such as "less than
     * 7 means error" would miss it.
     */
    public static final int CONFIRM_PASSWORD_EMPTY_WRONG = 8;               // 新确认密码为空
}
