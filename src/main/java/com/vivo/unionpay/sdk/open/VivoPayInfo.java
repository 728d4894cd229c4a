/*
 * Holds one payment order's fields and turns them into a flat string map for the payment request,
 * with the role data of a VivoRoleInfo merged in. An instance is filled in one of three ways:
 * through the Builder, through the ten-argument constructor, or from a map of already-keyed
 * params. Each path sets a different subset of fields, and any field a path skips stays null.
 * toMapParams writes every field, null or not, under the wire keys declared here, and toString
 * gives a log line that leaves out the sign and shows only the uid length.
 */
package com.vivo.unionpay.sdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    /**
     * These are the wire keys used by toMapParams and the map constructor; the uid field goes out
     * under partnerOpenid and the order number under partnerOrderId.
     */
    private static final String PAY_PARAMS_KEY_APPID = "appId";
    private static final String PAY_PARAMS_KEY_CP_ORDER = "partnerOrderId";
    private static final String PAY_PARAMS_KEY_EXPIRE_TIME = "expireTime";
    private static final String PAY_PARAMS_KEY_EXT_INFO = "extInfo";
    private static final String PAY_PARAMS_KEY_NOTIFY_URL = "notifyUrl";
    private static final String PAY_PARAMS_KEY_PRODUCT_ID = "productId";
    private static final String PAY_PARAMS_KEY_PRODUCT_NAME = "productName";
    private static final String PAY_PARAMS_KEY_PRODUCT_PRICE = "productPrice";
    private static final String PAY_PARAMS_KEY_PRODUCT_UID = "partnerOpenid";
    private static final String PAY_PARAMS_KEY_SIGN = "sign";
    private static final String PAY_PARAMS_KEY_SIGN_TYPE = "signType";
    private String mAppId;
    private String mExpireTime;
    private String mExtInfo;
    private String mNotifyUrl;
    private String mPartnerOrderId;
    private String mProductId;
    private String mProductName;
    private String mProductPrice;
    private String mSign;
    private String mSignType;
    private String mUid;
    private VivoRoleInfo mVivoRoleInfo;

    /**
     * Fills one VivoPayInfo in place; build returns that same instance rather than a copy, so
     * setters called after build still change the object already handed out.
     */
    public static class Builder {
        private VivoPayInfo mPayInfo = new VivoPayInfo();

        public Builder() {
            // Starts with an empty role info so toMapParams has a map to build on even when
            // setVivoRoleInfo is never called.
            this.mPayInfo.mVivoRoleInfo = new VivoRoleInfo();
        }

        public Builder setVivoRoleInfo(VivoRoleInfo vivoRoleInfo) {
            this.mPayInfo.mVivoRoleInfo = vivoRoleInfo;
            return this;
        }

        public VivoPayInfo build() {
            return this.mPayInfo;
        }

        public Builder setProductId(String productId) {
            this.mPayInfo.mProductId = productId;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            this.mPayInfo.mExpireTime = expireTime;
            return this;
        }

        public Builder setProductName(String productName) {
            this.mPayInfo.mProductName = productName;
            return this;
        }

        public Builder setProductPrice(String productPrice) {
            this.mPayInfo.mProductPrice = productPrice;
            return this;
        }

        public Builder setAppId(String appId) {
            this.mPayInfo.mAppId = appId;
            return this;
        }

        /**
         * The transaction number is stored as the partner order id and sent under partnerOrderId.
         */
        public Builder setTransNo(String transNo) {
            this.mPayInfo.mPartnerOrderId = transNo;
            return this;
        }

        public Builder setUid(String uid) {
            this.mPayInfo.mUid = uid;
            return this;
        }

        public Builder setSign(String sign) {
            this.mPayInfo.mSign = sign;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.mPayInfo.mNotifyUrl = notifyUrl;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            this.mPayInfo.mExtInfo = extInfo;
            return this;
        }

        public Builder setSignType(String signType) {
            this.mPayInfo.mSignType = signType;
            return this;
        }
    }

    private VivoPayInfo() {
    }

    /**
     * Sets every field except productId and expireTime, which stay null here and are written as
     * null values by toMapParams.
     */
    public VivoPayInfo(String productName, String productPrice, String appId, String partnerOrderId, String uid,
            String notifyUrl, String extInfo, String sign, String signType, VivoRoleInfo vivoRoleInfo) {
        this.mProductName = productName;
        this.mProductPrice = productPrice;
        this.mAppId = appId;
        this.mPartnerOrderId = partnerOrderId;
        this.mExtInfo = extInfo;
        this.mUid = uid;
        this.mNotifyUrl = notifyUrl;
        this.mSign = sign;
        this.mSignType = signType;
        this.mVivoRoleInfo = vivoRoleInfo;
    }

    /**
     * Returns the uid set through setUid or a constructor, which is the value sent as
     * partnerOpenid.
     */
    public String getPartnerOpenid() {
        return this.mUid;
    }

    /**
     * Reads fields by their wire keys; productName and productPrice are not read here and stay
     * null. A null map leaves every string field null, but the role info is still stored.
     */
    public VivoPayInfo(HashMap<String, String> params, VivoRoleInfo vivoRoleInfo) {
        if (params != null) {
            this.mProductId = params.get(PAY_PARAMS_KEY_PRODUCT_ID);
            this.mExpireTime = params.get(PAY_PARAMS_KEY_EXPIRE_TIME);
            this.mAppId = params.get("appId");
            this.mPartnerOrderId = params.get(PAY_PARAMS_KEY_CP_ORDER);
            this.mNotifyUrl = params.get(PAY_PARAMS_KEY_NOTIFY_URL);
            this.mExtInfo = params.get(PAY_PARAMS_KEY_EXT_INFO);
            this.mUid = params.get(PAY_PARAMS_KEY_PRODUCT_UID);
            this.mSign = params.get("sign");
            this.mSignType = params.get(PAY_PARAMS_KEY_SIGN_TYPE);
        }
        this.mVivoRoleInfo = vivoRoleInfo;
    }

    public Map<String, String> toMapParams() {
        // Starts from the role info's fresh map, so the pay keys are added alongside the role keys
        // in one map; no key names overlap, so nothing is overwritten. Null fields are kept as
        // null values.
        Map<String, String> mapParams = this.mVivoRoleInfo.toMapParams();
        mapParams.put("appId", this.mAppId);
        mapParams.put(PAY_PARAMS_KEY_CP_ORDER, this.mPartnerOrderId);
        mapParams.put(PAY_PARAMS_KEY_PRODUCT_NAME, this.mProductName);
        mapParams.put(PAY_PARAMS_KEY_PRODUCT_PRICE, this.mProductPrice);
        mapParams.put(PAY_PARAMS_KEY_PRODUCT_ID, this.mProductId);
        mapParams.put(PAY_PARAMS_KEY_EXPIRE_TIME, this.mExpireTime);
        mapParams.put(PAY_PARAMS_KEY_NOTIFY_URL, this.mNotifyUrl);
        mapParams.put(PAY_PARAMS_KEY_EXT_INFO, this.mExtInfo);
        mapParams.put(PAY_PARAMS_KEY_PRODUCT_UID, this.mUid);
        mapParams.put("sign", this.mSign);
        mapParams.put(PAY_PARAMS_KEY_SIGN_TYPE, this.mSignType);
        return mapParams;
    }

    @Override
    public String toString() {
        // Sign and signType are not printed and the uid appears only as its length, so a
        // 10-character uid shows as 10; a null uid prints null.
        return "appId = " + this.mAppId + ", productId = " + this.mProductId + ", expireTime = " + this.mExpireTime + ", productName = " + this.mProductName + ", productPrice = " + this.mProductPrice + ", transNo = " + this.mPartnerOrderId + ", mExtInfo = " + this.mExtInfo + ", mUid.length = " + (this.mUid == null ? null : this.mUid.length()) + ", mNotifyUrl = " + this.mNotifyUrl;
    }
}
