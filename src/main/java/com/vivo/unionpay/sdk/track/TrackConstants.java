/*
 * Names used by the event tracking code: country codes compared against the device country, event
 * ids passed as eventId, the query keys under which report fields are sent, the tracking app id
 * and the per-region report endpoints. TrackUtils picks an endpoint by country and appends every
 * key-value pair to it as a query string.
 */
package com.vivo.unionpay.sdk.track;

public class TrackConstants {
    public static final String COUNTRY_INDIA = "IN";
    public static final String COUNTRY_INDONESIA = "ID";
    public static final String COUNTRY_THAILAND = "TH";
    /**
     * Opaque event ids, sent verbatim as the eventId value.
     */
    public static final String ID_FORCE_INSTALL_CLICK = "010|002|02|036";
    public static final String ID_FORCE_INSTALL_PV = "010|001|02|036";
    public static final String ID_GAME_LAUNCH = "00007|036";
    public static final String ID_LOGIN_RETURN = "00004|036";
    public static final String ID_PERMISSION_ACTIVITY_CLICK = "046|002|01|036";
    public static final String ID_PERMISSION_ACTIVITY_EXPOSURE = "046|001|02|036";
    public static final String ID_START_LOGIN = "00003|036";
    public static final String KEY_APPID = "appId";
    public static final String KEY_BUTTON_NAME = "button_name";
    public static final String KEY_CM = "cm";
    public static final String KEY_ELAPSED_TIME = "elapsedtime";
    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_EVENT_TIME = "event_time";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_MODEL = "model";
    public static final String KEY_NT = "nt";
    public static final String KEY_PACKAGE = "package";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_PRODUCT = "product";
    /**
     * The SDK's own version name and code go out under the app_version keys.
     */
    public static final String KEY_SDK_VERSION = "app_version_name";
    public static final String KEY_SDK_VERSION_CODE = "app_version_code";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SYS_VERSION = "sysversion";
    public static final String KEY_TYPE = "type";
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_UUID = "uuid";
    /**
     * Same value that getBaseParam writes directly under appId.
     */
    public static final String TRACK_APPID = "36";
    private static final String TRACK_PATH = "/flyHeart";
    /**
     * The full endpoints already include the track path, and TrackUtils appends the query straight
     * to them.
     */
    public static final String URL_TRACK_INDIA = "https://in-exstpay.vivo.com/flyHeart";
    public static final String URL_TRACK_RUSSIA = "https://ru-exstpay.vivo.com/flyHeart";
    public static final String URL_TRACK_SINGAPORE = "https://sg-exstpay.vivo.com/flyHeart";
}
