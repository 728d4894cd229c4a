/*
 * A mutable bean describing one order: the game fills it through setters and a channel adapter
 * reads it through getters when BaseThird.pay receives it. No setter checks or converts its value,
 * so each String field stays null until set and amount stays 0.0.
 */
package com.ralsatec.global.domain;

/** The order a game pays: filled by the game, read by the channel adapters. */
public class OrderResult {
    /**
     * PayResult has a field with the same name and type, so this order number can be echoed back
     * to the game.
     */
    private String hgOrderNum;
    private String appId;
    private String suid;
    private String notifyUrl;
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    /**
     * Stored exactly as given; nothing in this class computes or verifies the signature.
     */
    private String sign;
    private String expireTime;
    /**
     * Held as a double, the same type PayResult uses for its amount; it reads as 0.0 if never set.
     */
    private double amount;
    private String currency;

    public String getHgOrderNum() {
        return hgOrderNum;
    }

    public void setHgOrderNum(String hgOrderNum) {
        this.hgOrderNum = hgOrderNum;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
